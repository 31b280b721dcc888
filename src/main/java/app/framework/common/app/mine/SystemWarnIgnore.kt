/*
 * A no-op handler that accepts an activity-operation result and discards it.
 */
package app.framework.common.app.mine

import com.elritix.domain.model.ActOperation
import result.ApiResult

object SystemWarnIgnore : (ApiResult<ActOperation>) -> Unit {

    override fun invoke(result: ApiResult<ActOperation>) {

    }
}
