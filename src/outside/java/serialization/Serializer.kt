package serialization

/**
 * Общий интерфейс сериализации, объединяющий [SerializationStrategy] и [DeserializationStrategy].
 *
 * @param T тип, который обрабатывается сериализатором
 */
interface Serializer<T: Any>: SerializationStrategy<T>, DeserializationStrategy<T> {
    /**
     * Redeclared so one descriptor serves both inherited strategy interfaces.
     */
    override val descriptor: rt.f_2
}
