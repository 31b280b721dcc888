package app.util2

import com.elritix.data.RankDataRepository
import com.elritix.data.RecommendRepository as DataRepository
import repository.RankRepository
import repository.RecommendRepository

// Moved out of EntityMapper.kt / ModelConverter.kt: these helpers call the repositories, so they build with them and
// the mapper files build on the models alone.

/**
 * Both fetch helpers throw ClassCastException unless the repository is a DataRepository.
 */
fun RecommendRepository.fetchBooksWithLimit(id: String, limit: Int? = null) =
    (this as DataRepository).getRecommend(id, null, limit)

fun RecommendRepository.fetchBooks(id: String) =
    (this as DataRepository).getRecommendWithCache(id, null, null)

/**
 * The repository must be a RankDataRepository, or the cast throws ClassCastException.
 */
fun fetchBooks(repository: RankRepository, sectionId: String = "0", limit: Int = 15, ranking: Int = 1) =
    (repository as RankDataRepository).listRankingBook2(limit, ranking, null, sectionId)
