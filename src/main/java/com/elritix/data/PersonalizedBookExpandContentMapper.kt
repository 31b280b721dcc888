/*
 * Maps the expanded content of a personalized book from its network model into domain types,
 * copying exactly two chapters, chapter2 and chapter3, field by field.
 */
package com.elritix.data

import app.model2.BookExpandContent
import app.model2.BookExpandContentItem
import app.model2.PersonalizedExpandBook
import com.elritix.data.network.model.PersonalizedExpandBookModel

object PersonalizedBookExpandContentMapper :
    (PersonalizedExpandBookModel) -> PersonalizedExpandBook {
    override fun invoke(value: PersonalizedExpandBookModel): PersonalizedExpandBook {
        return PersonalizedExpandBook(
            content = with(value.expand) {
                BookExpandContent(
                    chapter2 = with(chapter2) {
                        // The inner with makes chapter2 the receiver, so chapterId, chapterTitle
                        // and content are read from that chapter model.
                        BookExpandContentItem(
                            chapterId = chapterId,
                            chapterTitle = chapterTitle,
                            content = content
                        )
                    },
                    chapter3 = with(chapter3) {
                        // Same field-by-field copy for chapter3, built independently of chapter2.
                        BookExpandContentItem(
                            chapterId = chapterId,
                            chapterTitle = chapterTitle,
                            content = content
                        )
                    }
                )
            }
        )
    }
}
