// Part of the API stand-in (see ApiServer.kt): the endpoints of the shelf family: the signed-in user's shelf
// (pull, sync, add; rows in data/users.json "shelf"), books, catalogs and chapter subscriptions, read logs,
// scores and reports (lists in data/shelf.json).
package server

@Suppress("UNCHECKED_CAST")
object ShelfRoutes {
    private val data get() = ApiServer.data

    private fun now() = System.currentTimeMillis() / 1000

    private fun ok() = mapOf("code" to 200, "message" to "ok")

    private fun uid(call: Call) = call.requireUser()["id"] as Int

    private fun exists(bookId: Any?) = data.list("books").any { it["id"] == bookId }

    private fun rows(list: String, userId: Int) = data.list(list).filter { it["user_id"] == userId }

    private fun cover(bookId: Int) = mapOf("id" to "$bookId", "url" to Routes.coverUrl(bookId))

    private fun chapters(bookId: Int) = data.chapters(bookId).sortedBy { it["id"] as Int }

    /** The chapter ids of the book the user has bought; 0 stands for the whole book. */
    private fun owned(userId: Int?, bookId: Int) =
        data.list("subscriptions").filter { it["user_id"] == userId && it["book_id"] == bookId }.map { it["chapter_id"] as Int }

    private fun words(chapter: Map<String, Any?>) = (chapter["content"] as String).split(Regex("\\s+")).size

    private fun locked(chapter: Map<String, Any?>, owned: List<Int>) =
        chapter["locked"] == 1 && 0 !in owned && chapter["id"] !in owned

    /** A book record in the BookModel shape (book.show, book.batch). */
    fun bookModel(book: Map<String, Any?>): Map<String, Any?> {
        val id = book["id"] as Int
        val chapters = chapters(id)
        return mapOf(
            "bookId" to id, "bookName" to book["name"], "sectionId" to book["section"], "className" to book["class_name"],
            "subclassName" to book["subclass_name"], "tags" to (book["tags"] as List<*>).joinToString(","), "intro" to book["intro"],
            "authorName" to book["author"], "author" to mapOf("author_name" to book["author"], "user_id" to book["author_id"]),
            "cover" to Routes.coverUrl(id), "coverImage" to cover(id), "status" to book["status"], "updateTime" to book["update_time"],
            "lastChapterTime" to book["update_time"], "chapters" to chapters.size, "wordNumber" to book["words"], "score" to book["score"],
            "totalPv" to "${book["total_pv"]}", "lastChapterId" to (chapters.lastOrNull()?.get("id") ?: 0),
            "lastChapterTitle" to (chapters.lastOrNull()?.get("title") ?: ""), "isVipBook" to (book["vip"] == 1),
            "vipBookLabel" to book["vip"], "vipState" to book["vip"]
        )
    }

    /** CloudBookShelfModel of a shelf row. */
    private fun cloudBook(row: Map<String, Any?>): Map<String, Any?> {
        val book = data.book(row["book_id"] as Int)
        val model = bookModel(book)
        return mapOf(
            "tid" to "${book["id"]}", "name" to book["name"], "section_id" to book["section"], "book_status" to book["status"],
            "book_update" to book["update_time"], "book_chapters" to model["chapters"], "last_chapter_id" to model["lastChapterId"],
            "last_chapter_title" to model["lastChapterTitle"], "book_cover" to cover(book["id"] as Int), "book_score" to "${book["score"]}",
            "order" to row["order"], "order_file" to row["order_file"], "top" to row["top"], "vip_book_label" to book["vip"],
            "total_pv" to "${book["total_pv"]}", "class_name" to book["class_name"], "subclass_name" to book["subclass_name"]
        )
    }

    /** The user's shelf as the app reads it: folders (with their books) and the books outside any folder, highest order first. */
    private fun shelf(userId: Int): List<Map<String, Any?>> {
        val rows = rows("shelf", userId).sortedByDescending { (it["order"] as Number).toFloat() }
        val (books, folders) = rows.partition { it["book_id"] != 0 }
        return folders.map { folder ->
            mapOf("tid" to folder["tid"], "name" to folder["name"], "order" to folder["order"], "top" to folder["top"],
                "items" to books.filter { it["folder"] == folder["name"] }.map(::cloudBook))
        } + books.filter { book -> folders.none { it["name"] == book["folder"] } }.map(::cloudBook)
    }

