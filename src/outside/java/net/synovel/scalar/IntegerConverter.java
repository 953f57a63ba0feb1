package net.synovel.scalar;

import java.io.IOException;

import http.ResponseContent;

import rest.BodyConverter;

final class IntegerConverter implements BodyConverter<ResponseContent, Integer> {
    static final IntegerConverter INSTANCE = new IntegerConverter();

    @Override
    public Integer convert(ResponseContent o) throws IOException {
        // Whitespace is not trimmed, so "42\n" throws NumberFormatException, as does anything
        // outside the int range.
        return Integer.valueOf(o.text());
    }
}
