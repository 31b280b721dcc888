package com.elritix.common.transform

import app.framework.common.view.actiondialog.viewmodel.FunctionConsumer
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.a0_2
import com.elritix.common.exception.ErrorModelJsonAdapter
import com.elritix.common.exception.ResolvedErrorException
import com.elritix.common.network.model.MessageModel
import app.bookshelf.AppHelpers
import io.reactivex.internal.observers.LambdaObserver
import io.reactivex.internal.operators.observable.k_2
import java.io.IOException
import java.util.concurrent.TimeUnit
import retrofit2.HttpException

object ExceptionTransform {

    val serializer: a0_2 by lazy { a0_2.Builder().build() }

    val expiredSubject: io.reactivex.subjects.f_2<MessageModel> = AppHelpers.createSubject("create(...)")

    fun registerExpiredCallback(action: (MessageModel) -> Unit): LambdaObserver {
        val disposable = k_2(
            expiredSubject.b().f(5L, TimeUnit.SECONDS),
            FunctionConsumer(2, { message: MessageModel -> action(message) }),
            io.reactivex.internal.functions.c_2.d,
        ).d()
        return disposable as LambdaObserver
    }

    /**
     * Maps any failure to a ResolvedErrorException: -4 for bad JSON, -1 for I/O failure and -2
     * otherwise. An existing ResolvedErrorException passes through unchanged.
     */
    fun toResolvedError(e: Throwable): ResolvedErrorException {
        e.printStackTrace()
        return when (e) {
            is JsonDataException -> ResolvedErrorException(
                -4,
                e.message ?: "UNKNOWN ERROR",
                -4,
                e
            )

            is HttpException -> {
                try {
                    val response = e.response()
                    if (response != null) {
                        // value unused
                        response.a.f
                        val errorText = response.c?.B() ?: ""
                        ErrorModelJsonAdapter(serializer).b(errorText)?.run {
                            // Codes 5003 to 5999 inclusive are also pushed to expiredSubject
                            // before the error is returned.
                            if (code in 5003..5999) {
                                // notify the registered expired callbacks
                                expiredSubject.onNext(MessageModel(code, message))
                            }
                            // Keeps the server's code and message and also carries the HTTP
                            // status.
                            return ResolvedErrorException(code, message, e.code())
                        }
                    }
                } catch (ignored: Exception) {
                }
                // Reached when there is no response, the body does not parse, or reading it
                // throws.
                ResolvedErrorException(-2, "UNKNOWN SYSTEM ERROR")
            }

            is IOException -> ResolvedErrorException(-1, "SERVER CONNECTION FAILED", -1)

            is ResolvedErrorException -> e

            else -> ResolvedErrorException(-2, e.message ?: "UNKNOWN ERROR", -2)
        }
    }
}