    private fun shelfRow(userId: Int, bookId: Int, folder: String, order: Any?, top: Any? = 0, name: String = "", orderFile: Any? = order) =
        mutableMapOf<String, Any?>("user_id" to userId, "book_id" to bookId, "tid" to name, "name" to name, "folder" to folder,
            "order" to (order ?: 0), "order_file" to (orderFile ?: 0), "top" to (top ?: 0))

    /** ReadLogItemModel of a read log. */
    private fun readLogItem(log: Map<String, Any?>): Map<String, Any?> {
        val book = data.book(log["book_id"] as Int)
        return mapOf(
            "id" to book["id"], "bookName" to book["name"], "chapterId" to log["chapter_id"], "chapterName" to log["chapter_title"],
            "progress" to log["position"], "pageIndex" to log["page_index"], "readTime" to log["read_time"],
            "cover" to cover(book["id"] as Int), "lastChapterId" to bookModel(book)["lastChapterId"], "duration" to log["duration"]
        )
    }

    /** Writes the user's read position in a book over the stored one. */
    private fun saveLog(userId: Int, bookId: Int, chapterId: Int, position: Int, title: String? = null, readTime: Any? = now(), duration: Any? = 0) {
        data.book(bookId)
        val logs = data.list("read_logs")
        val log = logs.firstOrNull { it["user_id"] == userId && it["book_id"] == bookId }
            ?: mutableMapOf<String, Any?>("user_id" to userId, "book_id" to bookId, "page_index" to 0, "duration" to 0).also { logs += it }
        log["chapter_id"] = chapterId
        log["chapter_title"] = title?.ifEmpty { null } ?: chapters(bookId).firstOrNull { it["id"] == chapterId }?.get("title") ?: ""
        log["position"] = position
        log["read_time"] = readTime
        log["duration"] = (log["duration"] as Int) + ((duration as? Number)?.toInt() ?: 0)
    }

    /** The chapters a batch asks for: type 0 is the whole book, else the listed ones, less those already owned. */
    private fun batch(call: Call): Triple<Int, Boolean, List<Map<String, Any?>>> {
        val body = call.json as Map<String, Any?>
        val bookId = body["bookId"] as Int
        data.book(bookId)
        val owned = owned(call.user?.get("id") as Int?, bookId)
        val ids = body["chapterIds"] as List<*>
        val whole = body["type"] == 0
        return Triple(bookId, whole, chapters(bookId).filter { locked(it, owned) && (whole || it["id"] in ids) })
    }

    private fun report(call: Call, vararg fields: Pair<String, Any?>) {
        data.list("reports") += mutableMapOf("user_id" to call.user?.get("id"), "time" to now(), *fields)
    }

    /** The named parts of a multipart body (text parts as they are, quotes of JSON strings removed). */
    private fun parts(call: Call): Map<String, String> {
        val boundary = call.request.getHeader("Content-Type")?.substringAfter("boundary=", "").orEmpty()
        if (boundary.isEmpty()) return emptyMap()
        return call.body.split("--$boundary").mapNotNull { part ->
            val name = Regex("name=\"([^\"]*)\"").find(part)?.groupValues?.get(1) ?: return@mapNotNull null
            val file = Regex("filename=\"([^\"]*)\"").find(part)?.groupValues?.get(1)
            name to (file ?: part.substringAfter("\r\n\r\n").removeSuffix("\r\n").removeSurrounding("\""))
        }.toMap()
    }

    private fun complaint(chapterId: Int, type: Int) =
        mapOf("code" to 1, "msg" to "Thanks, we will look into it.", "data" to mapOf("chapterId" to chapterId, "type" to type, "success" to true))

