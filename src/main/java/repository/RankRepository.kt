package repository

import app.model2.RankingBookList
import app.model2.RankingTabList
import io.reactivex.Flowable
import io.reactivex.Single

/**
 * The ranking pages' data, as com.elritix.data.RankDataRepository serves it.
 */
interface RankRepository {
    fun listRankingTabWithCache2(sex: Int?): Flowable<RankingTabList>

    fun listRankingBook2(duration: Int, pageNum: Int, gender: Int?, rankId: String): Single<RankingBookList>
}
