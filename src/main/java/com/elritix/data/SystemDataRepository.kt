package com.elritix.data

import app.framework.common.app.payment.log.applyTransform
import io.reactivex.Single
import repository.SystemRepository

class SystemDataRepository(private val coreStore: CoreStore) : SystemRepository {
    override fun bindAppId(appId: String?, distinctId: String, channel: String?): Single<String> {
        // A null appId or channel is sent as an empty string.
        return coreStore.network.bindAppId((appId ?: ""), "", distinctId, (channel ?: ""))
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
        coreStore.preferences.putLong(0, "last_got_vip_rewards_time:${coreStore.getUserId()}")
    }

    override fun requestSystemWarn(): Single<SystemWarnMapper> {
        return coreStore.network.systemWarn()
            .applyTransform()
            .map {
                SystemWarnMapper(
                    action = if (it.question == 1) {
                        SystemWarnMapper.ACTION_SHOW
                    } else {
                        SystemWarnMapper.ACTION_HIDE
                    },
                    updateTime = it.timestamp
                )
            }
    }

}