    fun register() {
        // shelf
        ApiServer.route("v1/bookshelf.pull") { call ->
            val user = call.requireUser()
            mapOf("isMigration" to (user["shelf_migration"] == true), "books" to shelf(user["id"] as Int))
        }
        // The app sends its whole shelf; it becomes the server's (books the server lacks are dropped).
        ApiServer.route("v1/bookshelf.sync") { call ->
            val user = call.requireUser()
            val userId = user["id"] as Int
            val body = call.json as Map<String, Any?>
            val shelf = data.list("shelf")
            val old = rows("shelf", userId)
            fun top(bookId: Any?, name: Any?) = old.firstOrNull { it["book_id"] == bookId && it["name"] == name }?.get("top")
            shelf.removeAll { it["user_id"] == userId }
            for (item in body["items"] as List<Map<String, Any?>>) {
                val books = item["books"] as List<Map<String, Any?>>?
                if (books == null) {
                    if (exists(item["bookId"])) shelf += shelfRow(userId, item["bookId"] as Int, "", item["sort"], top(item["bookId"], ""))
                    continue
                }
                val name = item["name"] as String
                shelf += shelfRow(userId, 0, "", item["sort"], top(0, name), name).also { it["tid"] = item["id"] }
                books.filter { exists(it["bookId"]) }.forEach { shelf += shelfRow(userId, it["bookId"] as Int, name, it["sort"], top(it["bookId"], "")) }
            }
            if (body["isMigration"] == 1) user.remove("shelf_migration")
            shelf(userId)
        }
        // status 1 puts the book on the shelf (in folder parent_tid when given), any other takes it off.
        ApiServer.route("v1/bookshelf.save") { call ->
            val userId = uid(call)
            val bookId = call.int("tid")
            data.book(bookId)
            data.list("shelf").removeAll { it["user_id"] == userId && it["book_id"] == bookId }
            if (call.int("status") == 1) data.list("shelf") += shelfRow(
                userId, bookId, call.param("parent_tid").orEmpty(), call.param("order")?.toFloatOrNull(), call.int("top"),
                orderFile = call.param("order_file")?.toFloatOrNull()
            )
            ok()
        }
        // Books of the user's shelf (in the section) to rate: not rated yet and not dismissed.
        ApiServer.route("v1/bookshelf.gradeBook") { call ->
            val userId = uid(call)
            val section = call.int("section")
            val done = (rows("scores", userId) + rows("grade_dislikes", userId)).map { it["book_id"] }
            val books = rows("shelf", userId).map { it["book_id"] }.filter { it != 0 && it !in done }.map { data.book(it as Int) }
            mapOf("data" to books.filter { section <= 0 || it["section"] == section }.map {
                mapOf("bookId" to it["id"], "bookName" to it["name"], "authorName" to it["author"], "cover" to cover(it["id"] as Int),
                    "score" to it["score"], "intro" to it["intro"], "label" to it["class_name"])
            })
        }
        ApiServer.route("v1/bookshelf.gradeDislike") { call ->
            data.list("grade_dislikes") += mutableMapOf("user_id" to uid(call), "book_id" to data.book(call.int("book_id"))["id"])
            ok()
        }

        // books and catalogs
        ApiServer.route("v1/book.show") { call -> bookModel(data.book(call.int("book_id"))) }
        ApiServer.route("v1/book.batch") { call ->
            ((call.json as Map<String, Any?>)["bookIds"] as List<*>).filter(::exists).map { bookModel(data.book(it as Int)) }
        }
        for (book in data.list("books")) {
            val bookId = book["id"] as Int
            // sort 1 lists the newest chapter first; chapters the user has bought are not locked.
            ApiServer.route("v1/book/$bookId/simple_chapters") { call ->
                data.book(bookId)
                val owned = owned(call.user?.get("id") as Int?, bookId)
                val list = chapters(bookId).map {
                    mapOf("chapterId" to it["id"], "title" to it["title"], "isLocked" to locked(it, owned),
                        "wordCount" to words(it))
                }
                mapOf("chapters" to if (call.int("sort") == 1) list.reversed() else list)
            }
        }
        ApiServer.route("v1/book.free_info") { call ->
            val bookId = data.book(call.int("book_id"))["id"] as Int
            mapOf("bookId" to bookId, "isFree" to chapters(bookId).none { it["locked"] == 1 }, "endTime" to 0)
        }
        // The end page of a book: its last chapter, and where the user's read log stands among its chapters.
        ApiServer.route("v1/book.getBookInfoByBookLastPage") { call ->
            val bookId = data.book(call.int("book_id"))["id"] as Int
            val ids = chapters(bookId).map { it["id"] }
            val log = data.list("read_logs").firstOrNull { it["user_id"] == call.user?.get("id") && it["book_id"] == bookId }
            mapOf("data" to mapOf("bookId" to bookId, "chapterId" to (ids.lastOrNull() ?: 0),
                "lastPage" to ids.indexOf(log?.get("chapter_id")) + 1, "totalPages" to ids.size))
        }
        // Books of the same genre the user has neither on the shelf nor in the read logs, most read first.
        ApiServer.route("v1/book.similar_hot_unread") { call ->
            val book = data.book(call.int("book_id"))
            val userId = call.user?.get("id")
            val seen = (data.list("shelf") + data.list("read_logs")).filter { it["user_id"] == userId }.map { it["book_id"] }
            val similar = data.list("books").filter { it["class_name"] == book["class_name"] && it["id"] != book["id"] && it["id"] !in seen }
            val books = similar.sortedByDescending { it["total_pv"] as Int }.take(call.int("limit", 6))
            mapOf("title" to "More like ${book["name"]}", "total" to similar.size, "count" to books.size, "books" to books.map {
                mapOf("id" to it["id"], "sectionId" to it["section"], "name" to it["name"], "tags" to (it["tags"] as List<*>).joinToString(","),
                    "status" to it["status"], "className" to it["class_name"], "subclassName" to it["subclass_name"],
                    "cover" to cover(it["id"] as Int), "score" to it["score"], "vipBookLabel" to it["vip"], "totalPv" to "${it["total_pv"]}")
            })
        }

        // chapter subscriptions (paid from the user's coins, then premium)
        ApiServer.route("v1/chapter.ordered") { call ->
            val userId = uid(call)
            val book = data.book(call.int("book_id"))
            val model = bookModel(book)
            val owned = owned(userId, book["id"] as Int)
            mapOf("bookId" to book["id"], "name" to book["name"], "cover" to model["cover"], "updateTime" to book["update_time"],
                "status" to book["status"], "lastChapterTitle" to model["lastChapterTitle"], "isAutoSubscribed" to (0 in owned),
                "autoSubscribe" to if (rows("auto_subscribe", userId).any { it["book_id"] == book["id"] }) 1 else 0,
                "remain" to owned.filter { it != 0 })
        }
        ApiServer.route("v1/chapter.batch_tips") { call ->
            val (_, _, list) = batch(call)
            val price = list.sumOf { it["price"] as Int }
            mapOf("startChapterTitle" to (list.firstOrNull()?.get("title") ?: ""), "endChapterTitle" to (list.lastOrNull()?.get("title") ?: ""),
                "count" to list.size, "price" to price, "discountPrice" to price)
        }
        ApiServer.route("v1/chapter.batch2") { call ->
            val user = call.requireUser()
            val (bookId, whole, list) = batch(call)
            val price = list.sumOf { it["price"] as Int }
            val coin = user["coin"] as Int
            val premium = user["premium"] as Int
            if (coin + premium < price) throw ApiError(9006, "Not enough coins.")
            user["coin"] = maxOf(coin - price, 0)
            user["premium"] = premium - maxOf(price - coin, 0)
            val bought = if (whole) listOf(0) else list.map { it["id"] as Int }
            bought.forEach { data.list("subscriptions") += mutableMapOf("user_id" to user["id"], "book_id" to bookId, "chapter_id" to it) }
            // The auto-subscribe choice is kept per book and answered by chapter.ordered.
            data.list("auto_subscribe").removeAll { it["user_id"] == user["id"] && it["book_id"] == bookId }
            if ((call.json as Map<*, *>)["autoSubscribe"] == true) data.list("auto_subscribe") += mutableMapOf("user_id" to user["id"], "book_id" to bookId)
            mapOf("book_id" to bookId, "chapter_ids" to bought, "coin" to user["coin"], "premium" to user["premium"])
        }
        ApiServer.route("v1/chapter.download_batch_list") { call ->
            val bookId = data.book(call.int("book_id"))["id"] as Int
            val owned = owned(call.user?.get("id") as Int?, bookId)
            val items = chapters(bookId).withIndex().filter { (it.value["id"] as Int) >= call.int("begin_chapter_id") }.map { (index, chapter) ->
                mapOf("id" to chapter["id"], "title" to chapter["title"], "wordCount" to words(chapter), "price" to chapter["price"],
                    "isVip" to locked(chapter, owned), "sort" to index + 1)
            }
            mapOf("items" to items, "bookId" to bookId, "total" to items.size, "pageSize" to items.size)
        }

        // read logs
        ApiServer.route("v1/readlog.save") { call ->
            val log = call.json as Map<String, Any?>
            saveLog(uid(call), log["id"] as Int, log["chapterId"] as Int, log["position"] as Int, log["chapterTitle"] as String?, log["readTime"], log["duration"])
            ok()
        }
        ApiServer.route("v1/dp.user_read_chapter") { call ->
            val userId = uid(call)
            val bookId = call.int("book_id")
            val position = data.list("read_logs").firstOrNull { it["user_id"] == userId && it["book_id"] == bookId }?.get("position") as Int?
            saveLog(userId, bookId, call.int("chapter_id"), position ?: 0)
            ok()
        }
        ApiServer.route("v1/readlog.get") { call ->
            val book = data.book(call.int("book_id"))
            val log = rows("read_logs", uid(call)).firstOrNull { it["book_id"] == book["id"] }
            mapOf("id" to book["id"], "bookName" to book["name"], "chapterId" to (log?.get("chapter_id") ?: 0), "readTime" to (log?.get("read_time") ?: 0),
                "duration" to (log?.get("duration") ?: 0), "chapterTitle" to (log?.get("chapter_title") ?: ""), "position" to (log?.get("position") ?: 0))
        }
        // Newest first, next_offset entries in, limit at a time; section keeps the books of that section.
        ApiServer.route("v1/readlog.pull") { call ->
            val section = call.int("section")
            val logs = rows("read_logs", uid(call)).filter { section <= 0 || data.book(it["book_id"] as Int)["section"] == section }
                .sortedByDescending { (it["read_time"] as Number).toLong() }
            val offset = call.int("next_offset")
            val page = logs.drop(offset).take(call.int("limit", 20))
            mapOf("data" to page.map(::readLogItem), "total" to logs.size, "next_offset" to offset + page.size,
                "next_id" to "${offset + page.size}", "has_more" to (offset + page.size < logs.size))
        }
        // Entries are "bookId_chapterId_position".
        ApiServer.route("v1/readlog.batchsave") { call ->
            val userId = uid(call)
            ((call.json as Map<String, Any?>)["bookIds"] as List<String>).map { it.split('_').map(String::toInt) }
                .forEach { (bookId, chapterId, position) -> saveLog(userId, bookId, chapterId, position) }
            ok()
        }
        ApiServer.route("v1/readlog.delete") { call ->
            val userId = uid(call)
            val ids = ((call.json as Map<String, Any?>)["bookIds"] as List<String>).map(String::toInt)
            data.list("read_logs").removeAll { it["user_id"] == userId && it["book_id"] in ids }
            ok()
        }
        ApiServer.route("v1/report.reading") { call ->
            val user = call.requireUser()
            user["reading_time"] = ((user["reading_time"] as Int?) ?: 0) + call.int("during")
            mapOf("during" to call.int("during"), "total" to user["reading_time"])
        }

        // scores
        ApiServer.route("v1/score.post") { call ->
            val userId = uid(call)
            val bookId = data.book(call.int("score_target"))["id"]
            data.list("scores").removeAll { it["user_id"] == userId && it["book_id"] == bookId }
            data.list("scores") += mutableMapOf("user_id" to userId, "book_id" to bookId,
                "translation_quality" to call.int("translation_quality"), "story_development" to call.int("story_development"))
            ok()
        }
        ApiServer.route("v1/book.user_score") { call ->
            val bookId = data.book(call.int("book_id"))["id"]
            rows("scores", uid(call)).firstOrNull { it["book_id"] == bookId } ?: mapOf("book_id" to bookId)
        }

        // reports
        ApiServer.route("v1/report.book_content") { call ->
            report(call, "kind" to "book", "book_id" to data.book(call.int("book_id"))["id"], "chapter_id" to call.int("chapter_id"), "type" to call.param("type"))
            ok()
        }
        ApiServer.route("v1/complaint.submit_save") { call ->
            report(call, "kind" to "chapter", "book_id" to data.book(call.int("book_id"))["id"], "chapter_id" to call.int("chapter_id"),
                "type" to call.int("complaint_type"))
            complaint(call.int("chapter_id"), call.int("complaint_type"))
        }
        ApiServer.route("v1/comment.complaint_save") { call ->
            report(call, "kind" to "comment", "comment_id" to call.int("comment_id"), "type" to call.int("complaint_type"))
            complaint(0, call.int("complaint_type"))
        }
        ApiServer.route("v1/report.error_submit") { call ->
            val parts = parts(call)
            if (parts["content"].isNullOrBlank()) throw ApiError(400, "Please describe the problem.")
            report(call, "kind" to "error", "content" to parts["content"], "page_url" to parts["page_url"], "file" to parts["file"])
            ok()
        }
    }
}
