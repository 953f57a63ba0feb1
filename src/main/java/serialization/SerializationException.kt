/*
 * Serialization failures as an IllegalArgumentException, with an optional wrapped cause.
 */
package serialization

open class SerializationException: IllegalArgumentException {
    constructor(message: String): super(message)
    constructor(message: String, cause: Throwable): super(message, cause)
}
