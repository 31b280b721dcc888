package com.elritix.data

import com.elritix.data.cache.CacheClient
import com.elritix.data.network.model.ActOperationModel
import com.elritix.domain.model.ActOperation

/**
 * Holds only a CoreStore (the act repository). IndexedAction index 0 expects a target of this type.
 */
class CoreStoreHolder(val coreStore: CoreStore) {

    /** The act operation saved for [position] (2: the splash banner) and when it was saved (ms); (0, null) when none. */
    fun getActOperation(position: Int): Pair<Long, ActOperationModel?> {
        val json = coreStore.preferences.getString("act_operation:$position", "")
        val model = if (json.isEmpty()) null else adapter().fromJson(json)
        return coreStore.preferences.getLong("act_operation_time:$position") to model
    }

    /** Saves the splash banner (position 2) that the next start shows. */
    fun saveSplashAct(operation: ActOperation) {
        val model = operation.run {
            ActOperationModel(
                id, title, type, subtitle, image, url, startTime, endTime, status, popPosition, eventId,
                groupId.toString(), desc, remark, priority, extra
            )
        }
        coreStore.preferences.putLong(System.currentTimeMillis(), "act_operation_time:2")
        coreStore.preferences.putString("act_operation:2", adapter().toJson(model))
    }

    private fun adapter() = (coreStore.preferences.client as CacheClient).serializer.adapter(ActOperationModel::class.java)
}
