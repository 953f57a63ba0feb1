/*
 * Parses the whole response body as a decimal Long; whitespace, non-digits or a value beyond the
 * long range throw NumberFormatException.
 */
package net.synovel.scalar;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

final class LongConverter implements Converter<ResponseBody, Long> {
    static final LongConverter INSTANCE = new LongConverter();

    @Override
    public Long convert(ResponseBody value) throws IOException {
        return Long.valueOf(value.string());
    }
}
