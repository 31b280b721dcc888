/*
 * A callback tied to a DeeplinkActDialog that takes an ApiResult.
 */
package app.framework.common.app.dialog

import kotlin.jvm.internal.Lambda
import app.model2.ApiResult

internal class DeeplinkActClickHandler3(
    private val dialog: DeeplinkActDialog
) : Lambda<Unit>(1), (ApiResult) -> Unit {

    override fun invoke(result: ApiResult) {
        // Any code other than exactly 200 takes this branch, including other 2xx codes.
        if (result.code != 200) {
            throw NullPointerException()
        }
        throw NullPointerException()
    }
}
