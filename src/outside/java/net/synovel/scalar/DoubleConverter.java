/*
 * Parses the whole response body with Double.valueOf, which ignores surrounding whitespace; other
 * non-numeric text throws NumberFormatException.
 */
package net.synovel.scalar;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

final class DoubleConverter implements Converter<ResponseBody, Double> {
    static final DoubleConverter INSTANCE = new DoubleConverter();

    @Override
    public Double convert(ResponseBody value) throws IOException {
        return Double.valueOf(value.string());
    }
}
