/*
 * A function object that returns, for an UpdateModel, the ApiResult given back by okhttp3.m_2.D.
 */
package app.framework.common.app.settings

import model.UpdateModel
import result.ApiResult

internal object SettingViewModelRequestUpdateDisposable1 : (UpdateModel) -> ApiResult<*> {

    override fun invoke(model: UpdateModel): ApiResult<*> {
        return okhttp3.m_2.D(model)
    }
}
