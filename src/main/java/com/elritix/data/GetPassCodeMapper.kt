/*
 * Maps a MessageModel to an ErrorResult by passing it unchanged to a1_2.x and returning that
 * result.
 */
package com.elritix.data

import bc.ErrorResult
import com.google.android.play.core.assetpacks.a1_2
import com.elritix.common.network.model.MessageModel

internal class GetPassCodeMapper : (MessageModel) -> ErrorResult {
    override fun invoke(it: MessageModel): ErrorResult {
        return a1_2.x(it)
    }
}
