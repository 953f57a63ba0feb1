package net.synovel.scalar;

import java.io.IOException;

import http.ResponseContent;

import rest.BodyConverter;

final class CharacterConverter implements BodyConverter<ResponseContent, Character> {
    static final CharacterConverter INSTANCE = new CharacterConverter();

    @Override
    public Character convert(ResponseContent o) throws IOException {
        // The body must be exactly one UTF-16 unit, so empty text or a surrogate pair is rejected.
        String body = o.text();
        if (1 == body.length()) {
            return body.charAt(0);
        }
        throw new IOException("Expected body of length 1 for Character conversion but was " + body.length());
    }
}
