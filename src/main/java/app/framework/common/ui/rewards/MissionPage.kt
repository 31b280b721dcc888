package app.framework.common.ui.rewards

import model.CheckInSign
import model.MissionList

/** What the rewards page shows: the check-in week and the tasks. */
class MissionPage(val checkIn: CheckInSign, val missions: MissionList)
