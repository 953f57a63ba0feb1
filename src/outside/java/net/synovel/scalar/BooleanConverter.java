package net.synovel.scalar;

import java.io.IOException;

import http.ResponseContent;

import rest.BodyConverter;

final class BooleanConverter implements BodyConverter<ResponseContent, Boolean> {
    static final BooleanConverter INSTANCE = new BooleanConverter();

    @Override
    public Boolean convert(ResponseContent o) throws IOException {
        // Never throws on bad input: only "true" in any case gives true, and anything else gives
        // false.
        return Boolean.valueOf(o.text());
    }
}
