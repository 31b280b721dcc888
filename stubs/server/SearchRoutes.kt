// Part of the API stand-in (see ApiServer.kt): the endpoints of the search screens (search by keyword,
// name, tags and filters over the books of data/books.json; filter options; hot books), the user-action
// popups and the reading preferences (data/search.json).
package server

object SearchRoutes {
    private const val PAGE_SIZE = 10
    /** The genre page lists tags among its categories; a tag's category id is this plus its id. */
    private const val TAG_CATEGORY = 1000
    private val data get() = ApiServer.data

    fun register() {
        ApiServer.route("v1/search.multi") { call -> page(call, find(call)) }
        ApiServer.route("v1/search.book_name") { call ->
            val word = call.param("keyword").orEmpty().lowercase()
            val section = call.int("sex")
            page(call, data.list("books").filter {
                (section <= 0 || it["section"] == section) && (it["name"] as String).lowercase().contains(word)
            })
        }
        // The other books of a book's author, the book itself too when is_get_current_book is 1.
        ApiServer.route("v1/search.same_author") { call ->
            val book = data.book(call.int("book_id"))
            data.list("books").filter { it["author_id"] == book["author_id"] && (it !== book || call.int("is_get_current_book") == 1) }.map { searchBook(it) }
        }
        ApiServer.route("v1/search.filters") { call ->
            val found = find(call)
            val tags = tagNames()
            mapOf(
                "tags" to found.flatMap { tags(it) }.distinct().map { mapOf("id" to tags.indexOf(it) + 1, "name" to it) },
                "status" to data.list("search_status").filter { s -> found.any { it["status"] == s["id"] } },
                "sort" to data.list("search_sorts"),
            )
        }
        ApiServer.route("v1/hotsearch.book") { call ->
            val section = call.int("section", 1)
            mapOf(
                "sectionId" to section,
                "title" to (data.list("hot_sections").firstOrNull { it["section"] == section }?.get("title") ?: ""),
                "books" to data.list("books").filter { it["section"] == section }
                    .sortedByDescending { (it["total_pv"] as Number).toLong() }.take(6).map { searchBook(it) },
            )
        }
        ApiServer.route("v1/popup.user_action") {
            val active = activePopups(null)
            val now = System.currentTimeMillis() / 1000
            mapOf(
                // The popups are good until the first of them ends, for a day at most.
                "time" to (active.map { (it["endTime"] as Number).toLong() } + (now + 86400)).min(),
                "pops" to active.groupBy { it["popPosition"] as String }.mapValues { (_, pops) ->
                    mapOf("enabled" to pops.any { it["runtime"] == true }, "actions" to actions(pops))
                },
            )
        }
        ApiServer.route("v1/popup.user_action_page") { call -> actions(activePopups(call.param("pop_position"))) }
        ApiServer.route("v1/user.preference_save") { call ->
            val items = ((call.json as Map<*, *>)["list"] as List<*>).map { it as Map<*, *> }
            call.requireUser()["prefers"] = items.associate { it["name"] to it["value"] }
            mapOf("code" to 200, "message" to "Saved")
        }
        ApiServer.route("v1/user.reading_preference_list") { call ->
            val sections = idList(call, "sectionIds")
            val checked = call.user?.get("reading_prefers") as? List<*> ?: emptyList<Any>()
            mapOf("list" to data.list("genres").filter { it["section"] in sections }.map {
                mapOf("id" to it["id"], "name" to it["name"], "check" to (it["id"] in checked))
            })
        }
        ApiServer.route("v1/user.reading_preference_save") { call ->
            call.requireUser()["reading_prefers"] = idList(call, "sectionIds")
            mapOf("code" to 200, "message" to "Saved")
        }
    }

    /** The books a search request asks for, in the order it asks for (data order by default). */
    private fun find(call: Call): List<Map<String, Any?>> {
        val word = call.param("keyword").orEmpty().lowercase()
        // Sections 1 and 2 pick theirs; any other value (a genre page sends the language's section) keeps all.
        val sections = (ints(call.param("authorId")) + listOfNotNull(call.param("sex")?.toIntOrNull())).filter { it in 1..2 }
        // A category is a genre, or a tag of the genre page (tagCategoryId).
        val categories = ints(call.param("categoryId"))
        val genres = categories.filter { it < TAG_CATEGORY }.map { data.list("genres").firstOrNull { g -> g["id"] == it } }
        val categoryTags = categories.filter { it > TAG_CATEGORY }.mapNotNull { tagNames().getOrNull(it - TAG_CATEGORY - 1) }
        val status = ints(call.param("statusId"))
        val tagIds = call.param("tagId")?.split(',')?.map { it.trim() }.orEmpty()
        val tagNames = tagNames()
        val wanted = tagIds.map { it.toIntOrNull()?.let { id -> tagNames.getOrNull(id - 1) } ?: it }
        val begin = call.param("wordBegin")?.toIntOrNull() ?: 0
        val end = call.param("wordEnd")?.toIntOrNull()?.takeIf { it > 0 } ?: Int.MAX_VALUE
        val found = data.list("books").filter { b ->
            (word.isEmpty() || listOf(b["name"], b["author"], b["class_name"], b["subclass_name"]).any {
                (it as String).lowercase().contains(word)
            } || tags(b).any { it.lowercase() == word }) &&
                (sections.isEmpty() || b["section"] in sections) &&
                (categories.isEmpty() || genres.any { it != null && it["section"] == b["section"] && it["name"] == b["class_name"] } ||
                    tags(b).any { it in categoryTags }) &&
                (status.isEmpty() || b["status"] in status) &&
                (wanted.isEmpty() || tags(b).any { it in wanted }) &&
                (b["words"] as Int) in begin..end
        }
        val order = call.param("orderCol")?.let { o ->
            data.list("search_sorts").firstOrNull { it["type"] == o || it["id"].toString() == o || it["name"] == o }
        } ?: return found
        return found.sortedByDescending { (it[order["type"] as String] as Number).toDouble() }
    }

