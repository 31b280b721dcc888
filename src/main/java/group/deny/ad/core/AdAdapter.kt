package group.deny.ad.core

import io.reactivex.Flowable
import io.reactivex.Single

/**
 * The ad pages' setup as AdmobManager reads it: kept, watched and fetched again.
 */
interface AdAdapter : AdRepository {
    /**
     * The kept setup, again after each change.
     */
    fun observeConfigs(): Flowable<List<AdConfig>>

    /**
     * Fetches the setup and keeps it.
     */
    fun fetchAdConfigs(): Single<List<AdConfig>>
}
