/*
 * An activity with its start and end times, its icon, remark and link.
 */
package app.model2

data class ActAll(
    val id: Int,
    val title: String,
    val desc: String,
    val type: Int,
    val startTime: Long,
    val endTime: Long,
    val icon: String,
    val remark: String,
    /** 活动是否进行中 */
    val isOpen: Boolean,
    val link: String
)
