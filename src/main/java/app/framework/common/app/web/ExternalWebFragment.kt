/*
 * Hosts a WebView screen that loads a URL with a language parameter and app headers added, and
 * exposes a JavaScript bridge only when the URL's host is the story host or one of its subdomains.
 * newInstance stores the arguments; onCreate and the lazy properties read them back. onViewCreated
 * then builds the CallbackSender, registers three local broadcast receivers, configures the
 * WebView, toolbar and status layout, and calls loadUrl last. onDestroyView unregisters those
 * receivers and destroys the WebView, so setup and teardown follow the view's lifetime. Menu
 * actions and file-chooser results return through this fragment's fields and onActivityResult.
 */
package app.framework.common.app.web

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.ValueCallback
import android.webkit.WebSettings
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.activityViewModels
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.framework.common.BaseFragment
import app.framework.common.app.genre.more.RefreshAction
import app.framework.common.widgets.StatusLayoutPresenter
import app.web.bridge.CallbackSender
import app.web.bridge.JsBridge
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import com.sensorsdata.analytics.android.sdk.util.AppInfoUtils
import com.tibok.app.R
import app.analytics.ReaderUtils
import app.ui.binding.WebPageBinding
import group.deny.app.util.AndroidBug5497Workaround
import group.deny.english.injection.RepositoryProvider
import java.io.FileOutputStream
import org.json.JSONObject

class ExternalWebFragment : BaseFragment<WebPageBinding>(), ScreenAutoTracker {

    /**
     * Falls back to "0" when there are no arguments or no book id, the same default newInstance
     * uses.
     */
    val bookId: String by lazy {
        arguments?.getString("source_book_id") ?: "0"
    }
    lateinit var mDelegate: CallbackSender
    /**
     * False when absent; this flag picks the analytics screen name and title below.
     */
    val fromFeedBack: Boolean by lazy {
        arguments?.getBoolean("from_feed_back") ?: false
    }
    val viewModel: WebViewModel by activityViewModels()
    /** The web page's purchase callbacks by SKU (WebProductPaymentRunnable, WebBroadcastReceiver). */
    val paymentCallbacks = HashMap<String, String>()
    /**
     * These three are registered in onViewCreated for the refresh, login and purchase-success
     * actions, in that order, and unregistered in onDestroyView.
     */
    val refreshReceiver = WebBroadcastReceiver(this, 2)
    val loginReceiver = WebBroadcastReceiver(this, 0)
    val purchaseReceiver = WebBroadcastReceiver(this, 1)
    var showTitleBar = false
    /**
     * Set in onCreate from the "url" argument, before onViewCreated reads it; a missing value
     * becomes an empty string, which loadUrl ignores because it has no host.
     */
    lateinit var mUrl: String
    /**
     * Holds the snapshot path only while the report dialog is built, then goes back to null.
     */
    var photoFilePath: String? = null
    /**
     * Pending file-chooser callback; onActivityResult delivers to it once and then clears it, so a
     * later result cannot reach an old callback.
     */
    var filePathCallback: ValueCallback<Array<Uri>>? = null
    var appName: String? = null
    lateinit var mBugFixed: AndroidBug5497Workaround
    lateinit var statusController: StatusLayoutPresenter

    companion object {
        const val DEFAULT_INDEX = 0

        /** The web page hosts whose pages get the app's bridge; a setting points them elsewhere. */
        @JvmStatic
        val storyHost: String get() = System.getProperty("app.web.host", "storyhost.example")!!

        /**
         * Packs the values under the keys read back in onCreate and the lazy properties, so they
         * survive re-creation of the fragment.
         */
        @JvmStatic
        fun newInstance(
            url: String,
            showTitleBar: Boolean,
            fromFeedBack: Boolean = false,
            sourceBookId: String = "0"
        ) = ExternalWebFragment().apply {
            arguments = Bundle().apply {
                putString("url", url)
                putBoolean("show_title_bar", showTitleBar)
                putBoolean("from_feed_back", fromFeedBack)
                putString("source_book_id", sourceBookId)
            }
        }
    }

    override fun getScreenUrl(): String = if (fromFeedBack) {
        "help_center"
    } else {
        ExternalWebFragment::class.java.canonicalName
    }

    override fun getTrackProperties(): JSONObject {
        val properties = JSONObject()
        properties.put("\$title", if (fromFeedBack) "help_center" else "h5")
        return properties
    }

