package app.model2

/**
 * A book of a ranking list.
 * @property rank 排名
 * @property trend 排名变化
 */
data class RankBookRaw(
    val id: Int,
    val sectionId: Int,
    val name: String,
    val author: String,
    val tags: String,
    val label: String,
    val className: String,
    val cover: BookCover?,
    val score: Float,
    val wordCount: Int,
    val status: Int,
    val subclassName: String,
    val bookTag: String,
    val totalPv: String,
    val rank: Int,
    val trend: Int,
    val lastTime: Long,
    val vipLabel: Int,
    val intro: String,
    val extra: String
) {
    // The ranking screens read some fields under a second name.
    val title: String get() = name
    val categoryName: String get() = className
    val lastUpdate: Long get() = lastTime
    val count: Int get() = wordCount
    val wordsText: String get() = wordCount.toString()
    val countText: String get() = wordsText
}
