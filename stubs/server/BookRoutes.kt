// Part of the API stand-in (see ApiServer.kt): the endpoints of the book screens (home feed, store blocks, channels,
// recommendations, genres, rankings, the reader's end page), computed from data/books.json and data/store.json.
package server

import java.util.Base64

object BookRoutes {
    private val data get() = ApiServer.data
    private val books get() = data.list("books")

    /** Section 1 or 2 keeps that section's records; any other value (the app sends -1 when none is set) keeps all. */
    private fun <T : Map<String, Any?>> List<T>.inSection(section: Int) = filter { section !in 1..2 || it["section"] == section }

    private fun Map<String, Any?>.num(key: String) = (this[key] as? Number)?.toDouble() ?: 0.0

    private fun List<Map<String, Any?>>.by(key: String) = sortedByDescending { it.num(key) }

    private fun <T> List<T>.page(offset: Int, limit: Int) = drop(offset).take(limit)

    @Suppress("UNCHECKED_CAST")
    private fun Map<String, Any?>.list(key: String) = this[key] as List<Map<String, Any?>>

    private fun Map<String, Any?>.tags() = (this["tags"] as List<*>).joinToString(",")

    /** The books a block or page names, in its order, or else the pool ordered by its sort field. */
    private fun pick(rule: Map<String, Any?>, pool: List<Map<String, Any?>>) =
        (rule["books"] as List<*>?)?.mapNotNull { id -> pool.firstOrNull { it["id"] == id } } ?: pool.by(rule["sort"] as String)

    private fun block(id: Int) = data.list("blocks").firstOrNull { it["id"] == id } ?: throw ApiError(404, "No such recommendation.", 404)

    private fun channel(id: String?) = data.list("channels").firstOrNull { it["id"] == id } ?: throw ApiError(404, "No such channel.", 404)

    private fun channelBooks(c: Map<String, Any?>) = books.inSection(c["section"] as Int).filter { it["class_name"] == c["class_name"] }

    private fun cover(id: Int) = mapOf("id" to "$id", "url" to Routes.coverUrl(id))

    /** BookModel. */
    private fun book(b: Map<String, Any?>): Map<String, Any?> {
        val id = b["id"] as Int
        val chapters = data.chapters(id)
        return mapOf(
            "bookId" to id, "bookName" to b["name"], "sectionId" to b["section"], "className" to b["class_name"],
            "subclassName" to b["subclass_name"], "tags" to b.tags(), "intro" to b["intro"], "authorName" to b["author"],
            "author" to mapOf("author_name" to b["author"], "user_id" to b["author_id"]), "cover" to Routes.coverUrl(id),
            "coverImage" to cover(id), "status" to b["status"], "updateTime" to b["update_time"], "chapters" to chapters.size,
            "wordNumber" to b["words"], "score" to b["score"], "totalPv" to "${b["total_pv"]}", "vipBookLabel" to b["vip"],
            "isVipBook" to (b["vip"] == 1), "lastChapterId" to (chapters.lastOrNull()?.get("id") ?: 0),
            "lastChapterTitle" to (chapters.lastOrNull()?.get("title") ?: ""),
        )
    }

    /** StoreRecommendModel: a block with the books it shows (show_num of them unless all). */
    private fun block(rule: Map<String, Any?>, pool: List<Map<String, Any?>>, all: Boolean = false): Map<String, Any?> {
        val shown = if (all) pool else pool.take(rule["show_num"] as Int)
        return mapOf(
            "name" to rule["name"], "type" to (rule["type"] ?: 0), "posId" to (rule["id"] ?: 0), "showType" to (rule["show_type"] ?: ""),
            "showNum" to shown.size, "totalNum" to pool.size, "discountTime" to (rule["discount_time"] ?: 0), "books" to shown.map(::book),
        )
    }

    /** RankBookModel at its place in the ranking. */
    private fun rankBook(b: Map<String, Any?>, rank: Int) = mapOf(
        "id" to b["id"], "sectionId" to b["section"], "name" to b["name"], "author" to b["author"], "tags" to b.tags(),
        "className" to b["class_name"], "subclassName" to b["subclass_name"], "coverImage" to cover(b["id"] as Int), "score" to b["score"],
        "wordCount" to b["words"], "status" to b["status"], "totalPv" to "${b["total_pv"]}", "rank" to rank,
        "lastTime" to b["update_time"], "vipLabel" to b["vip"], "intro" to b["intro"],
    )

