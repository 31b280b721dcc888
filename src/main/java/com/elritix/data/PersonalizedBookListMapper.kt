package com.elritix.data

import app.model2.ChapterPreGroup
import app.model2.PersonalizedBookItem
import app.model2.PersonalizedFilter
import app.model2.PersonalizedFilterBook
import com.elritix.data.network.model.PersonalizedFilterModel
import commonmapper.ImageMapper
import datamapper.EntityMapper

object PersonalizedBookListMapper : (PersonalizedFilterModel) -> PersonalizedFilter {
    override fun invoke(params: PersonalizedFilterModel): PersonalizedFilter {
        // Several fields are renamed on the way: bookStatus becomes status, bookSubclassName
        // becomes subclass, totalPv becomes pv and sourceTotalPv becomes bookTip. A null cover
        // stays null; any other cover goes through the book-cover image mapping.
        return params.data.let { filterModel ->
            PersonalizedFilter(
                data = PersonalizedFilterBook(
                    type = filterModel.type,
                    books = filterModel.books.map { bookModel ->
                        PersonalizedBookItem(
                            bookId = bookModel.bookId,
                            bookName = bookModel.bookName,
                            cover = bookModel.cover?.let { ImageMapper.mapBookCover(it) },
                            chapterPre = bookModel.chapterPre.let {
                                // Each of the four preview chapters goes through the same mapping
                                // and keeps its own numbered slot.
                                ChapterPreGroup(
                                    chapter1 = (EntityMapper.mapChapterPreItem(it.chapter1)),
                                    chapter2 = (EntityMapper.mapChapterPreItem(it.chapter2)),
                                    chapter3 = (EntityMapper.mapChapterPreItem(it.chapter3)),
                                    chapter4 = (EntityMapper.mapChapterPreItem(it.chapter4))
                                )
                            },
                            chapter1Content = bookModel.chapter1Content,
                            status = bookModel.bookStatus,
                            subclass = bookModel.bookSubclassName,
                            tag = bookModel.bookTag,
                            intro = bookModel.bookIntro,
                            pv = bookModel.totalPv,
                            bookTip = bookModel.sourceTotalPv
                        )
                    }
                )
            )
        }
    }

}
