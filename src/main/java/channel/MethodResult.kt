package channel

/** The answer to a method call; the engine hands it in. */
interface MethodResult {
    fun success(result: Any?)

    fun error(errorDetails: Any?, errorCode: String, errorMessage: String?)
}
