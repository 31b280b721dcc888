package ads

/**
 * A rewarded ad of the rewards page: the page it belongs to, its kind (0 picture, else video), the
 * vouchers it gives, whether it is available, when it was last shown and the wait before the next,
 * and what its button does (1 watch, 2 wait leftDuration ms, 3 done, 5 later).
 */
data class AdConfig(
    val page: String = "",
    val type: Int = 0,
    val reward: Int = 0,
    val state: Int = 0,
    val lastShowTime: Long = 0,
    val intervalSeconds: Int = 0,
    val action: Int = 0,
    val leftDuration: Long = 0,
)
