package net.synovel.scalar;

import java.io.IOException;

import http.ResponseContent;

import rest.BodyConverter;

final class ByteConverter implements BodyConverter<ResponseContent, Byte> {
    static final ByteConverter INSTANCE = new ByteConverter();

    @Override
    public Byte convert(ResponseContent o) throws IOException {
        // Accepts -128 to 127 only. Other text throws NumberFormatException, not IOException.
        return Byte.valueOf(o.text());
    }
}
