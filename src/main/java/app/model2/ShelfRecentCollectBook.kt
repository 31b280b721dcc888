package app.model2

/**
 * 书籍信息
 * @property id 书籍id
 * @property sectionId 回传虎告id字段值
 * @property userId 作者id
 * @property name 书籍名称
 * @property tags 标签
 * @property status 连载状态
 * @property className 分类名
 * @property subclassName 子分类名
 * @property cover 封面
 * @property score 书籍平均评分
 * @property bookTag 书籍标签
 * @property vipBookLabel vip书籍标签(1 vip专享，2限免，3热)
 * @property totalPv 书籍收藏数
 */
data class ShelfRecentCollectBook constructor(

    val id: Int,
    val sectionId: Int,
    val userId: Int,
    val name: String,
    val tags: String,
    val status: Int,
    val className: String,
    val subclassName: String,
    val cover: BookCover?,
    val score: Float,
    val bookTag: String,
    val vipBookLabel: Int,
    val totalPv: String,
    val traceId: String,
)
