/*
 * Returns the single character of the response body. A body of any other length, including an
 * empty one, fails with an IOException that reports the length it found.
 */
package net.synovel.scalar;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

final class CharacterConverter implements Converter<ResponseBody, Character> {
    static final CharacterConverter INSTANCE = new CharacterConverter();

    @Override
    public Character convert(ResponseBody value) throws IOException {
        String body = value.string();
        if (1 == body.length()) {
            return body.charAt(0);
        }
        throw new IOException("Expected body of length 1 for Character conversion but was " + body.length());
    }
}
