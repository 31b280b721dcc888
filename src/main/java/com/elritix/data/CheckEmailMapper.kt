/*
 * Builds an EmailCheckResult from an EmailCheckModel, carrying over only the model's status value.
 */
package com.elritix.data

import bc.EmailCheckResult
import com.elritix.data.network.model.EmailCheckModel

internal class CheckEmailMapper : (EmailCheckModel) -> EmailCheckResult {
    override fun invoke(it: EmailCheckModel): EmailCheckResult {
        return EmailCheckResult(it.status)
    }
}
