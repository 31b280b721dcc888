/*
 * Maps a pulled audio-shelf model to AudioBookShelf items, copying book, chapter, reading-progress
 * and badge fields in constructor order.
 */
package com.elritix.data

import app.model2.AudioBookShelf
import com.elritix.data.network.model.BookShelfPullDataModel
import app.util2.toImage

internal object PullCloudBookShelfAudioBook1 : Function1<BookShelfPullDataModel, List<AudioBookShelf>> {
    override fun invoke(it: BookShelfPullDataModel): List<AudioBookShelf> {
        // Maps every pulled book in order. Only cover is null-checked, so a null cover stays null
        // and never reaches toImage.
        return it.books.map {
            // Arguments are positional, so their order must follow the AudioBookShelf constructor;
            // a swap of two fields with the same type would still compile.
            AudioBookShelf(
                it.bookId,
                it.bookName,
                it.authorName,
                it.cover?.toImage(),
                it.intro,
                it.label,
                it.status,
                it.totalChapter,
                it.lastChapterId,
                it.lastChapterTitle,
                it.updateTime,
                it.readChapterId,
                it.readChapterTitle,
                it.readPosition,
                it.readTime,
                it.favoriteTime,
                it.sectionId,
                it.categoryName,
                it.subcategoryName,
                it.badgeText,
                it.badgeColor
            )
        }
    }
}
