/*
 * Defines an exception that carries a numeric error code and a description, plus named code
 * constants. Its message joins the code and description.
 */
package com.elritix.common.exception

class ResolvedErrorException(
    val code: Int,
    val desc: String,
    val exCode: Int = 0,
    val throwable: Throwable? = null
) : Exception(desc, throwable) {

    /**
     * Replaces the message that Exception would take from desc alone. For example, code 9006 with
     * desc "x" gives "9006: x".
     */
    @Suppress("MemberVisibilityCanBePrivate")
    override val message: String
        get() {
            return "$code: $desc"
        }

    /**
     * The constants share one Int range with code, and both negative and positive values are used.
     */
    companion object {
        /**
         * 网络错误
         */
        const val ERROR_NETWORK = -1

        /**
         * 未知错误
         */
        const val ERROR_UNKNOWN = -2

        /**
         * 收藏夹满
         */
        const val ERROR_BOOKSHELF_FULL = -3

        const val ERROR_JSON = -4

        const val ERROR_REFRESH = -5

        /**
         * 登录过期
         */
        const val ERROR_LOGIN_EXPIRED = 1

        /**
         * 需要登录
         */
        const val ERROR_LOGIN_REQUIRE = 5002

        /**
         * VIP章节
         */
        const val ERROR_CHAPTER_PREMIUM = -789

        /**
         * 章节不存在
         */
        const val ERROR_CHAPTER_NONEXISTS = 6003

        /**
         * 钱不够
         */
        const val ERROR_NO_COIN = 9006

        /**
         * 未订阅
         */
        const val ERROR_NOT_SUBSCRIBE = 9008
    }
}
