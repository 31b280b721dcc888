package app.model2

/** The outcome of a request that returns no data: the server's code and message (200 is success). */
data class ApiResult(
    val code: Int = 0,
    val msg: String = "",
) {
    val message: String get() = msg
}
