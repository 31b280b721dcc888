// Out of the build (build-excludes.txt): the first commit's text of DispatchRunnable.kt, kept for its kinds 0 and 2-7, library code the shrinker merged in (a pending queue, thread priority, futures, datatransport, Firebase messaging); the built DispatchRunnable.kt keeps the app's own kinds.
package dispatch

import android.content.Intent
import android.database.SQLException
import android.graphics.Color
import android.os.Bundle
import android.os.Process
import android.os.StrictMode
import android.util.Log
import android.webkit.WebView
import app.bookshelf.BookmarkDao
import app.framework.common.app.web.WebViewModel
import app.ui.binding.WebPageBinding
import app.web.bridge.JsBridge
import com.bumptech.glide.Glide
import com.google.android.datatransport.Priority
import com.google.firebase.concurrent.CustomThreadFactory
import com.google.firebase.concurrent.DelegatingScheduledFuture
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.k_2
import com.google.firebase.messaging.o_2
import com.tibok.app.R
import kotlinx.coroutines.d0_2
import provider.ValueHolder
import reporting.EventSender
import runtime.TransportImpl
import runtime.TransportRuntime
import tasks.TaskSource
import java.util.concurrent.Callable
import java.util.concurrent.CountDownLatch

/**
 * Runs one of several small tasks, selected by [kind], on [receiver] with [argument].
 */
