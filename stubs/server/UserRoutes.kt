// Part of the API stand-in (see ApiServer.kt): the endpoints of the account screens: device and email
// sign-in, the user's info and premium (VIP), products, orders and their Google Play completion, tasks,
// pop-up operations and the system warning. Google Play itself is not rebuilt: the "purchases" list
// holds what it would report as paid, and it is empty unless a test adds a purchase.
package server

import kotlin.random.Random

object UserRoutes {
    private val data get() = ApiServer.data

    private fun now() = System.currentTimeMillis() / 1000

    private fun Map<String, Any?>.long(key: String) = (this[key] as? Number)?.toLong() ?: 0L

    private fun Map<String, Any?>.int(key: String) = (this[key] as? Number)?.toInt() ?: 0

    private fun ok(message: String = "ok") = mapOf("code" to 0, "message" to message)

    private fun byEmail(email: String?) =
        data.list("users").firstOrNull { !email.isNullOrEmpty() && (it["email"] as? String).equals(email, true) }

    private fun newUser(uuid: String = ""): MutableMap<String, Any?> = mutableMapOf<String, Any?>(
        "id" to data.nextId("users"), "email" to "", "password" to "", "token" to "", "uuid" to uuid,
        "coin" to 0, "premium" to 0, "vip" to 0, "reg_time" to now(), "avatar" to ""
    ).also { it["nick"] = "Reader ${it["id"]}"; data.list("users").add(it) }

    private fun vipOpen(u: Map<String, Any?>) = u.int("vip") > 0 && u.long("vip_expiry") > now()

    /** The fields UserModel and the login's user share. */
    private fun profile(u: Map<String, Any?>) = mutableMapOf(
        "nick" to u["nick"], "avatar" to u["avatar"], "email" to u["email"],
        "emailVerify" to if (u["email"] == "") 0 else 1, "regTime" to u.long("reg_time"),
        "vipLevel" to if (vipOpen(u)) u.int("vip") else 0, "vipTime" to u.long("vip_time"),
        "coin" to u.int("coin"), "premium" to u.int("premium"), "vipState" to vipOpen(u),
        // 2: an account with an email or a bound platform (Google, Facebook); 1: a device's guest account.
        "userIdentity" to if (u["email"] == "" && data.list("sns_bindings").none { it.int("user_id") == u.int("id") }) 1 else 2
    )

    /** Signs the user in: a new token (earlier sessions of the account expire) and the AuthModel answer. */
    private fun auth(u: MutableMap<String, Any?>, created: Boolean): Map<String, Any?> {
        u["token"] = "token-${u["id"]}-${Random.nextInt(1 shl 30)}"
        val user = profile(u) + mapOf("uid" to u["id"], "vipExpiredTime" to u.long("vip_expiry"), "newUser" to created)
        return mapOf("token" to u["token"], "userId" to u["id"], "user" to user)
    }

    /** The code last sent for this email and purpose must match; consume removes it. */
    private fun checkCode(call: Call, type: String?, consume: Boolean = false) {
        val codes = data.list("email_codes")
        val sent = codes.firstOrNull { it["email"] == call.param("email") && it["type"] == type }
        if (sent == null || sent["code"] != call.param("email_code")) throw ApiError(4007, "The code is wrong or has expired.")
        if (consume) codes.remove(sent)
    }

    private fun product(p: Map<String, Any?>) = mapOf(
        "productId" to p["id"], "title" to p["title"], "coin" to p.int("coin"), "premium" to p.int("premium"),
        "price" to p.int("price"), "priceText" to "%.2f".format(p.int("price") / 100.0), "currency" to p["currency"],
        "isHot" to (p["hot"] == true), "typeCode" to p.int("type_code"), "vipDays" to p.int("vip_days")
    )

    private fun products(channel: String?) =
        data.list("products").filter { channel.isNullOrEmpty() || (it["channels"] as List<*>).contains(channel) }

    private fun order(o: Map<String, Any?>) = mapOf(
        "id" to o["id"].toString(), "skuId" to o["product_id"], "coin" to o.int("coin"), "premium" to o.int("premium"),
        "price" to o.int("price") / 100.0, "createTime" to o.long("create_time"), "status" to o.int("status"),
        "statusDesc" to if (o.int("status") == 1) "Paid" else "Pending", "channel" to o["channel"], "currency" to o["currency"]
    )

