package app.model2

/**
 * The rewards a recharge event grants, shown in the recharge-success dialog.
 */
data class EventInfo(
    val title: String,
    val rewards: List<DialogEvent>
) {
    val items: List<DialogEvent> get() = rewards
}
