package app.model2

/**
 * A store banner. id, position, eventId and groupId are reported to analytics as text.
 * @property dataType 数据类型
 * @property link 跳转链接
 * @property imageUrl 图片地址
 * @property position 运营位位置
 */
data class Banner(
    val id: String,
    val dataType: Int,
    val title: String,
    val desc: String,
    val link: String,
    val imageUrl: String,
    val position: String,
    val eventId: String,
    val groupId: String,
    val tag: String = ""
) {
    val name: String get() = title
}
