/*
 * Maps any Throwable to a ResolvedErrorException with a numeric code: -4 for JSON data errors, -1
 * for I/O failures, -2 for anything else, and the server's own code when an HTTP error body
 * parses. Server codes 5003 to 5999 are also published on expiredSubject for registered listeners.
 */
package com.elritix.common.transform

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import com.elritix.common.exception.ErrorModelJsonAdapter
import com.elritix.common.exception.ResolvedErrorException
import com.elritix.common.network.model.MessageModel
import io.reactivex.disposables.Disposable
import io.reactivex.subjects.PublishSubject
import java.io.IOException
import java.util.concurrent.TimeUnit
import retrofit2.HttpException

object ExceptionTransform {

    val serializer: Moshi by lazy { Moshi.Builder().build() }

    val expiredSubject: PublishSubject<MessageModel> = PublishSubject.create()

    /**
     * throttleFirst passes the first message and drops the rest for five seconds, so a burst of
     * failing calls runs action once; dispose the result to stop listening.
     */
    fun registerExpiredCallback(action: (MessageModel) -> Unit): Disposable =
        expiredSubject.hide().throttleFirst(5L, TimeUnit.SECONDS)
            .subscribe { message: MessageModel -> action(message) }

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
                        val errorText = response.errorBody()?.string() ?: ""
                        ErrorModelJsonAdapter(serializer).fromJson(errorText)?.run {
                            // For example, code 5003 is published and 5002 is not.
                            if (code in 5003..5999) {
                                // notify the registered expired callbacks
                                expiredSubject.onNext(MessageModel(code, desc))
                            }
                            // Returns from toResolvedError itself, pairing the body's code and
                            // desc with the HTTP status.
                            return ResolvedErrorException(code, desc, e.code())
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
