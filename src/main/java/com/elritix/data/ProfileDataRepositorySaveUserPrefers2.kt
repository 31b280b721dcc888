/*
 * Converts a server MessageModel into an ErrorResult by handing it straight to a1_2.x.
 */
package com.elritix.data

import com.google.android.play.core.assetpacks.a1_2
import com.elritix.common.network.model.MessageModel
import model.ErrorResult

internal object ProfileDataRepositorySaveUserPrefers2 : Function1<MessageModel, ErrorResult> {
    override fun invoke(it: MessageModel) = a1_2.x(it)
}
