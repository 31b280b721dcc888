package app.model2

/**
 * 推荐类型
 * @property dedicatedBookTitle 书籍推荐
 * @property freelimitBookTitle 限免书籍推荐
 * @property adsFreelimitBookTitle 广告看爽推荐
 * @property ordinaryBookTitle 普通看爽
 */
data class BookRecommend constructor(
    val list: List<Any?>,
    val dedicatedBookTitle: String,
    val freelimitBookTitle: String,
    val adsFreelimitBookTitle: String,
    val ordinaryBookTitle: String,
)
