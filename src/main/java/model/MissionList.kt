package model

/** The rewards page's tasks: those of each day and those done once. */
data class MissionList(
    val dailyList: List<DailyItem>,
    val onceList: List<DailyItem>,
)
