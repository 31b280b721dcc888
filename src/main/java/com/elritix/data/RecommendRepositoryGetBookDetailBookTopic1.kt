package com.elritix.data

import com.elritix.data.network.model.BookTopicModel
import domain.BookTopic
import mapper.toBookTopic

private object RecommendRepositoryGetBookDetailBookTopic1 : Function1<List<BookTopicModel>,
    List<BookTopic>> {
  override fun invoke(it: List<BookTopicModel>) = it.map { toBookTopic(it) }
}
