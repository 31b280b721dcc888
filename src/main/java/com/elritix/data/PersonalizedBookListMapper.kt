/*
 * Converts a personalized filter response into domain types. It unwraps the model's data, keeps
 * its type, and turns each book model into a book item in list order. Most book fields are copied
 * unchanged. The cover and the four preview chapters are rebuilt into their own domain types.
 */
package com.elritix.data

import app.model2.ChapterPreGroup
import app.model2.PersonalizedBookItem
import app.model2.PersonalizedFilter
import app.model2.PersonalizedFilterBook
import app.model2.BookCover
import app.util2.toChapterPreItem
import com.elritix.data.network.model.PersonalizedFilterModel

object PersonalizedBookListMapper : (PersonalizedFilterModel) -> PersonalizedFilter {
    /**
     * params.data.let only gives the inner model a name; unlike the cover below, it does no null
     * check.
     */
    override fun invoke(params: PersonalizedFilterModel): PersonalizedFilter {
        // The fields keep their names. A null cover stays null; any other cover becomes a book
        // cover.
        return params.data.let { filterModel ->
            PersonalizedFilter(
                data = PersonalizedFilterBook(
                    type = filterModel.type,
                    books = filterModel.books.map { bookModel ->
                        PersonalizedBookItem(
                            bookId = bookModel.bookId,
                            bookName = bookModel.bookName,
                            cover = bookModel.cover?.let { BookCover(it.url, it.id) },
                            chapterPre4 = bookModel.chapterPre4.let {
                                // Unlike the cover, chapterPre4 is used without a null check. Each
                                // of its four chapters is converted by toChapterPreItem and kept
                                // in the same slot.
                                ChapterPreGroup(
                                    chapter1 = it.chapter1.toChapterPreItem(),
                                    chapter2 = it.chapter2.toChapterPreItem(),
                                    chapter3 = it.chapter3.toChapterPreItem(),
                                    chapter4 = it.chapter4.toChapterPreItem()
                                )
                            },
                            chapter1Content = bookModel.chapter1Content,
                            bookStatus = bookModel.bookStatus,
                            bookSubclassName = bookModel.bookSubclassName,
                            bookTag = bookModel.bookTag,
                            bookIntro = bookModel.bookIntro,
                            totalPv = bookModel.totalPv,
                            sourceTotalPv = bookModel.sourceTotalPv
                        )
                    }
                )
            )
        }
    }

}
