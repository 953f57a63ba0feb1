package validation

open class ValidationException(
    code: Int,
    message: String
) : RuntimeException()
