/*
 * Parses the whole response body as a decimal Byte; non-numeric text or a value outside -128 to
 * 127 throws NumberFormatException.
 */
package net.synovel.scalar;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

final class ByteConverter implements Converter<ResponseBody, Byte> {
    static final ByteConverter INSTANCE = new ByteConverter();

    @Override
    public Byte convert(ResponseBody value) throws IOException {
        return Byte.valueOf(value.string());
    }
}
