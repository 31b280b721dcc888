package app.model2

/**
 * @property authorAvatar 作者头像
 * @property authorName 作者姓名
 * @property userId 作者id
 * @property fansNumber 关注数
 * @property authorHomeLink 作者主页链接
 */
data class Author(

    val authorAvatar: String,
    val authorName: String,
    val userId: Int,
    val fansNumber: Int,
    val authorHomeLink: String,
    /** 是否关注  */
    val followed: Boolean = true,
)