    /** Pop-ups and warnings in their time window, as ActOperationModel (sort carries the position). */
    private fun active(list: String) = data.list(list).filter { now() in it.long("start_time")..it.long("end_time") }

    private fun operation(p: Map<String, Any?>) = mapOf(
        "id" to p["id"], "title" to p["title"], "type" to p.int("type"), "icon" to p["icon"], "link" to p["link"],
        "startTime" to p.long("start_time"), "endTime" to p.long("end_time"), "sort" to p.int("position"), "desc" to p["desc"]
    )

    fun register() {
        ApiServer.route("v1/user.auto_register") { call ->
            // The device is known by its Device-Uuid header, else by the hash it signs in with.
            val uuid = call.request.getHeader("Device-Uuid").orEmpty().ifEmpty { call.param("authToken").orEmpty() }
            if (uuid.isEmpty()) throw ApiError(4001, "Unknown device.")
            val found = data.list("users").firstOrNull { it["uuid"] == uuid }
            auth(found ?: newUser(uuid), found == null)
        }
        ApiServer.route("v1/user.email_login") { call ->
            val user = byEmail(call.param("email")) ?: throw ApiError(4002, "No account uses this email.")
            if (user["password"] != call.param("password")) throw ApiError(4003, "The password is wrong.")
            auth(user, false)
        }
        // Google or Facebook sign-in: the user the platform's token is bound to, else a new user bound to it.
        ApiServer.route("v1/user.sns") { call ->
            val platform = call.param("sns_platform").orEmpty()
            val token = call.param("code") ?: call.param("access_token")
            if (platform.isEmpty() || token.isNullOrEmpty()) throw ApiError(4005, "Sign-in failed.")
            val bindings = data.list("sns_bindings")
            val bound = bindings.firstOrNull { it["type"] == platform && it["token"] == token }
            val found = bound?.let { b -> data.list("users").firstOrNull { it.int("id") == b.int("user_id") } }
            val user = found ?: newUser().also {
                bindings.add(mutableMapOf("user_id" to it["id"], "type" to platform, "token" to token, "account" to "${platform}_${token.take(6)}"))
            }
            auth(user, found == null)
        }
        // The first Google or Facebook sign-in of a user syncs what they spent; the server keeps no
        // spending apart from the user, so there is nothing to merge.
        ApiServer.route("v1/user.syncCostData") { call -> call.requireUser(); ok() }
        ApiServer.route("v1/user.send_email") { call ->
            val email = call.param("email").orEmpty()
            val type = call.param("send_type")
            if (!email.contains('@')) throw ApiError(4004, "The email address is not valid.")
            // "bind" and "reset_email" give an account a new email; the other purposes need the email's account.
            val newEmail = type == "bind" || type == "reset_email"
            if (newEmail == (byEmail(email) != null)) {
                throw if (newEmail) ApiError(4005, "This email is in use.") else ApiError(4002, "No account uses this email.")
            }
            data.list("email_codes").removeAll { it["email"] == email && it["type"] == type }
            // five digits, as the app's code screens take
            data.list("email_codes").add(mutableMapOf("email" to email, "type" to type, "code" to "${Random.nextInt(10000, 100000)}"))
            ok("The code was sent to $email.")
        }
        ApiServer.route("v1/user.check_emailcode") { call -> checkCode(call, call.param("send_type")); ok() }
        ApiServer.route("v1/user.check_emailcode_login") { call ->
            val user = call.requireUser()
            val type = call.param("send_type")
            checkCode(call, type, consume = type == "reset_email")
            // A change of email takes effect once the code sent to the new address is checked.
            if (type == "reset_email") user["email"] = call.param("email")
            ok()
        }
        ApiServer.route("v1/user.email_set_pass") { call ->
            val type = call.param("send_type")
            val password = call.param("password").orEmpty()
            if (password.length < 6) throw ApiError(4006, "The password needs 6 characters or more.")
            checkCode(call, type, consume = true)
            // "bind" registers the email on the signed-in account (a new one without); else it resets the password.
            val current = call.user
            val user = if (type == "bind") current ?: newUser()
            else byEmail(call.param("email")) ?: throw ApiError(4002, "No account uses this email.")
            user["email"] = call.param("email")
            user["password"] = password
            auth(user, type == "bind" && current == null)
        }
        // The books and tags the user chose to hide, kept on the user's record (none before sign-in).
        ApiServer.route("v1/complaint.user_shield_list") { call ->
            val u = call.user
            mapOf("bookIds" to (u?.get("shield_book_ids") ?: emptyList<Int>()), "tagIds" to (u?.get("shield_tag_ids") ?: emptyList<Int>()))
        }
        // The books whose updates the user follows, kept on the user's record.
        ApiServer.route("v1/chaseUpdate.userBookAllList") { call -> mapOf("books" to (call.requireUser()["reminder_books"] ?: emptyList<Int>())) }
        // Books taken off the library are no longer followed (form field book_ids[], once per book).
        ApiServer.route("v1/chaseUpdate.delBatchBook") { call ->
            val user = call.requireUser()
            val ids = java.net.URLDecoder.decode(call.body, "UTF-8").split('&')
                .filter { it.startsWith("book_ids[]=") }.mapNotNull { it.substringAfter('=').toIntOrNull() }
            user["reminder_books"] = (user["reminder_books"] as? List<*>).orEmpty().filter { it !in ids }
            ok()
        }
        ApiServer.route("v1/firebase.upload_id") { call -> call.user?.put("push_id", call.param("push_id")); ok() }
        // The language the user picked, kept on the user's record.
        ApiServer.route("v1/user.setUserLang") { call -> call.user?.put("lang", call.param("lang")); ok() }
        ApiServer.route("v1/user.info") { call ->
            val u = call.requireUser()
            profile(u) + mapOf("id" to u["id"], "vipExpiry" to u.long("vip_expiry"))
        }
        ApiServer.route("v1/myvip.detail") { call ->
            val u = call.requireUser()
            val left = if (vipOpen(u)) ((u.long("vip_expiry") - now() + 86399) / 86400).toInt() else 0
            mapOf(
                "userId" to u["id"], "level" to if (vipOpen(u)) u.int("vip") else 0, "state" to if (vipOpen(u)) 1 else 0,
                "startTime" to u.long("vip_time"), "expireTime" to u.long("vip_expiry"), "days" to left
            )
        }
        ApiServer.route("v1/myvip.simple") { call ->
            val u = call.requireUser()
            val level = if (vipOpen(u)) u.int("vip") else 0
            mapOf(
                "isOpen" to vipOpen(u), "expiryTime" to u.long("vip_expiry"), "vipLevel" to level,
                "desc" to (data.list("vip_levels").firstOrNull { it.int("level") == level }?.get("desc") ?: "")
            )
        }
        ApiServer.route("v1/charge.vip_list") { call ->
            val recharges = products(call.param("channel_code")).filter { it.int("vip_days") > 0 }.map {
                mapOf(
                    "productId" to it["id"], "title" to it["title"], "price" to it.int("price").toString(),
                    "currency" to it["currency"], "days" to it.int("vip_days"), "type" to it.int("type_code")
                )
            }
            val level = call.user?.takeIf { vipOpen(it) }?.int("vip") ?: 0
            mapOf("recharges" to recharges, "privilege" to if (call.param("privilege_info") == "1") mapOf("level" to level) else emptyMap<String, Any>())
        }
        ApiServer.route("v1/charge.channel_pay_list") { call ->
            // not_in_channel 1 keeps Google Play only, 2 Huawei only, anything else every channel; the
            // products are the first channel's coin packs.
            val only = when (call.param("not_in_channel")) { "1" -> "googleplay"; "2" -> "huawei"; else -> null }
            val channels = data.list("pay_channels").filter { only == null || it["channel"] == only }.sortedBy { it.int("sort") }
            val coins = channels.firstOrNull()?.let { c -> products(c["link"] as String).filter { it.int("vip_days") == 0 } }.orEmpty()
            mapOf(
                "channels" to channels.mapIndexed { i, c -> c + ("isDefault" to (i == 0)) },
                "products" to coins.map { product(it) }, "page" to 1, "total" to coins.size
            )
        }
        ApiServer.route("v1/charge.list") { call ->
            mapOf("products" to products(call.param("channel_code")).filter { it.int("vip_days") == 0 }.map { product(it) })
        }
        ApiServer.route("v1/charge.info_by_product_id") { call ->
            product(products(call.param("channel_code")).firstOrNull { it["id"] == call.param("product_id") }
                ?: throw ApiError(4010, "No such product.", 404))
        }
        ApiServer.route("v1/order.create") { call ->
            val u = call.requireUser()
            val p = products(call.param("channel_code")).firstOrNull { it["id"] == call.param("product_id") }
                ?: throw ApiError(4010, "No such product.", 404)
            val o = mutableMapOf<String, Any?>(
                "id" to data.nextId("orders"), "user_id" to u["id"], "product_id" to p["id"], "channel" to call.param("channel_code"),
                "coin" to p.int("coin"), "premium" to p.int("premium"), "price" to p.int("price"), "currency" to p["currency"],
                "status" to 0, "create_time" to now(), "order_type" to call.int("order_type"), "book_id" to call.param("book_id")
            )
            data.list("orders").add(o)
            order(o)
        }
        ApiServer.route("v1/charge.google") { call ->
            val u = call.requireUser()
            val sku = call.param("product_id")
            val token = call.param("purchase_token")
            // The order the app names, else the user's last pending one for the product (a restored purchase).
            val mine = data.list("orders").filter { it["user_id"] == u["id"] && it["product_id"] == sku }
            val o = mine.firstOrNull { it["id"].toString() == call.param("order_id") }
                ?: mine.lastOrNull { it.int("status") == 0 } ?: throw ApiError(4011, "No order for this purchase.")
            val paid = data.list("purchases").firstOrNull { it["token"] == token && it["product_id"] == sku }
            when {
                o.int("status") == 1 -> throw ApiError(4013, "This order is already completed.")
                paid == null -> throw ApiError(4012, "Google Play reports no payment for this purchase.")
                paid["order_id"] != null -> throw ApiError(4013, "This purchase is already used.")
            }
            paid!!["order_id"] = o["id"]
            o["status"] = 1
            o["purchase_token"] = token
            val p = data.list("products").first { it["id"] == sku }
            u["coin"] = u.int("coin") + p.int("coin")
            u["premium"] = u.int("premium") + p.int("premium")
            if (p.int("vip_days") > 0) {
                if (!vipOpen(u)) u["vip_time"] = now()
                u["vip"] = p.int("vip_level")
                u["vip_expiry"] = maxOf(now(), u.long("vip_expiry")) + p.int("vip_days") * 86400L
            }
            mapOf("id" to o["id"], "code" to 0, "msg" to "Payment completed.", "orderId" to o["id"].toString())
        }
        ApiServer.route("v1/user.charge") { call ->
            val u = call.requireUser()
            data.list("orders").filter { it["user_id"] == u["id"] && it.int("status") == 1 }.reversed()
                .drop(call.int("offset")).take(call.int("limit", 15)).map { order(it) }
        }
        ApiServer.route("v1/task.finish") { call ->
            val u = call.requireUser()
            val task = data.list("tasks").firstOrNull { it.int("id") == call.int("id") } ?: throw ApiError(4020, "No such task.", 404)
            val log = data.list("task_log")
            when (RewardRoutes.taskState(u, task)) {
                "already_received" -> throw ApiError(4021, "This task is already done.")
                "hang_in_the_air" -> throw ApiError(4022, "This task is not done yet.")
            }
            log.add(mutableMapOf("user_id" to u["id"], "task_id" to task["id"], "time" to now()))
            u["premium"] = u.int("premium") + task.int("premium")
            ok("+${task.int("premium")} vouchers")
        }
        ApiServer.route("v1/popup.adsense") { call ->
            val items = active("popups").filter { it.int("position") == call.int("pop_position") }.map { operation(it) }
            mapOf("items" to items, "total" to items.size)
        }
        ApiServer.route("v1/system.warn") { active("warnings").firstOrNull()?.let { operation(it) } }
        // The welfare-centre switch carries no fields.
        ApiServer.route("v1/version.system_switch") { emptyMap<String, Any>() }
    }
}
