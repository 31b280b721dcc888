/*
 * Converts a network ActOperationModel into the domain ActOperation by delegating the whole
 * conversion to the toActOperation extension function.
 */
package com.elritix.data

import com.elritix.data.network.model.ActOperationModel
import com.elritix.domain.model.ActOperation
import app.util2.toActOperation

internal object RequestSystemWarnMapper : (ActOperationModel) -> ActOperation {
    override fun invoke(it: ActOperationModel): ActOperation {
        return it.toActOperation()
    }
}
