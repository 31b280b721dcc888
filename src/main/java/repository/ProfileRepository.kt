/*
 * Declares two server calls as Singles: one fetches share data for an id, the other sets the
 * user's language.
 */
package repository

import com.elritix.common.network.model.MessageModel
import com.elritix.data.network.model.ShareInfoModel
import io.reactivex.Single

/** Sharing and the profile language (com.elritix.data.ProfileDataRepository). */
interface ProfileRepository {
    fun getShareInfo(id: Int): Single<ShareInfoModel>
    fun setUserLang(lang: String): Single<MessageModel>
}
