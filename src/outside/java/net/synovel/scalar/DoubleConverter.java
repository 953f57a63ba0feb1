package net.synovel.scalar;

import java.io.IOException;

import http.ResponseContent;

import rest.BodyConverter;

final class DoubleConverter implements BodyConverter<ResponseContent, Double> {
    static final DoubleConverter INSTANCE = new DoubleConverter();

    @Override
    public Double convert(ResponseContent o) throws IOException {
        // Surrounding whitespace is trimmed. Text that is not a number throws
        // NumberFormatException.
        return Double.valueOf(o.text());
    }
}
