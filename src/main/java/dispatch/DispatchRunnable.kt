/*
 * Chooses a task by kind and casts receiver and argument to fit it. Kind 8 restyles the web
 * fragment's title bar from jssdk:titlebar keys in a Bundle. Kind 9 gives a list of menu Bundles
 * to the fragment view model's state. Any other kind evaluates a JavaScript string in a WebView. A
 * kind paired with the wrong receiver or argument type throws ClassCastException. Every branch
 * touches views or view state, so run belongs on the main thread.
 */
package dispatch

import android.graphics.Color
import android.os.Bundle
import android.webkit.WebView
import app.web.bridge.JsBridge
import com.bumptech.glide.Glide
import com.tibok.app.R

/**
 * Runs one of several small tasks, selected by [kind], on [receiver] with [argument].
 */
class DispatchRunnable(
    val kind: Int,
    val receiver: Any,
    val argument: Any,
) : Runnable {

    override fun run() {
        when (kind) {
            // Kinds 0 and 2 to 7 were Firebase and data-transport tasks (component values, executor
            // threads, futures, event uploads, messaging tokens): library code the shrinker merged in
            // here; the libraries run their own.
            8 -> {
                val jsBridge = receiver as JsBridge
                val bundle = argument as Bundle

                // The !! throws NullPointerException when the bridge holds no fragment.
                val fragment = jsBridge.fragment!!.fragment
                // Nothing changes once the binding is gone or when the page hides its title bar.
                if (!fragment.isBindingNull() && fragment.showTitleBar) {
                    val webPageBinding = fragment.binding

                    // Keys are matched exactly as spelled, and a missing key skips the color step.
                    val bgColor = bundle.getString("jssdk:titlebar:backgroudColor")
                    if (bgColor != null) {
                        // parseColor accepts forms such as #RRGGBB, #AARRGGBB or a known name like
                        // red.
                        try {
                            webPageBinding.toolbarImage
                                .setBackgroundColor(Color.parseColor(bgColor as String))
                        } catch (e: IllegalArgumentException) {
                            // An unreadable color leaves the background as it is.
                        }
                    }

                    val bgImage = bundle.getString("jssdk:titlebar:backgroud")
                    if (bgImage != null) {
                        // Glide loads the image asynchronously into the same view, so it draws
                        // over any background color set above.
                        Glide.with(webPageBinding.toolbarImage)
                            .load(bgImage as String)
                            .into(webPageBinding.toolbarImage)
                    }

                    // A missing key counts as "true", and toBoolean is true only for "true" in any
                    // case, so "1" or "yes" choose the white variant.
                    val isLight = bundle
                        .getString("jssdk:titlebar:themeLight", "true")
                        .toBoolean()

                    if (isLight) {
                        webPageBinding.toolbar.setTitleTextColor(Color.BLACK)
                        webPageBinding.toolbar
                            .setNavigationIcon(R.drawable.ic_arrow_back_24dp)
                        // findItem returns null if the menu lacks this id, and setIcon then
                        // throws.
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

            9 -> {
                val jsBridge = receiver as JsBridge
                val menuItems = argument as List<*>

                // Erasure leaves the cast unchecked, so elements that are not Bundles fail only
                // when observers read them.
                @Suppress("UNCHECKED_CAST")
                jsBridge.fragment!!.fragment.viewModel
                    .stateLiveData.value = menuItems as List<Bundle>
            }

            else -> {
                val webView = receiver as WebView
                val script = argument as String

                // The null callback discards the script's result.
                webView.evaluateJavascript(script, null)
            }
        }
    }
}
