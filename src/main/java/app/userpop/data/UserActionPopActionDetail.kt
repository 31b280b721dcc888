/*
 * Carries one pop action's display text, button label, time window, image, weight, loop settings,
 * button rectangles, books and tracking fields.
 */
package app.userpop.data

data class UserActionPopActionDetail(
    val id: Int,
    val title: String,           //标题
    val desc: String,            //内容
    val action: String,
    val actionName: String,      //按钮名
    val startTime: Long,
    val endTime: Long,
    val updateTime: Long,
    val image: String,           //图片地址
    val popupWeight: Int,        //权重
    val isLoop: Int,
    val loopTime: Int,
    val showType: Int,
    val cancelRectF: FloatArray,  //取消按钮坐标点
    val confirmRectF: FloatArray, //确认按钮坐标点
    val books:ArrayList<*>,
    val popPosition: String,
    val actionCondition: String,
    val actionConditionNum: String,
    val eventId: String,
    val groupId: String
)
