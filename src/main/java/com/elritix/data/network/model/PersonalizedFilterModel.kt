/*
 * A filtered book list held under data with a type; each Book brings its cover, the text of its
 * first chapter, previews of chapters one to four, and display fields.
 */
package com.elritix.data.network.model

import com.elritix.common.network.model.ImageModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PersonalizedFilterModel(
    val data: Data = Data(),
) {
    @JsonClass(generateAdapter = true)
    data class Data(
        val type: Int = 0,
        val books: List<Book> = emptyList(),
    )

    /**
     * totalPv is a display string, with sourceTotalPv as an Int beside it; only cover may be null.
     */
    @JsonClass(generateAdapter = true)
    data class Book(
        val bookId: Int = 0,
        val bookName: String = "",
        val cover: ImageModel? = null,
        val chapterPre4: ChapterPre = ChapterPre(),
        val chapter1Content: String = "",
        val bookStatus: Int = 0,
        val bookSubclassName: String = "",
        val bookTag: String = "",
        val bookIntro: String = "",
        val totalPv: String = "",
        val sourceTotalPv: Int = 0,
    )

    /**
     * ChapterPre uses four fixed slots rather than a list, each defaulting to an empty
     * ChapterPreItemModel with id 0.
     */
    @JsonClass(generateAdapter = true)
    data class ChapterPre(
        val chapter1: ChapterPreItemModel = ChapterPreItemModel(),
        val chapter2: ChapterPreItemModel = ChapterPreItemModel(),
        val chapter3: ChapterPreItemModel = ChapterPreItemModel(),
        val chapter4: ChapterPreItemModel = ChapterPreItemModel(),
    )
}
