// Part of the API stand-in (see ApiServer.kt): the rewards page's endpoints: the check-in week and
// checking in (each day of a run of check-ins gives the vouchers of its place in the week), and the
// daily and one-off tasks, each in the state its condition and the user's claims give it today.
package server

import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset

object RewardRoutes {
    private val data get() = ApiServer.data

    private fun today(): LocalDate = LocalDate.now(ZoneOffset.UTC)

    private fun Map<String, Any?>.int(key: String) = (this[key] as? Number)?.toInt() ?: 0

    /** The day of a stored time (seconds, or milliseconds as some logs carry them). */
    private fun day(time: Any?): LocalDate? {
        val t = (time as? Number)?.toLong() ?: return null
        return Instant.ofEpochSecond(if (t > 100_000_000_000L) t / 1000 else t).atZone(ZoneOffset.UTC).toLocalDate()
    }

    private fun signedDays(userId: Any?): Set<LocalDate> =
        data.list("sign_log").filter { it["user_id"] == userId }.map { LocalDate.parse(it["date"] as String) }.toSet()

    /** The week shown starts on the first day of the run of check-ins that ends today (a new week every 7 days). */
    private fun week(userId: Any?): List<LocalDate> {
        val signed = signedDays(userId)
        var run = 0L
        while (today().minusDays(run + 1) in signed) run++
        val start = today().minusDays(run % 7)
        return (0L until 7L).map { start.plusDays(it) }
    }

    /** Whether what a task asks for is done today. */
    private fun done(u: Map<String, Any?>, task: Map<String, Any?>): Boolean = when (task["done"]) {
        "check_in" -> today() in signedDays(u["id"])
        "read" -> data.list("read_logs").any { it["user_id"] == u["id"] && day(it["read_time"]) == today() }
        "email" -> !(u["email"] as? String).isNullOrEmpty()
        else -> true
    }

    /** hang_in_the_air until done, receive until claimed (a daily task: claimed today), then already_received. */
    fun taskState(u: Map<String, Any?>, task: Map<String, Any?>): String {
        val claims = data.list("task_log").filter { it["user_id"] == u["id"] && it["task_id"] == task["id"] }
        val claimed = if (task["group"] == "daily") claims.any { day(it["time"]) == today() } else claims.isNotEmpty()
        return when {
            claimed -> "already_received"
            done(u, task) -> "receive"
            else -> "hang_in_the_air"
        }
    }

    /** A task as BenefitsListModel. */
    private fun task(u: Map<String, Any?>, t: Map<String, Any?>) = mapOf(
        "id" to t["id"], "title" to t["title"], "desc" to (t["desc"] ?: ""), "premium" to t.int("premium"),
        "taskState" to taskState(u, t), "action" to (t["action"] ?: ""), "deepLink" to (t["deep_link"] ?: ""),
        "link" to (t["link"] ?: ""), "tag" to (t["category"] ?: "")
    )

    fun register() {
        ApiServer.route("v1/sign.continued_list") { call ->
            val u = call.requireUser()
            val signed = signedDays(u["id"])
            val week = week(u["id"])
            val rewards = data.list("check_in_days")
            val todayIndex = week.indexOf(today())
            mapOf(
                "days" to week.mapIndexed { i, d ->
                    mapOf("date" to d.toString(), "status" to if (d in signed) "signed" else "unsigned", "premium" to rewards[i].int("premium"))
                },
                "bgCover" to "", "todayDate" to today().toString(),
                // the vouchers today's check-in gives, which its result dialog shows
                "vouchers" to rewards[todayIndex].int("premium"),
                "todayPremium" to rewards[todayIndex].int("premium").toString(),
                "tomorrowPremium" to rewards[(todayIndex + 1) % 7].int("premium").toString()
            )
        }
        // Checks the user in for today; the answer is what the check-in result shows.
        ApiServer.route("v1/sign.continued2") { call ->
            val u = call.requireUser()
            if (today() in signedDays(u["id"])) throw ApiError(4030, "You have already checked in today.")
            val index = week(u["id"]).indexOf(today())
            val premium = data.list("check_in_days")[index].int("premium")
            data.list("sign_log").add(mutableMapOf("user_id" to u["id"], "date" to today().toString()))
            u["premium"] = u.int("premium") + premium
            mapOf(
                "result" to mapOf("code" to 0, "title" to "Checked in", "desc" to "+$premium vouchers"),
                "prizeList" to listOf(mapOf("name" to "Vouchers", "count" to premium, "icon" to "", "type" to 1)),
                "rewardNum" to premium, "consecutiveDays" to index + 1
            )
        }
        // The daily tasks first, the one-off tasks second.
        ApiServer.route("v1/welfare.daily_new") { call ->
            val u = call.requireUser()
            val tasks = data.list("tasks")
            mapOf(
                "first" to tasks.filter { it["group"] == "daily" }.map { task(u, it) },
                "second" to tasks.filter { it["group"] == "once" }.map { task(u, it) },
                "third" to emptyList<Any>()
            )
        }
    }
}
