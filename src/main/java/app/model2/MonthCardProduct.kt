package app.model2

/**
 * 月卡数据
 * @param list vip购买数据
 * @param cardList 年卡购买数据
 */
data class MonthCardProduct constructor(
    val list: List<Any?>,
    val cardList: List<Any?>,
)
