package serialization

/**
 * Looks up a deserializer by class name among the registered deserializers.
 *
 * @param decoder The decoder used for deserialization.
 * @param klass The name of the class to find a deserializer for.
 * @return The matching deserializer as a [DeserializationStrategy].
 * Throws when no deserializer is found.
 */
internal fun <T: Any> tt.b_2<T>.findDeserializer(
    decoder: st.c_2,
    klass: String?,
): DeserializationStrategy<T> =
    h(decoder, klass) ?: tt.c_2.a(klass, j())

/**
 * Looks up a serializer for the class of the given object among the registered serializers.
 *
 * @param encoder The encoder used for serialization.
 * @param value The object whose class needs a serializer.
 * @return The matching serializer as a [SerializationStrategy].
 * Throws when no serializer is found.
 */
internal fun <T: Any> tt.b_2<T>.findSerializer(
    encoder: st.f_2,
    value: T,
): SerializationStrategy<T> =
    i(encoder, value) ?: tt.c_2.b(value::class, j())
