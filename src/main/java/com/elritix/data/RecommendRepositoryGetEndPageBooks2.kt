/*
 * Converts an EndPageBookModel into EndPageBooks, copying the scalar fields as they are,
 * rebuilding the cover from its url and id, and rebuilding each chapter from its id, title and
 * content. A null cover stays null instead of becoming an empty BookCover.
 */
package com.elritix.data

import com.elritix.data.network.model.EndPageBookModel
import app.model2.BookCover
import domain.EndPageBooks
import domain.EndPageChapter

internal object RecommendRepositoryGetEndPageBooks2 : Function1<EndPageBookModel, EndPageBooks> {
  /**
   * Arguments are positional. keywords is split on commas, e.g. "a,b" gives ["a","b"]; an empty string
   * gives [""].
   */
  override fun invoke(it: EndPageBookModel) = EndPageBooks(it.bookId, it.name, it.authorName, it.intro, it.label,
      it.tags, it.className, it.subclassName, it.status, it.wordCount, it.chapterCount, it.score, it.totalPv, it.sectionId,
      it.lastChapterId, it.cover?.let { cover -> BookCover(cover.url, cover.id) }, it.lastChapterTitle,
      it.updateTime, it.vipBookLabel, it.bookTag, it.traceId, it.chapters.map { EndPageChapter(it.id, it.title, it.content) }, it.total, it.offset,
      it.keywords.split(","))
}
