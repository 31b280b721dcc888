package com.elritix.data

import com.elritix.data.network.model.BookTopicModel
import domain.BookTopic
import mapper.toBookTopic

/**
 * Maps topics one by one; an empty list stays empty.
 */
private object RecommendRepositoryGetBookTopic1 : Function1<List<BookTopicModel>, List<BookTopic>> {
  override fun invoke(it: List<BookTopicModel>) = it.map { toBookTopic(it) }
}
