/*
 * Mutates the incoming EndPageBookModel in place and returns that same instance, so the chapter
 * changes show in both the result and the original object.
 */
package com.elritix.data

import com.elritix.data.network.model.EndPageBookModel
import kotlin.text.Charsets
import webscript.WebScripts

internal object RecommendRepositoryGetEndPageBooks1 : Function1<EndPageBookModel, EndPageBookModel>
    {
  // Replaces each chapter's content with its decoded text.
  override fun invoke(p1: EndPageBookModel) = p1.apply {
      chapters.forEach { it.content = WebScripts.decodeContent(String(WebScripts.getContentBytes(bookId, it.id,
      it.content), Charsets.UTF_8)) }
      }
}
