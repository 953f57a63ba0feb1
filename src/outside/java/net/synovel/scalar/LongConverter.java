package net.synovel.scalar;

import java.io.IOException;

import http.ResponseContent;

import rest.BodyConverter;

final class LongConverter implements BodyConverter<ResponseContent, Long> {
    static final LongConverter INSTANCE = new LongConverter();

    @Override
    public Long convert(ResponseContent o) throws IOException {
        // Whitespace is not trimmed. Text outside the long range throws NumberFormatException.
        return Long.valueOf(o.text());
    }
}