    /**
     * Request 100 reloads only on RESULT_OK; 2020 is forwarded to the child tagged
     * "PaymentDialogFragment"; 1001 turns the picker result into the URI array for
     * filePathCallback.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            binding.webView.reload()
        } else if (requestCode == 2020) {
            val fragment = childFragmentManager.findFragmentByTag("PaymentDialogFragment")
            fragment?.onActivityResult(requestCode, resultCode, data)
        } else if (requestCode == 1001) {
            var results: Array<Uri>? = null
            if (data != null) {
                val dataString = data.dataString
                val clipData = data.clipData
                // Multiple picks arrive in clipData, so three chosen images give an array of three
                // URIs; dataString is used only when clipData is absent.
                if (clipData != null) {
                    results = Array(clipData.itemCount) { i ->
                        clipData.getItemAt(i).uri
                    }
                }
                if (results == null && dataString != null) {
                    val uri = Uri.parse(dataString)
                    results = arrayOf(uri)
                }
            }
            // Null data (a cancelled pick) still completes the callback with null, so the page's
            // pending chooser request is always answered.
            filePathCallback?.onReceiveValue(results)
            filePathCallback = null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets the layout draw under a transparent status bar.
        activity?.run {
            window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            window.statusBarColor = Color.TRANSPARENT
        }
        arguments?.run {
            val path = getString("url", "")
            mUrl = path
            showTitleBar = getBoolean("show_title_bar")
        }
        // Back goes back in the page's history first, then leaves the screen.
        activity?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // The callback follows the fragment's lifecycle, not the view's, so the binding
                // may already be gone; in that case back just finishes the activity.
                val webView = if (isBindingNull()) null else binding.webView
                if (webView != null && webView.canGoBack()) webView.goBack() else requireActivity().finish()
            }
        })
        val applicationContext = requireContext().applicationContext
        appName = AppInfoUtils.getAppName(applicationContext).toString()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onDestroyView() {
        // The workaround and WebView are torn down before super; the receivers are unregistered
        // after it.
        mBugFixed.clear()
        binding.webView.destroy()
        super.onDestroyView()
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(refreshReceiver)
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(loginReceiver)
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(purchaseReceiver)
    }

    override fun onPause() {
        super.onPause()
        // Pause and resume go to both the layout workaround and the WebView so they follow the
        // fragment.
        mBugFixed.onPause()
        binding.webView.onPause()
    }

    override fun onResume() {
        super.onResume()
        mBugFixed.onResume()
        binding.webView.onResume()
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Created first because the bridge setup below reaches the WebView through its webViewRef.
        mDelegate = CallbackSender(binding.webView)
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(
            refreshReceiver,
            IntentFilter("elritix.intent.action.ACTION_H5_REFRESH")
        )
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(
            loginReceiver,
            IntentFilter("elritix.intent.action.USER_LOGIN")
        )
        LocalBroadcastManager.getInstance(requireContext()).registerReceiver(
            purchaseReceiver,
            IntentFilter("elritix.intent.action.ACTION_H5_PURCHASE_SUCCESS")
        )
        mBugFixed = AndroidBug5497Workaround(requireActivity())
        val uri = Uri.parse(mUrl)
        // JavaScript, DOM storage, the custom user agent and the bridge apply only to story-host
        // pages; other URLs load with default settings.
        if (isStoryHost(uri.host)) {
            with(mDelegate.webViewRef.get()?.settings) {
                this?.javaScriptEnabled = true
            }
            with(binding.webView.settings) {
                javaScriptEnabled = true
                cacheMode = WebSettings.LOAD_DEFAULT
                displayZoomControls = false
                builtInZoomControls = false
                domStorageEnabled = true
                userAgentString = "StoryApp/Android"
                setSupportZoom(false)
                mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
                binding.webView.removeJavascriptInterface("searchBoxJavaBridge_")
                binding.webView.removeJavascriptInterface("accessibility")
                binding.webView.removeJavascriptInterface("accessibilityTraversal")
                // The page reaches this fragment through JsBridge, which gets a JsonFieldReader
                // rather than the fragment itself and is exposed under the name "AndroidProxy".
                val methods = JsonFieldReader(this@ExternalWebFragment)
                mDelegate.webViewRef.get()?.let {
                    it.addJavascriptInterface(JsBridge(it.context).apply {
                        fragment = methods
                    }, "AndroidProxy")
                }
            }
        }
        binding.header.visibility = if (showTitleBar) View.VISIBLE else View.GONE
        // Configures the error view with a retry listener and ties the presenter to the view's
        // lifecycle.
        statusController = StatusLayoutPresenter(binding.statusLayout).apply {
            bindLifecycle(viewLifecycleOwner)
            showErrorWithRetry(
                getString(R.string.something_went_wrong),
                WebActionClickListener(this@ExternalWebFragment, 0)
            )
        }
        binding.toolbar.inflateMenu(R.menu.web_menu)
        // Returns true for every item, so clicks are consumed even for ids handled by neither
        // branch.
        binding.toolbar.setOnMenuItemClickListener { item ->
            if (item.itemId == R.id.web_action_more) {
                createMenuDialog().show(childFragmentManager, null)
            } else if (item.itemId == R.id.web_action_refresh) {
                binding.webView.reload()
            }
            true
        }
        binding.toolbar.setNavigationOnClickListener(WebActionClickListener(this, 1))
        // First-party cookies are accepted while third-party cookies are refused for this WebView.
        CookieManager.getInstance().setAcceptCookie(true)
        CookieManager.getInstance().setAcceptThirdPartyCookies(binding.webView, false)
        binding.webView.setWebViewClient(WebPageHost(this))
        binding.webView.setWebChromeClient(WebChromeHandler(this))
        // Pull-to-refresh stays disabled even though a listener is attached.
        binding.refreshLayout.setEnabled(false)
        binding.refreshLayout.setOnRefreshListener(RefreshAction(this, 7))
        // Loaded last, after both clients are set, so the first page events reach WebPageHost and
        // WebChromeHandler.
        loadUrl(mUrl)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): WebPageBinding =
        WebPageBinding.bind(inflater.inflate(R.layout.external_web_frag, container, false))

    fun createMenuDialog(): MenuDialog {
        val menu = MenuDialog()
        // A selection carrying "action" is sent to the page as a callback with an empty JSON
        // object; the dialog is dismissed either way.
        menu.onBundleSelected = { extras: Bundle ->
            if (extras.getString("action") != null) {
                mDelegate.sendCallback(
                    extras.getString("action"),
                    JSONObject()
                )
            }
            menu.dismiss()
        }
        menu.onResultCallback = { ret: Action ->
            when (ret) {
                Action.REFRESH -> {
                    // Resets and shows the progress bar so it restarts from zero for the reload.
                    binding.webProgress.progress = 0
                    binding.webProgress.visibility = View.VISIBLE
                    binding.webView.reload()
                }
                Action.BACK -> binding.webView.goBack()
                Action.FORWARD -> binding.webView.goForward()
                Action.REPORT -> {
                    // The snapshot comes from the drawing cache as a JPEG at quality 70 in
                    // cacheDir; check throws when compress fails, and the catch leaves the path
                    // null so the dialog opens without a photo.
                    binding.webView.isDrawingCacheEnabled = true
                    val drawingCache = binding.webView.drawingCache
                    try {
                        val url = "${requireActivity().cacheDir.toString()}/webview_snapshot.jpg"
                        FileOutputStream(url).use { out ->
                            check(drawingCache.compress(Bitmap.CompressFormat.JPEG, 70, out))
                        }
                        photoFilePath = url
                    } catch (e: Exception) {
                        photoFilePath = null
                    } finally {
                        // Runs whether or not the write succeeded, releasing the cached bitmap and
                        // turning the cache off again.
                        drawingCache?.recycle()
                        binding.webView.isDrawingCacheEnabled = false
                        binding.webView.destroyDrawingCache()
                    }
                    val url = binding.webView.url
                    val photo = photoFilePath
                    val dialog = WebReportDialog()
                    dialog.arguments = Bundle().apply {
                        putString("web_url", url)
                        putString("photo_file", photo)
                    }
                    dialog.show(childFragmentManager, null)
                    // Cleared once the path is in the dialog's arguments, so the next report
                    // starts fresh.
                    photoFilePath = null
                }
                else -> {}
            }
        }
        return menu
    }

    /** The host of the page shown, as the page client reports each load; the bridge serves only the app's site. */
    @Volatile
    var pageHost: String? = null

