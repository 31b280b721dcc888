package app.model2

/**
 *
 * @param code 返回状态
 * @param desc 描述
 * @param message 响应内容
 * @param data 数据
 */
data class CouponPopup constructor(
    val code: Int,
    val desc: String,
    val message: String,
    val data: CouponData,
)
