// Part of the API stand-in (see ApiServer.kt): the book page's endpoints beside the book itself: its
// fans (the gifts readers sent it, ranked by what each gave, and its gift history), sending a gift
// (paid in vouchers first, then coins), the user's gift pack and monthly tickets, and the pirated
// copies of it that are known, for a report. Data in data/detail.json.
package server

object DetailRoutes {
    private val data get() = ApiServer.data

    private fun Map<String, Any?>.int(key: String) = (this[key] as? Number)?.toInt() ?: 0

    private fun gifts(bookId: Int) = data.list("book_rewards").filter { it.int("book_id") == bookId }

    /** The book's fans, each with the sum of what they gave, most first (BookRewardModel). */
    private fun ranking(bookId: Int) = gifts(bookId).groupBy { it.int("user_id") }.values
        .map { mine -> mine.first() to mine.sumOf { it.int("amount") } }
        .sortedByDescending { it.second }
        .mapIndexed { i, (fan, amount) ->
            mapOf("user_id" to fan["user_id"], "user_name" to fan["user_name"], "avatar" to "", "amount" to amount, "rank" to i + 1,
                // a level for every 100 given
                "level" to amount / 100 + 1)
        }

    fun register() {
        ApiServer.route("v1/reward.reward_rank") { call -> mapOf("list" to ranking(data.book(call.int("book_id"))["id"] as Int).take(3)) }
        ApiServer.route("v1/reward.ranking") { call ->
            mapOf("list" to ranking(data.book(call.int("book_id"))["id"] as Int).take(call.int("limit", 20)))
        }
        // The gifts sent to the book, newest first, a page of limit at a time (offset: the page, from 0).
        ApiServer.route("v1/reward.history") { call ->
            val limit = call.int("limit", 15)
            gifts(data.book(call.int("book_id"))["id"] as Int).sortedByDescending { it.int("time") }
                .drop(call.int("offset") * limit).take(limit).map {
                    mapOf("id" to it["id"], "title" to it["gift"], "icon" to it["icon"], "amount" to it["amount"], "user_id" to it["user_id"],
                        "user_name" to it["user_name"], "avatar" to "", "reward_time" to it["time"])
                }
        }
        // A gift to the book: its price comes off the user's vouchers (premium) first, then coins.
        ApiServer.route("v1/book.reward2") { call ->
            val user = call.requireUser()
            val bookId = data.book(call.int("book_id"))["id"]
            val prize = data.list("prizes").firstOrNull { it.int("id") == call.int("prize_id") } ?: throw ApiError(404, "No such gift.", 404)
            val price = prize.int("coins")
            if (user.int("premium") + user.int("coin") < price) throw ApiError(3001, "Not enough coins.")
            val fromPremium = minOf(price, user.int("premium"))
            user["premium"] = user.int("premium") - fromPremium
            user["coin"] = user.int("coin") - (price - fromPremium)
            data.list("book_rewards") += mutableMapOf("id" to data.nextId("book_rewards"), "book_id" to bookId, "user_id" to user["id"],
                "user_name" to user["nick"], "gift" to prize["name"], "icon" to "", "amount" to price, "time" to System.currentTimeMillis() / 1000)
            mapOf("code" to 200, "message" to "ok")
        }
        ApiServer.route("v1/user.getUserPrizeListByPack") { call ->
            val userId = call.requireUser()["id"]
            data.list("gift_packs").filter { it["user_id"] == userId }
        }
        ApiServer.route("v1/month_ticket.user_balance") { call -> mapOf("balance" to call.requireUser().int("month_tickets")) }
        ApiServer.route("v1/report.tortBookUrl") { call ->
            val bookId = data.book(call.int("book_id"))["id"]
            data.list("tort_books").filter { it["book_id"] == bookId }.map { it - "book_id" }
        }
    }
}
