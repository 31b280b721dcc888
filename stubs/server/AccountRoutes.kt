// Part of the API stand-in (see ApiServer.kt): the endpoints of the account pages: the account
// page's menus and badges, the share info, the message center, the user's feedback threads, the
// nickname and avatar, and the SNS accounts bound to the user. Data in data/account.json.
package server

object AccountRoutes {
    private val data get() = ApiServer.data

    private fun now() = System.currentTimeMillis() / 1000

    private fun Map<String, Any?>.int(key: String) = (this[key] as? Number)?.toInt() ?: 0

    /** A MessageModel success. */
    private fun ok(message: String = "ok") = mapOf("code" to 200, "message" to message)

    /** The parts of a multipart body: (name, text or file name), in order. */
    private fun parts(call: Call): List<Pair<String, String>> {
        val boundary = call.request.getHeader("Content-Type")?.substringAfter("boundary=", "").orEmpty()
        if (boundary.isEmpty()) return emptyList()
        return call.body.split("--$boundary").mapNotNull { part ->
            val name = Regex("name=\"([^\"]*)\"").find(part)?.groupValues?.get(1) ?: return@mapNotNull null
            val file = Regex("filename=\"([^\"]*)\"").find(part)?.groupValues?.get(1)
            name to (file ?: part.substringAfter("\r\n\r\n").removeSuffix("\r\n").removeSurrounding("\""))
        }
    }

    /** The ids of the message center's messages for this user: for everyone (user_id 0) or for them, less deleted ones. */
    private fun messagesOf(u: Map<String, Any?>) = data.list("messages").filter {
        (it.int("user_id") == 0 || it.int("user_id") == u.int("id")) &&
            data.list("message_marks").none { m -> m.int("user_id") == u.int("id") && m.int("message_id") == it.int("id") && m["deleted"] == true }
    }

    private fun isRead(u: Map<String, Any?>, message: Map<String, Any?>) =
        data.list("message_marks").any { it.int("user_id") == u.int("id") && it.int("message_id") == message.int("id") }

    private fun mark(u: Map<String, Any?>, ids: List<Int>, deleted: Boolean) {
        val marks = data.list("message_marks")
        for (id in ids) {
            val mark = marks.firstOrNull { it.int("user_id") == u.int("id") && it.int("message_id") == id }
                ?: mutableMapOf<String, Any?>("user_id" to u.int("id"), "message_id" to id).also { marks.add(it) }
            if (deleted) mark["deleted"] = true
        }
    }

    private fun message(u: Map<String, Any?>, m: Map<String, Any?>): Map<String, Any?> {
        val read = if (isRead(u, m)) 1 else 0
        return mapOf(
            "id" to m["id"], "type" to m["type"], "title" to m["title"], "desc" to m["desc"], "createTime" to m["create_time"],
            "imageUrl" to m["image"], "ongoingTime" to m["ongoing_time"], "hintState" to read, "status" to read,
            "actionUrl" to m["link"], "book" to (m["book_id"] as? Int)?.let { ShelfRoutes.bookModel(data.book(it)) }
        )
    }

    /** The ids a batch request names ({"ids": [...]}). */
    private fun ids(call: Call): List<Int> = ((call.json as? Map<*, *>)?.get("ids") as? List<*>).orEmpty().map { (it as Number).toInt() }

    /** A feedback message as UserFeedModel; its userId field carries the thread's id, as the list screen opens it. */
    private fun feed(f: Map<String, Any?>): Map<String, Any?> {
        val author = data.list("users").firstOrNull { it["id"] == f["user_id"] }
        val thread = if (f.int("parent_id") == 0) f.int("id") else f.int("parent_id")
        return mapOf(
            "userId" to thread, "userNick" to (author?.get("nick") ?: ""), "userAvatar" to (author?.get("avatar") ?: ""),
            "feedContent" to f["content"], "feedTimestamp" to f["time"], "feedType" to f["type"], "feedImages" to f["images"],
            "feedCommentCount" to data.list("feeds").count { it.int("parent_id") == f.int("id") },
            "liked" to (data.list("feeds").any { it.int("parent_id") == f.int("id") && it["staff"] == true })
        )
    }

