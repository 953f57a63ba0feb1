/*
 * Writes any request value as a plain-text UTF-8 body using String.valueOf, so a null value
 * becomes the text null.
 */
package net.synovel.scalar;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;

/** Writes plain text bodies. */
final class ToStringConverter<T> implements Converter<T, RequestBody> {
    /**
     * Conversion keeps no state, so this one raw-typed instance serves every value type.
     */
    static final ToStringConverter<Object> INSTANCE = new ToStringConverter<>();

    private static final MediaType TEXT_MEDIA_TYPE = MediaType.parse("text/plain; charset=UTF-8");

    private ToStringConverter() {
    }

    @Override
    public RequestBody convert(T value) throws IOException {
        return RequestBody.create(TEXT_MEDIA_TYPE, String.valueOf(value));
    }
}
