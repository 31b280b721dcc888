package app.util2

import app.model2.ApiResult
import com.elritix.common.network.model.MessageModel

/** The server's reply to a call that returns no data: its code and message. */
fun MessageModel.toApiResult() = ApiResult(code, message)
