package com.elritix.data

import app.model2.BookCover
import com.elritix.data.network.model.BookRecommendModel
import model.BookRecommendItem
import model.BookRecommendList

internal object PreferenceRecommendBooksMapper : (BookRecommendModel) -> BookRecommendList {

    override fun invoke(it: BookRecommendModel): BookRecommendList {
        // Item order is kept. A null image stays null; any other becomes a cover. All other
        // item fields are copied one to one, and title, subtitle, moreLink and type are copied
        // unchanged.
        return BookRecommendList(
            it.items.map { bookRecommendItem ->
                BookRecommendItem(
                    id = bookRecommendItem.id,
                    title = bookRecommendItem.title,
                    author = bookRecommendItem.author,
                    cover = bookRecommendItem.cover,
                    intro = bookRecommendItem.intro,
                    status = bookRecommendItem.status,
                    wordCount = bookRecommendItem.wordCount,
                    chapterCount = bookRecommendItem.chapterCount,
                    image = bookRecommendItem.image?.let { image -> BookCover(image.url, image.id) },
                    tag = bookRecommendItem.tag,
                    score = bookRecommendItem.score,
                    readers = bookRecommendItem.readers,
                    clicks = bookRecommendItem.clicks,
                    ranking = bookRecommendItem.ranking,
                    updated = bookRecommendItem.updated
                )
            },
            title = it.title,
            subtitle = it.subtitle,
            moreLink = it.moreLink,
            type = it.type
        )
    }
}
