/*
 * Declares system calls: binding an app id, which emits a string, fetching a system warning, and
 * two calls that return nothing.
 */
package repository

import com.elritix.domain.model.ActOperation
import io.reactivex.Single

/** App-wide settings and system calls (com.elritix.data.SystemDataRepository). */
interface SystemRepository {
    fun bindAppId(appId: String?, distinctId: String, channel: String?): Single<String>
    fun saveChannel(channel: String)
    fun resetVipRewardsTime()
    fun requestSystemWarn(): Single<ActOperation>
}
