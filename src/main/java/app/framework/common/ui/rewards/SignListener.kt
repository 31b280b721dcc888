package app.framework.common.ui.rewards

import model.CheckInDay

/** The check-in week's taps: a day (today's card) and the check-in title. */
fun interface SignListener {
    fun onSignDay(day: CheckInDay)

    fun onSignClick() {}
}
