package com.elritix.data

import com.google.android.play.core.assetpacks.a1_2
import com.elritix.common.network.model.MessageModel
import model.ErrorResult

internal object BookReportDataRepositoryBlockUser1 : Function1<MessageModel, ErrorResult> {
    /**
     * Turns a server message into an ErrorResult the same way the report calls do.
     */
    override fun invoke(it: MessageModel) = a1_2.x(it)
}
