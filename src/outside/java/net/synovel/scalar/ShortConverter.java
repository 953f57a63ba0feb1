/*
 * Turns a response body's text into a Short; ScalarConverterFactory hands out this one stateless
 * instance for both short and Short.
 */
package net.synovel.scalar;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

final class ShortConverter implements Converter<ResponseBody, Short> {
    static final ShortConverter INSTANCE = new ShortConverter();

    @Override
    public Short convert(ResponseBody value) throws IOException {
        // Accepts -32768 to 32767 only. Other text throws NumberFormatException.
        return Short.valueOf(value.string());
    }
}
