package serialization

/**
 * Thrown by a decoder when it meets a field index it does not know.
 */
class UnknownFieldException(message: String): SerializationException(message) {

    /**
     * For example, index 3 gives "An unknown field for index 3".
     */
    constructor(index: Int): this("An unknown field for index $index")
}
