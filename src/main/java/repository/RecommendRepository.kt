/*
 * Declares the store's recommendation calls. The WithCache call and getNewGenre return Flowables
 * that can emit more than once, the others return one-shot Singles, and initBookLibrary only
 * completes or fails.
 */
package repository

import app.model2.NewGenreList
import app.model2.RecommendResult
import app.model2.StoreRecommend
import domain.EndPageBooks
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

/**
 * Recommendations of the book store, as com.elritix.data.RecommendRepository serves them.
 */
interface RecommendRepository {
    /**
     * Takes the same arguments as getRecommend but returns a Flowable instead of one result.
     */
    fun getRecommendWithCache(appPage: String, section: Int?, store: Int?): Flowable<RecommendResult>

    fun getEndPageBooks(offset: Int, limit: Int?, eliminate: Int?): Single<EndPageBooks>

    fun getRecommend(appPage: String, section: Int?, store: Int?): Single<RecommendResult>

    fun getBookStoreMore(id: String, offset: Int, section: Int?): Single<StoreRecommend>

    fun getNewGenre(type: Int?): Flowable<NewGenreList>

    fun initBookLibrary(): Completable
}