    fun register() {
        // Home feed: the section's blocks (and those for every section); new-reader blocks only when new_user=1.
        ApiServer.route("v1/recommend.index2") { call ->
            val section = call.int("section", -1)
            data.list("blocks").filter { (it["section"] == 0 || section !in 1..2 || it["section"] == section) && (it["new_user"] == null || call.int("new_user") == 1) }
                .map { block(it, pick(it, books.inSection(section))) }
        }
        // One block with all its books, or with the shown ones only.
        ApiServer.route("v1/recommend.get_more") { call ->
            val rule = block(call.int("tj_id"))
            block(rule, pick(rule, books.inSection(call.int("section", -1))), all = call.int("is_only_current") != 1)
        }
        // A block's books split by genre.
        ApiServer.route("v1/item_recommend.index") { call ->
            val rule = block(call.int("id"))
            val groups = pick(rule, books.inSection(call.int("section", -1))).groupBy { it["class_name"] }
            mapOf("name" to rule["name"], "recommend" to groups.map { (name, list) -> block(mapOf("name" to name, "type" to rule["type"], "id" to rule["id"]), list, all = true) })
        }
        // A discount block, a page of limit books after the book next_id; nextId is the page's last book while more remain.
        ApiServer.route("v1/recommend.discoun_book") { call ->
            val rule = block(call.int("id"))
            val pool = pick(rule, books)
            val start = pool.indexOfFirst { it["id"] == call.int("next_id") } + 1
            val page = pool.page(start, call.int("limit", 10))
            block(rule, page, all = true) + mapOf("totalNum" to pool.size, "nextId" to (if (start + page.size < pool.size) page.last()["id"] else 0))
        }
        ApiServer.route("v1/index.channelList") { call ->
            mapOf("list" to data.list("channels").inSection(call.int("section", -1)).map { c -> mapOf("id" to c["id"], "name" to c["name"], "type" to c["type"], "tag" to c["tag"]) })
        }
        // A channel's page: the channel blocks over the books of its genre.
        ApiServer.route("v1/channel.index") { call ->
            val c = channel(call.param("channel_id"))
            mapOf("name" to c["name"], "recommend" to data.list("channel_blocks").map { block(it, channelBooks(c).by(it["sort"] as String)) })
        }
        ApiServer.route("v1/index.guessyoulike") { call ->
            channelBooks(channel(call.param("channel_id"))).by("score").page(call.int("offset"), call.int("limit", 12)).map(::book)
        }
        ApiServer.route("v1/index.updateBookList") { call ->
            val c = channel(call.param("channel_id"))
            val pool = channelBooks(c).by("update_time")
            mapOf("title" to "Latest in ${c["name"]}", "list" to pool.page(call.int("offset"), call.int("limit", 12)).map(::book), "total" to pool.size)
        }
        // A named recommendation position (app_page), num books of the section.
        ApiServer.route("v1/recommend.get") { call ->
            val rule = data.list("pages").firstOrNull { it["app_page"] == call.param("app_page") } ?: throw ApiError(404, "No such recommendation.", 404)
            val pool = pick(rule, books.inSection(call.int("section", -1)))
            val items = call.int("num").takeIf { it > 0 }?.let { pool.take(it) } ?: pool
            mapOf("title" to rule["title"], "items" to items.map(::book), "count" to pool.size, "time" to System.currentTimeMillis() / 1000, "page" to 1)
        }
        // v1/book.batch: ShelfRoutes answers it.
        // Genres of the section, then the tags its books carry.
        ApiServer.route("v1/recommend.tag_group_list") { call ->
            val section = call.int("section", -1)
            val pool = books.inSection(section)
            val genres = data.list("genres").inSection(section).map { g ->
                val top = pool.firstOrNull { it["class_name"] == g["name"] }
                mapOf("id" to g["id"], "name" to g["name"], "type" to 1, "icon" to (top?.let { Routes.coverUrl(it["id"] as Int) } ?: ""))
            }
            val tags = pool.flatMap { it["tags"] as List<*> }.distinct().map { tag ->
                mapOf("id" to SearchRoutes.tagCategoryId(tag as String), "name" to tag, "type" to 2, "icon" to "")
            }
            mapOf("list" to listOf(mapOf("title" to "Genres", "list" to genres), mapOf("title" to "Tags", "list" to tags)))
        }
        // The reader's end page: the limit books most like book_id (same section, shared genre and tags, then score); the
        // one at offset comes with its first chapter_limit chapters, their text in Base64.
        ApiServer.route("v1/recommend.get_with_content") { call ->
            val me = data.book(call.int("book_id"))
            val tags = me["tags"] as List<*>
            val likeness = { b: Map<String, Any?> -> (if (b["section"] == me["section"]) 10 else 0) + (if (b["class_name"] == me["class_name"]) 1 else 0) + (b["tags"] as List<*>).count { it in tags } }
            val pool = books.filter { it !== me }.sortedWith(compareByDescending(likeness).thenByDescending { it.num("score") }).take(call.int("limit", 5))
            val offset = call.int("offset")
            val b = pool.getOrNull(offset) ?: throw ApiError(404, "No more books.", 404)
            val id = b["id"] as Int
            val chapters = data.chapters(id)
            mapOf(
                "bookId" to id, "name" to b["name"], "authorName" to b["author"], "intro" to b["intro"], "tags" to b.tags(),
                "className" to b["class_name"], "subclassName" to b["subclass_name"], "status" to b["status"], "wordCount" to b["words"],
                "chapterCount" to chapters.size, "score" to b["score"], "totalPv" to "${b["total_pv"]}", "sectionId" to b["section"],
                "lastChapterId" to (chapters.lastOrNull()?.get("id") ?: 0), "cover" to cover(id), "updateTime" to b["update_time"],
                "vipBookLabel" to b["vip"], "traceId" to "end-${me["id"]}", "total" to pool.size, "offset" to offset, "keywords" to b.tags(),
                "chapters" to chapters.take(call.int("chapter_limit", 1)).map { c ->
                    mapOf("id" to c["id"], "title" to c["title"], "content" to Base64.getEncoder().encodeToString((c["content"] as String).toByteArray()))
                },
            )
        }
        // Ranking tabs; each select's rankType names the field its books are ranked by.
        ApiServer.route("v1/bookRank2.list") { call ->
            val count = books.inSection(call.int("section", -1)).size
            mapOf("data" to data.list("rank_tabs").map { it + ("count" to count) })
        }
        // A page (from 1) of limit books of a ranking; an unknown rank_id gives the first ranking.
        ApiServer.route("v1/bookRank2.book_list") { call ->
            val selects = data.list("rank_tabs").flatMap { it.list("selects") }
            val rank = selects.firstOrNull { "${it["rankId"]}" == call.param("rank_id") } ?: selects.first()
            val limit = call.int("limit", 15)
            val ranked = books.inSection(call.int("section", -1)).by(rank["rankType"] as String)
            mapOf("title" to rank["rankTitle"], "list" to ranked.withIndex().toList().page((maxOf(call.int("page", 1), 1) - 1) * limit, limit).map { (i, b) -> rankBook(b, i + 1) })
        }
        // Personalized books: the section's best, leaving out those already shown on this device, after last_book_id.
        ApiServer.route("v1/pr1/getList") { call ->
            val device = call.request.getHeader("Device-Uuid") ?: ""
            val seen = data.list("exposures").filter { it["device"] == device }.flatMap { it["book_ids"] as List<*> }.toSet()
            val pool = books.inSection(call.int("section", -1)).by("score").filter { it["id"] !in seen }
            val start = pool.indexOfFirst { "${it["id"]}" == call.param("last_book_id") } + 1
            val rule = data.list("personalized").first()
            val picked = pool.page(start, rule["show_num"] as Int)
            // the picked books also come as one board, with its title and its place in the feed
            val board = mapOf("board" to block(rule, picked), "title" to rule["title"], "position" to rule["position"])
            mapOf("books" to picked.map(::book), "boards" to listOf(board))
        }
        // Records the personalized books shown on the device.
        ApiServer.route("v1/pr2/book/show") { call ->
            val body = call.json as Map<*, *>
            data.list("exposures").add(mutableMapOf("device" to (call.request.getHeader("Device-Uuid") ?: ""), "book_ids" to body["bookIds"], "timestamp" to body["timestamp"]))
            emptyMap<String, Any>()
        }
    }
}
