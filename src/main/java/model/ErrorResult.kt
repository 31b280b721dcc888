package model

/** The outcome of a call that answers no data (app.model2.ApiResult: the server's code and message). */
typealias ErrorResult = app.model2.ApiResult
