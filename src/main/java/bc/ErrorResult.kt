package bc

/** The outcome of a call the server answers with a code and a message (desc). */
data class ErrorResult(val code: Int, val desc: String) {
    val message: String get() = desc
}
