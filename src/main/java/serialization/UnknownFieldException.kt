package serialization

/**
 * Исключение, которое возбуждается декодером, когда он видит неизвестную идентификацию поля.
 */
class UnknownFieldException(message: String): SerializationException(message) {

    /**
     * For example, index 3 gives "An unknown field for index 3".
     */
    constructor(index: Int): this("An unknown field for index $index")
}
