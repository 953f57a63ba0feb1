package serialization

/**
 * Describes how to deserialize (read) data of type [T] through a decoder.
 *
 * Used as a part of serializers ([Serializer]).
 *
 * @param T the type this deserialization strategy stands for
 */
interface DeserializationStrategy<T: Any> {
    /**
     * Descriptor of the data to be deserialized.
     */
    val descriptor: rt.f_2

    /**
     * Deserializes the data from [decoder].
     *
     * @param decoder the decoder the data is read through
     * @return the object of type [T] restored from the data available through [decoder]
     */
    fun deserialize(decoder: st.e_2): T
}
