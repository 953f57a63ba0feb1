package net.synovel.scalar;

import java.io.IOException;

import http.ResponseContent;

import rest.BodyConverter;

final class ShortConverter implements BodyConverter<ResponseContent, Short> {
    static final ShortConverter INSTANCE = new ShortConverter();

    @Override
    public Short convert(ResponseContent o) throws IOException {
        // Accepts -32768 to 32767 only. Other text throws NumberFormatException.
        return Short.valueOf(o.text());
    }
}
