/*
 * Builds a TopicRecommend from the model's title and its items, mapping each item in order through
 * toStoreRecommend.
 */
package com.elritix.data

import com.elritix.data.network.model.TopicRecommendModel
import domain.TopicRecommend
import app.util2.toStoreRecommend

private object RecommendRepositoryGetTopicRecommend1 : Function1<TopicRecommendModel,
    TopicRecommend> {
  override fun invoke(it: TopicRecommendModel) = TopicRecommend(it.title, it.items.map {
      it.toStoreRecommend() })
}
