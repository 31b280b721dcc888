/*
 * Pairs a nullable BookTopic with its list of TopicBook entries.
 */
package app.model2

import domain.TopicBook

data class BookTopicList(
    val bookTopic: BookTopic?,
    val bookList: List<TopicBook>
)
