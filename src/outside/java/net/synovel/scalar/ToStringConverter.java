package net.synovel.scalar;

import java.io.IOException;

import http.ContentType;
import http.RequestContent;

import rest.BodyConverter;

/** Writes plain text bodies. */
final class ToStringConverter<T> implements BodyConverter<T, RequestContent> {
    static final ToStringConverter<Object> INSTANCE = new ToStringConverter<>();

    private static final ContentType TEXT_MEDIA_TYPE = ContentType.parse("text/plain; charset=UTF-8");

    private ToStringConverter() {
    }

    @Override
    public RequestContent convert(T value) throws IOException {
        // Always sent as UTF-8 plain text; a null value becomes the text "null".
        return RequestContent.create(TEXT_MEDIA_TYPE, String.valueOf(value));
    }
}