class DispatchRunnable(
    val kind: Int,
    val receiver: Any,
    val argument: Any,
) : Runnable {

    /**
     * The branch is chosen by kind alone, and each branch casts receiver and argument to the types
     * it expects, so a pair that does not match its kind throws ClassCastException before any
     * work. Kind 1 has no branch of its own and falls to else.
     */
    override fun run() {
        when (kind) {
            0 -> {
                val queue = receiver as PendingQueue
                val holder = argument as ValueHolder

                // The queue's lock makes the null check and the add one step. While values is
                // null, the holder waits in pending; once values exists, the holder's value goes
                // straight into it.
                synchronized(queue) {
                    val values = queue.values
                    if (values == null) {
                        queue.pending.add(holder)
                    } else {
                        values.add(holder.get())
                    }
                }
            }

            2 -> {
                val wrapper = receiver as CustomThreadFactory
                val runnable = argument as Runnable

                // The priority and the StrictMode thread policy are set on the current thread
                // before the runnable runs, so the runnable runs under them. A null policy leaves
                // the thread's policy as it was.
                Process.setThreadPriority(wrapper.priority)
                val strictModeDelegate = wrapper.policy
                if (strictModeDelegate != null) {
                    StrictMode.setThreadPolicy(strictModeDelegate)
                }
                runnable.run()
            }

            3 -> {
                val callable = receiver as Callable<*>
                val pair = argument as BookmarkDao

                // An Exception from call completes the future with that failure instead of leaving
                // run. An Error still propagates.
                try {
                    val result = callable.call()
                    (pair.completer as DelegatingScheduledFuture<Any?>).set(result)
                } catch (e: Exception) {
                    (pair.completer as DelegatingScheduledFuture<Any?>).setException(e)
                }
            }

            4 -> {
                val sender = receiver as EventSender
                val latch = argument as CountDownLatch

                // Only SQLException is caught here. Any other exception leaves run before the
                // countDown below.
                try {
                    val transport = sender.transport
                    val priority = Priority.HIGHEST

                    // A TransportImpl's context is copied with HIGHEST priority and handed
                    // straight to the runtime's uploader. Any other transport sends nothing.
                    if (transport is TransportImpl) {
                        val event = transport.transportContext.withPriority(priority)
                        TransportRuntime.getInstance().uploader.upload(event, 1)
                    } else {
                        val logTag = d0_2.k("ForcedSender")
                        // Level 5 is Log.WARN. The check only decides whether the message is
                        // formatted.
                        if (Log.isLoggable(logTag, 5)) {
                            String.format(
                                "Expected instance of `TransportImpl`, got `%s`.",
                                transport
                            )
                        }
                    }
                } catch (e: SQLException) {
                    // the latch is released even when sending fails
                }

                // The countDown is reached after either branch and after a caught SQLException,
                // which frees a thread waiting on the latch.
                latch.countDown()
            }

            5 -> {
                val handler = receiver as k_2
                val intent = argument as Intent

                k_2.a(intent)
            }

            6 -> {
                val firebaseMessaging = receiver as FirebaseMessaging
                val source = argument as TaskSource<Any?>

                // Either the result or the exception completes the source, so its task always
                // finishes.
                try {
                    val result = firebaseMessaging.a()
                    source.setResult(result)
                } catch (e: Exception) {
                    source.setException(e)
                }
            }

            7 -> {
                val tokenStore = receiver as o_2
                val source = argument as TaskSource<Any?>

                // This follows the same pattern as kind 6: the token or the failure completes the
                // source.
                try {
                    val token = tokenStore.a()
                    source.setResult(token)
                } catch (e: Exception) {
                    source.setException(e)
                }
            }

            8 -> {
                val jsBridge = receiver as JsBridge
                val bundle = argument as Bundle

                // The !! throws if the bridge has no fragment. Styling happens only while the
                // binding exists and the title bar is shown.
                val fragment = jsBridge.fragment!!.fragment
                if (!fragment.isBindingNull() && fragment.showTitleBar) {
                    val webPageBinding = fragment.binding!! as WebPageBinding

                    // Each key is optional; a missing colour or image leaves the toolbar as it
                    // was. Color.parseColor accepts forms such as "#FF0000" and throws
                    // IllegalArgumentException on a string it cannot parse.
                    val bgColor = bundle.getString("jssdk:titlebar:backgroudColor")
                    if (bgColor != null) {
                        webPageBinding.toolbarImage
                            .setBackgroundColor(Color.parseColor(bgColor as String))
                    }

                    val bgImage = bundle.getString("jssdk:titlebar:backgroud")
                    if (bgImage != null) {
                        Glide.with(webPageBinding.toolbarImage)
                            .load(bgImage as String)
                            .into(webPageBinding.toolbarImage)
                    }

                    // A missing key counts as "true". toBoolean is true only for "true" in any
                    // case, so "1" or "yes" select the white set below.
                    val isLight = bundle
                        .getString("jssdk:titlebar:themeLight", "true")
                        .toBoolean()

                    // A light bar gets a black title and dark icons, and otherwise white ones.
                    // Both menu items must exist, or findItem returns null and setIcon throws.
                    if (isLight) {
                        webPageBinding.toolbar.setTitleTextColor(Color.BLACK)
                        webPageBinding.toolbar
                            .setNavigationIcon(R.drawable.ic_arrow_back_24dp)
                        webPageBinding.toolbar.menu
                            .findItem(R.id.web_action_refresh)
                            .setIcon(R.drawable.ic_webview_menu_refresh)
                        webPageBinding.toolbar.menu
                            .findItem(R.id.web_action_more)
                            .setIcon(R.drawable.ic_webview_menu_more)
                    } else {
                        webPageBinding.toolbar.setTitleTextColor(Color.WHITE)
                        webPageBinding.toolbar
                            .setNavigationIcon(R.drawable.ic_arrow_back_24dp_white)
                        webPageBinding.toolbar.menu
                            .findItem(R.id.web_action_refresh)
                            .setIcon(R.drawable.ic_webview_menu_refresh_white)
                        webPageBinding.toolbar.menu
                            .findItem(R.id.web_action_more)
                            .setIcon(R.drawable.ic_webview_menu_more_white)
                    }
                }
            }

            // The list replaces the web view model's state. LiveData.setValue must run on the main
            // thread.
            9 -> {
                val jsBridge = receiver as JsBridge
                val menuItems = argument as List<*>

                (jsBridge.fragment!!.fragment.viewModel.value as WebViewModel)
                    .stateLiveData.value = menuItems
            }

            else -> {
                // Every kind without a branch, including 1 and anything above 9, treats the
                // receiver as a WebView. It runs the string as JavaScript with no result callback,
                // on the thread the WebView requires.
                val webView = receiver as WebView
                val script = argument as String

                webView.evaluateJavascript(script, null)
            }
        }
    }
}
