/*
 * Maps a list of book topic models to BookTopic values in order via toBookTopic.
 */
package com.elritix.data

import com.elritix.data.network.model.BookTopicModel
import app.model2.BookTopic
import app.util2.toBookTopic

private object RecommendRepositoryGetBookTopic1 : Function1<List<BookTopicModel>, List<BookTopic>> {
  override fun invoke(it: List<BookTopicModel>) = it.map { it.toBookTopic() }
}
