/*
 * Parses the whole response body as a decimal Integer; whitespace, non-digits or a value beyond
 * the int range throw NumberFormatException.
 */
package net.synovel.scalar;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

final class IntegerConverter implements Converter<ResponseBody, Integer> {
    static final IntegerConverter INSTANCE = new IntegerConverter();

    @Override
    public Integer convert(ResponseBody value) throws IOException {
        return Integer.valueOf(value.string());
    }
}
