package serialization

/**
 * The serializer interface, joining [SerializationStrategy] and [DeserializationStrategy].
 *
 * @param T the type the serializer handles
 */
interface Serializer<T: Any>: SerializationStrategy<T>, DeserializationStrategy<T> {
    /**
     * Redeclared so one descriptor serves both inherited strategy interfaces.
     */
    override val descriptor: rt.f_2
}
