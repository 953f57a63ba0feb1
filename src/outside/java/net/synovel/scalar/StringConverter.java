package net.synovel.scalar;

import java.io.IOException;

import http.ResponseContent;

import rest.BodyConverter;

final class StringConverter implements BodyConverter<ResponseContent, String> {
    static final StringConverter INSTANCE = new StringConverter();

    @Override
    public String convert(ResponseContent o) throws IOException {
        // The body text is returned unchanged, with no trimming or parsing.
        return o.text();
    }
}
