/*
 * Runs one HTTP request and response over a codec. writeRequest sends the headers,
 * readResponseHeaders reads the reply head, openResponseBody wraps the body stream, and complete
 * hands the outcome to the call. Each failure path runs trackFailure before rethrowing, which
 * marks this exchange failed, informs the exchange finder and updates the codec connection's
 * counters. The Any-typed fields must already hold the types they are cast to, or the casts throw.
 */
package net.jalvovia.exchange

import app.network.http.RequestCodec
import java.io.IOException
import kotlin.reflect.w_2
import okhttp3.internal.connection.c_2
import okhttp3.internal.connection.d_2
import okhttp3.internal.connection.h_2
import okhttp3.internal.connection.j_2
import okhttp3.internal.http2.ConnectionShutdownException
import okhttp3.internal.http2.ErrorCode
import okhttp3.internal.http2.StreamResetException
import okhttp3.k0_2
import okhttp3.l0_2
import okhttp3.m0_2
import okhttp3.q_2
import p8.HttpRequest

class Exchange {
  var finished: Boolean = false
  var failed: Boolean = false
  var call: Any? = null
  var eventListener: Any? = null
  var exchangeFinder: Any? = null
  var codec: Any? = null
  var pendingTrailers: Any? = null

  companion object {
    @JvmStatic
    fun createDefaultOptions(): ExchangeOptions {
      val options = ExchangeOptions()
      val spec = ExchangeSpec()
      spec.enabled = true
      options.spec = spec
      return options
    }
  }

  @Throws(IOException::class)
  fun writeRequest(request: HttpRequest) {
    try {
      // The listener hooks do nothing here; these casts only check the listener and the call.
      eventListener as q_2
      call as h_2
      (codec as RequestCodec).writeHeaders(request)
      eventListener as q_2
      call as h_2
    } catch (e: IOException) {
      eventListener as q_2
      call as h_2
      trackFailure(e)
      throw e
    }
  }

  fun releaseRequest() {
    eventListener as q_2
    call as h_2
  }

  @Throws(IOException::class)
  fun readResponseHeaders(expectContinue: Boolean): k0_2? {
    try {
      // A null result is returned unchanged. A non-null one is given a reference back to this
      // exchange.
      val result: k0_2? = (codec as RequestCodec).readHeaders(expectContinue)
      result?.apply {
        m = this@Exchange
      }
      return result
    } catch (e: IOException) {
      eventListener as q_2
      call as h_2
      trackFailure(e)
      throw e
    }
  }

  @Throws(IOException::class)
  fun openResponseBody(response: l0_2): m0_2 {
    try {
      val contentType = l0_2.a(response, "Content-Type")
      val contentLength = (codec as RequestCodec).contentLength(response)
      val rawSource = (codec as RequestCodec).openSource(response)
      // Body reads pass through c_2, which receives this exchange and the expected length.
      val countingSource = c_2(this, rawSource, contentLength)
      val source = w_2.b(countingSource)
      return m0_2(contentType, contentLength, source)
    } catch (e: IOException) {
      eventListener as q_2
      call as h_2
      trackFailure(e)
      throw e
    }
  }

  fun trackFailure(e: IOException) {
    failed = true
    (exchangeFinder as d_2).c(e)
    val connection = (codec as RequestCodec).connection()
    val call = call as h_2
    // Locking the connection keeps these counter updates from interleaving with other code that
    // holds the same lock.
    synchronized(connection) {
      if (e is StreamResetException) {
        // A refused stream marks the connection only from the second refusal on. With n at 0, the
        // first refusal takes it to 1 and changes nothing else; the next takes it to 2, sets j and
        // increments l.
        if (e.errorCode == ErrorCode.REFUSED_STREAM) {
          connection.n++
          if (connection.n > 1) {
            connection.j = true
            connection.l++
          }
        } else if (e.errorCode != ErrorCode.CANCEL || !call.F) {
          connection.j = true
          connection.l++
        }
      } else if (connection.g == null || e is ConnectionShutdownException) {
        connection.j = true
        if (connection.m == 0) {
          j_2.d(call.c, connection.b, e)
          connection.l++
        }
      }
    }
  }

  fun complete(responseDone: Boolean, requestDone: Boolean, e: IOException?): IOException? {
    if (e != null) {
      trackFailure(e)
    }
    if (requestDone) {
      if (e != null) {
        eventListener as q_2
        call as h_2
      } else {
        eventListener as q_2
        call as h_2
      }
    }
    if (responseDone) {
      if (e != null) {
        eventListener as q_2
        call as h_2
      } else {
        eventListener as q_2
        call as h_2
      }
    }
    // The failure is recorded first, so the call already sees this exchange as failed.
    return (call as h_2).j(this, requestDone, responseDone, e)
  }
}
