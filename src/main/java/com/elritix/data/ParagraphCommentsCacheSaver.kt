/*
 * Saves a comment count map to the cache for the book and chapter given at construction.
 */
package com.elritix.data

/**
 * Saves paragraph comment counts to cache.
 */
internal class ParagraphCommentsCacheSaver(
    private val repository: BookDataRepository,
    private val bookId: Int,
    private val chapterId: Int
) : (Map<String, Int>) -> Unit {

    override fun invoke(it: Map<String, Int>) {
        // Each call also passes the current time in milliseconds and the repository's cache
        // expiry.
        repository.dataSources.cacheManager.saveParagraphComments(
            bookId,
            chapterId,
            it,
            System.currentTimeMillis(),
            repository.dataSources.cacheExpireMillis()
        )
    }
}
