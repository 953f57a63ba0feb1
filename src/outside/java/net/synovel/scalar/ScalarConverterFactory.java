/*
 * Lets Retrofit write strings, primitives and their boxed forms as plain-text request bodies, and
 * read response bodies back into them. For requests, every supported type maps to the one shared
 * converter that writes text. For responses, each primitive and its box map to their own stateless
 * parsing singleton. Returning null for any other type lets Retrofit ask the next registered
 * factory, so this factory can sit alongside others.
 */
package net.synovel.scalar;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * A {@link Converter.Factory} for strings, primitives and their boxed types, which uses
 * their textual representation.
 */
public final class ScalarConverterFactory extends Converter.Factory {
    /**
     * Each call builds a new factory that holds no state. The constructor is private, so this is
     * the only way to get one.
     */
    public static ScalarConverterFactory create() {
        return new ScalarConverterFactory();
    }

    private ScalarConverterFactory() {
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        // The comparison is by identity against Class objects, so each primitive, such as int, and
        // its box, such as Integer, must both be listed. Parameterized or array types never match
        // and fall through to null.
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
            return ToStringConverter.INSTANCE;
        }
        return null;
    }


    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations,
                                                               Retrofit retrofit) {
        // Each branch accepts both the box and the primitive. For example, int and Integer both
        // yield IntegerConverter.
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
        // Any type not matched above, such as List<String> or a char array, gets null here.
        return null;
    }
}
