package repository

import dc.PreferItem
import dc.ReadingPrefers
import io.reactivex.Single

/** The reader's preferences: kept locally, and the reading preferences on the server. */
interface PreferenceRepository {
    fun savePreferenceList(list: List<PreferItem>)

    fun getUserReadingPrefers(readerId: Int): Single<ReadingPrefers>
}