    fun register() {
        // The account page's menus, the same for every user.
        ApiServer.route("v1/user.userCenterMotionMenu") { data.list("motion_menus") }
        // The account page's badges: first is the messages (the user's unread ones), second the help
        // center (the user's feedback threads whose last message is a staff reply).
        ApiServer.route("v1/notification.usercenterV3") { call ->
            val unread = call.user?.let { u -> messagesOf(u).count { !isRead(u, it) } } ?: 0
            val replied = call.user?.let { u ->
                data.list("feeds").filter { it.int("user_id") == u.int("id") && it.int("parent_id") == 0 }.count { thread ->
                    data.list("feeds").filter { it.int("parent_id") == thread.int("id") }.maxByOrNull { it.int("time") }?.get("staff") == true
                }
            } ?: 0
            mapOf(
                "first" to mapOf("id" to 1, "title" to if (unread > 0) "$unread" else "", "icon" to "", "count" to unread, "link" to ""),
                "second" to mapOf("id" to 2, "title" to if (replied > 0) "New reply" else "", "icon" to "", "count" to replied, "link" to "")
            )
        }
        ApiServer.route("v1/share.info") { call ->
            data.list("shares").firstOrNull { it.int("target_id") == call.int("target_id") } ?: data.list("shares").first()
        }

        ApiServer.route("v1/siteMessage.getList") { call ->
            val u = call.requireUser()
            val type = call.int("type")
            val mine = messagesOf(u)
            val page = mine.filter { it.int("type") == type }.sortedByDescending { it.int("create_time") }
                .drop(call.int("offset")).take(call.int("limit", 15))
            mapOf(
                "messages" to page.map { message(u, it) },
                "counts" to (1..5).map { t -> mapOf("id" to t, "unReadCount" to mine.count { it.int("type") == t && !isRead(u, it) }) }
            )
        }
        ApiServer.route("v1/siteMessage.allRead") { call ->
            val u = call.requireUser()
            mark(u, messagesOf(u).filter { it.int("type") == call.int("type") }.map { it.int("id") }, false)
            ok()
        }
        ApiServer.route("v1/siteMessage.batchRead") { call -> mark(call.requireUser(), ids(call), false); ok() }
        ApiServer.route("v1/siteMessage.batchDelete") { call -> mark(call.requireUser(), ids(call), true); ok() }

        ApiServer.route("v1/feedback.my_feedback_list") { call ->
            val u = call.requireUser()
            data.list("feeds").filter { it.int("user_id") == u.int("id") && it.int("parent_id") == 0 }
                .sortedByDescending { it.int("time") }.drop(call.int("offset")).take(call.int("limit", 15)).map { feed(it) }
        }
        ApiServer.route("v1/feedback.detail") { call ->
            val u = call.requireUser()
            val id = call.int("feed_id")
            val first = data.list("feeds").firstOrNull { it.int("id") == id && it.int("user_id") == u.int("id") }
                ?: throw ApiError(404, "The feedback does not exist.", 404)
            (listOf(first) + data.list("feeds").filter { it.int("parent_id") == id }.sortedBy { it.int("time") }).map {
                if (it["staff"] == true) mapOf("reply" to mapOf("content" to it["content"], "timestamp" to it["time"], "images" to it["images"]))
                else mapOf("feed" to feed(it))
            }
        }
        ApiServer.route("v1/feedback.add") { call ->
            val u = call.requireUser()
            val parts = parts(call)
            val text = parts.firstOrNull { it.first == "feed_content" }?.second.orEmpty()
            val parent = parts.firstOrNull { it.first == "parent_id" }?.second?.toIntOrNull() ?: 0
            val id = data.nextId("feeds")
            // Each picture sent is kept as one of the server's plain pictures.
            val images = parts.filter { it.first == "feedback_image[]" }.indices.map { "${Routes.coverUrl(id * 10 + it)}" }
            if (text.isBlank() && images.isEmpty()) throw ApiError(4002, "Please write something.")
            data.list("feeds").add(mutableMapOf(
                "id" to id, "user_id" to u.int("id"), "parent_id" to parent, "content" to text, "images" to images, "time" to now(),
                "type" to (parts.firstOrNull { it.first == "feed_class" }?.second?.toIntOrNull() ?: 1), "staff" to false
            ))
            ok()
        }

        ApiServer.route("v1/user.nick") { call ->
            val nick = call.param("nickname")?.trim().orEmpty()
            if (nick.isEmpty()) throw ApiError(4003, "Please enter a nickname.")
            call.requireUser()["nick"] = nick
            ok()
        }
        ApiServer.route("v1/user.upload_avatar") { call ->
            val u = call.requireUser()
            if (parts(call).none { it.first == "avatar" }) throw ApiError(4004, "No picture was sent.")
            // The picture becomes one of the server's plain pictures.
            val url = "${Routes.coverUrl(100000 + u.int("id"))}&v=${now()}"
            u["avatar"] = url
            mapOf("url" to url)
        }

        ApiServer.route("v1/user.snsdetail") { call ->
            val u = call.requireUser()
            mapOf("accounts" to data.list("sns_bindings").filter { it.int("user_id") == u.int("id") }
                .map { mapOf("type" to it["type"], "account" to it["account"]) })
        }
        ApiServer.route("v1/user.bindsns") { call ->
            val u = call.requireUser()
            val platform = call.param("sns_platform").orEmpty()
            val token = call.param("code") ?: call.param("access_token")
            if (platform.isEmpty() || token.isNullOrEmpty()) throw ApiError(4005, "Sign-in failed.")
            val bindings = data.list("sns_bindings")
            if (bindings.any { it["type"] == platform && it["token"] == token && it.int("user_id") != u.int("id") })
                throw ApiError(4006, "This account is bound to another user.")
            bindings.removeAll { it.int("user_id") == u.int("id") && it["type"] == platform }
            bindings.add(mutableMapOf("user_id" to u.int("id"), "type" to platform, "token" to token, "account" to "${platform}_${token.take(6)}"))
            ok()
        }
        ApiServer.route("v1/user.snscancel") { call ->
            val u = call.requireUser()
            val source = call.param("source").orEmpty()
            // "email" unbinds the account's email address
            if (source == "email") {
                if (u["email"] == "") throw ApiError(4008, "This account is not bound.")
                u["email"] = ""
                return@route ok()
            }
            if (!data.list("sns_bindings").removeAll { it.int("user_id") == u.int("id") && it["type"] == source })
                throw ApiError(4008, "This account is not bound.")
            ok()
        }
    }
}
