/*
 * A runtime exception that carries a numeric code alongside its message.
 */
package validation

open class ValidationException(
    val code: Int,
    message: String
) : RuntimeException(message)
