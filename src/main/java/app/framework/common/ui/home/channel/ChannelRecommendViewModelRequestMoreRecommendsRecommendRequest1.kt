package app.framework.common.ui.home.channel

import bc.Book
import resource.Resource
import resource.ResourceState

/**
 * Wraps a page of recommended books in a resource; an empty page becomes the empty state.
 */
internal object ChannelRecommendViewModelRequestMoreRecommendsRecommendRequest1 : (
    List<Book>
) -> Resource<
            List<Book>
            > {

    /**
     * In the empty state the data is null, so consumers must check the state before reading the
     * books.
     */
    override fun invoke(books: List<Book>): Resource<List<Book>> {
        return if (books.isEmpty()) Resource(
            ResourceState.Empty,
            null
        ) else Resource(ResourceState.Success, books)
    }
}