    /**
     * Case-insensitive match on the exact host or a subdomain: with storyHost "a.com", "m.A.com"
     * matches but "evila.com" does not, because the suffix must start with a dot.
     */
    fun isStoryHost(host: String?): Boolean {
        if (host == null) return false
        return host.equals(storyHost, ignoreCase = true) ||
            host.endsWith(".$storyHost", ignoreCase = true)
    }

    fun loadUrl(url: String) {
        val parsedUrl = Uri.parse(url)
        // A URL without a host is not loaded, and pageHost keeps its old value.
        val host = parsedUrl.host ?: return
        pageHost = host
        val newUri = Uri.parse(url).buildUpon()
        if (!parsedUrl.queryParameterNames.contains("lang")) {
            newUri.appendQueryParameter("lang", RepositoryProvider.getLocaleTag())
        }
        // user_id is appended only for story-host pages.
        if (isStoryHost(host)) {
            newUri.appendQueryParameter(
                "user_id",
                RepositoryProvider.getStoreCount().toString()
            )
        }
        // The channel and version headers go with this load request.
        binding.webView.loadUrl(
            newUri.build().toString(),
            mutableMapOf<String, String>().apply {
                put("X-App-Channel", ReaderUtils.channel)
                put("X-App-Version", ReaderUtils.versionName)
            }
        )
    }
}
