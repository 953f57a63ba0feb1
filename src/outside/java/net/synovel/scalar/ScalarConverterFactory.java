package net.synovel.scalar;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import http.RequestContent;
import http.ResponseContent;

import rest.BodyConverter;
import rest.RestClient;

/**
 * A {@link BodyConverter.Provider} for strings, primitives and their boxed types, which uses
 * their textual representation.
 */
public final class ScalarConverterFactory extends BodyConverter.Provider {
    public static ScalarConverterFactory create() {
        return new ScalarConverterFactory();
    }

    private ScalarConverterFactory() {
    }

    @Override
    public BodyConverter<?, RequestContent> requestConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, RestClient retrofit) {
        // Types are matched by identity, so generic or wrapped types such as List<String> do not
        // match. Primitive and boxed forms are treated alike.
        if (type == String.class
                || type == Boolean.TYPE
                || type == Boolean.class
                || type == Byte.TYPE
                || type == Byte.class
                || type == Character.TYPE
                || type == Character.class
                || type == Double.TYPE
                || type == Double.class
                || type == Float.TYPE
                || type == Float.class
                || type == Integer.TYPE
                || type == Integer.class
                || type == Long.TYPE
                || type == Long.class
                || type == Short.TYPE
                || type == Short.class) {
            // Every supported type is sent as its String.valueOf text.
            return ToStringConverter.INSTANCE;
        }
        // Null means this provider does not handle the type.
        return null;
    }


    @Override
    public BodyConverter<ResponseContent, ?> responseConverter(Type type, Annotation[] annotations,
                                                               RestClient retrofit) {
        // Each type and its primitive form share one stateless singleton.
        if (type == String.class) {
            return StringConverter.INSTANCE;
        }
        if (type == Boolean.class || type == Boolean.TYPE) {
            return BooleanConverter.INSTANCE;
        }
        if (type == Byte.class || type == Byte.TYPE) {
            return ByteConverter.INSTANCE;
        }
        if (type == Character.class || type == Character.TYPE) {
            return CharacterConverter.INSTANCE;
        }
        if (type == Double.class || type == Double.TYPE) {
            return DoubleConverter.INSTANCE;
        }
        if (type == Float.class || type == Float.TYPE) {
            return FloatConverter.INSTANCE;
        }
        if (type == Integer.class || type == Integer.TYPE) {
            return IntegerConverter.INSTANCE;
        }
        if (type == Long.class || type == Long.TYPE) {
            return LongConverter.INSTANCE;
        }
        if (type == Short.class || type == Short.TYPE) {
            return ShortConverter.INSTANCE;
        }
        // Null means this provider does not handle the type.
        return null;
    }
}
