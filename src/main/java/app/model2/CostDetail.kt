package app.model2

/**
 * One consumption record; coin, premium and discountCoin are kept as separate integer amounts.
 */
data class CostDetail (
    /**
     * 消费明细id
     */
    val id: Int,
    /**
     * 书籍id
     */
    val bookId: Int,
    /**
     * 章节id
     */
    val chapterId: Int,
    /**
     * 消费金额
     */
    val coin: Int,
    /**
     * 消费瀚墨
     */
    val premium: Int,
    /**
     * 消费时间
     */
    val costTime: Long,
    /**
     * 折扣的价格
     */
    val discountCoin: Int,
    /**
     * 标题
     */
    val chapterTitle: String,
    /**
     * 是否批量
     */
    val batch: Boolean
) {
    // The unlock records read these under a second name: the time, and whether the row opens the
    // batch's chapters.
    val createTime: Long get() = costTime
    val showDetail: Boolean get() = batch
}
