package net.synovel.scalar;

import java.io.IOException;

import http.ResponseContent;

import rest.BodyConverter;

final class FloatConverter implements BodyConverter<ResponseContent, Float> {
    static final FloatConverter INSTANCE = new FloatConverter();

    @Override
    public Float convert(ResponseContent o) throws IOException {
        // Surrounding whitespace is trimmed. Text that is not a number throws
        // NumberFormatException.
        return Float.valueOf(o.text());
    }
}
