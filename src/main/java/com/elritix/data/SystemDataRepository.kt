package com.elritix.data

import com.elritix.common.transform.applyTransform
import com.elritix.domain.model.ActOperation
import io.reactivex.Single
import repository.SystemRepository

class SystemDataRepository(val coreStore: CoreStore) : SystemRepository {
    override fun bindAppId(appId: String?, distinctId: String, channel: String?): Single<String> {
        // A null appId or channel is sent as an empty string.
        return coreStore.network.api.reportAppId((appId ?: ""), "", distinctId, (channel ?: ""))
            .applyTransform()
            .map { it.message }
    }

    override fun saveChannel(channel: String) {
        coreStore.preferences.apply {
            // A blank channel leaves both stored values unchanged.
            if (channel.isNotBlank()) {
                putBoolean("is_first_update_channel", false)
                putString("sensors_channel", channel)
            }
        }
    }

    override fun resetVipRewardsTime() {
        // Only the current user's key is reset, and it is set to 0.
        coreStore.preferences.putLong(0, "last_got_vip_rewards_time:${coreStore.userId}")
    }

    override fun requestSystemWarn(): Single<ActOperation> {
        return coreStore.network.api.getSystemWarn()
            .applyTransform()
            .map(RequestSystemWarnMapper)
    }

    /** The user agreed to the privacy terms: the splash stops showing the agreement dialog. */
    fun setPrivacyAgreement() {
        coreStore.preferences.putBoolean("privacy_switch", false)
    }

    /** When the last analytics event was logged (ms), 0 if never. */
    fun getLastLogEventTime(): Long = coreStore.preferences.getLong("log_event_time1")

    /** Saves the featured channel shown when the featured page was left ("home" for the home page). */
    fun saveAbTestPosition(position: String) {
        coreStore.preferences.putString("ab_test_position", position)
    }
}
