package serialization

/**
 * Describes how to serialize (write) data: which values to write and how to structure them,
 * through the given encoder.
 *
 * Used as a part of serializers ([Serializer]).
 *
 * @param T the type this serialization strategy stands for
 */
interface SerializationStrategy<T: Any> {

    /**
     * Descriptor of the data to be serialized.
     */
    val descriptor: rt.f_2

    /**
     * Serializes [value] into data, writing the values through [encoder].
     *
     * @param encoder the encoder the data is written through
     * @param value the object of type [T] to turn into data
     */
    fun serialize(encoder: st.f_2, value: T)
}
