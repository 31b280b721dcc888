/*
 * Runs on a MessageModel response and sets the preference flag save_report_install_referrer to
 * true, whatever the message contains.
 */
package com.elritix.data

import com.elritix.common.network.model.MessageModel

internal class ReportInstallReferrerCallback(
    private val repository: TrackingDataRepository
) : (MessageModel) -> Unit {
    override fun invoke(it: MessageModel) {
        repository.coreStore.preferences.putBoolean("save_report_install_referrer", true)
    }
}