    /**
     * One page (page, limitNum) of the books; next_offset is the next page to ask for while this page
     * holds books, -1 for a page past the end (the screens end their paging on a negative one).
     */
    private fun page(call: Call, books: List<Map<String, Any?>>): Map<String, Any?> {
        val page = call.int("page")
        val size = call.int("limitNum").takeIf { it > 0 } ?: PAGE_SIZE
        val next = if (page * size < books.size) page + 1 else -1
        return mapOf(
            "data" to books.drop(page * size).take(size).map { searchBook(it) },
            "total" to books.size, "next_offset" to next, "all_total" to books.size, "has_more" to ((page + 1) * size < books.size),
        )
    }

    private fun ints(text: String?): List<Int> = text?.split(',')?.mapNotNull { it.trim().toIntOrNull() }.orEmpty()

    private fun idList(call: Call, name: String): List<Int> =
        ((call.json as? Map<*, *>)?.get(name) as? List<*>).orEmpty().map { (it as Number).toInt() }

    private fun tags(book: Map<String, Any?>): List<String> = (book["tags"] as List<*>).map { it.toString() }

    /** Every tag of the books, sorted; a tag's id is its place in this list, from 1. */
    private fun tagNames(): List<String> = data.list("books").flatMap { tags(it) }.distinct().sorted()

    /** The category id the genre page gives a tag (search.multi's categoryId finds its books). */
    fun tagCategoryId(tag: String) = TAG_CATEGORY + tagNames().indexOf(tag) + 1

    private fun cover(book: Map<String, Any?>) = mapOf("id" to book["id"].toString(), "url" to Routes.coverUrl(book["id"] as Int))

    private fun searchBook(b: Map<String, Any?>) = mapOf(
        "id" to b["id"], "sectionId" to b["section"], "name" to b["name"], "authorName" to b["author"],
        "tags" to tags(b).joinToString(","), "intro" to b["intro"], "wordCount" to b["words"], "status" to b["status"],
        "className" to b["class_name"], "subclassName" to b["subclass_name"], "cover" to cover(b),
        "bookScore" to b["score"], "totalPv" to b["total_pv"].toString(),
    )

    private fun bookModel(b: Map<String, Any?>) = mapOf(
        "bookId" to b["id"], "bookName" to b["name"], "sectionId" to b["section"], "authorName" to b["author"],
        "className" to b["class_name"], "subclassName" to b["subclass_name"], "tags" to tags(b).joinToString(","),
        "intro" to b["intro"], "cover" to Routes.coverUrl(b["id"] as Int), "coverImage" to cover(b), "status" to b["status"],
        "wordNumber" to b["words"], "score" to b["score"], "totalPv" to b["total_pv"].toString(),
        "updateTime" to b["update_time"], "isVipBook" to (b["vip"] == 1),
    )

    /** The popups running now (of one page, or of all). */
    private fun activePopups(page: String?): List<Map<String, Any?>> {
        val now = System.currentTimeMillis() / 1000
        return data.list("user_action_popups").filter {
            (page == null || it["popPosition"] == page) &&
                (it["startTime"] as Number).toLong() <= now && now < (it["endTime"] as Number).toLong()
        }
    }

    /** A page's popups by trigger (enter, exit...); where several share one, the weightiest. */
    private fun actions(pops: List<Map<String, Any?>>) = pops.groupBy { it["trigger"] as String }.mapValues { (_, same) ->
        val pop = same.maxBy { it["popupWeight"] as Int }
        val books = (pop["book_ids"] as List<*>).map { data.book(it as Int) }
        pop.filterKeys { it != "trigger" && it != "book_ids" && it != "runtime" } + mapOf(
            "updateTime" to pop["startTime"], "books" to books.map { bookModel(it) },
            "image" to (books.firstOrNull()?.let { Routes.coverUrl(it["id"] as Int) } ?: ""),
        )
    }
}
