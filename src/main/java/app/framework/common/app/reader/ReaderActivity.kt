/*
 * Hosts the reader screen. It reads a book id, a chapter id and source details from intent extras
 * or from a deep-link URI, then places a WelvaNoFragment built from those values in the content
 * container. Every start variant in the companion ends in one method, which packs the ids as
 * strings into the extras that showReaderFragment parses back. The activity also keeps the window
 * secure and immersive and forwards activity results to the fragment by its tag. On a back press
 * it may show an exit recommendation dialog before finishing.
 */
package app.framework.common.app.reader

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import androidx.core.os.bundleOf
import app.framework.common.BaseActivity
import app.framework.common.app.reader.dialog.exit.ExitRecommendBookDialog
import app.framework.common.ui.reader_group.WelvaNoFragment
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import java.util.regex.Pattern

@SensorsDataIgnoreTrackAppViewScreen
class ReaderActivity : BaseActivity() {
    /**
     * Zero means no book or chapter was given, and the fragment receives it unchanged. On the URI
     * path, a link without a chapter segment leaves chapterId at its earlier value.
     */
    private var bookId: Int = DEFAULT_ID
    private var chapterId: Int = DEFAULT_ID
    /**
     * Only deep-link query parameters set autoAddLibrary and isContinuous to true. Nothing here
     * sets them back to false, so a later intent keeps an earlier true.
     */
    private var autoAddLibrary = false
    private var sourcePosition: String? = null
    private var isContinuous = false
    /**
     * The extras path always overwrites this value, with an empty string when the extra is absent.
     * On the URI path, the default holds unless the query has source_page.
     */
    private var sourcePage: String = "other"

    companion object {
        const val DEFAULT_ID = 0

        /**
         * Opens the reader on a book: at [chapterId], else where the user stopped, else at its
         * first chapter. [source] names the screen it was opened from (analytics).
         */
        @JvmStatic
        @JvmOverloads
        fun start(
            context: Context, bookId: Int, chapterId: Int = DEFAULT_ID, source: String = "other",
            sourcePosition: String? = null
        ) {
            // Ids are sent as strings, and showReaderFragment converts them back with toIntOrNull.
            val intent = Intent(context, ReaderActivity::class.java)
                .putExtra("book_id", bookId.toString())
                .putExtra("chapter_id", chapterId.toString())
                .putExtra("source_page", source)
                .putExtra("source_position", sourcePosition)
            // A context that is not an Activity, such as the Application, needs
            // FLAG_ACTIVITY_NEW_TASK, or startActivity throws.
            if (context !is android.app.Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        /** Opens the reader on a book where the user stopped, else at its first chapter. */
        @JvmStatic
        fun start(context: Context, bookId: Int, source: String) = start(context, bookId, DEFAULT_ID, source)

        /**
         * A null source becomes "other", so callers can pass null or leave it out.
         */
        @JvmStatic
        @JvmOverloads
        fun open(context: Context, bookId: Int, source: String? = null) = start(context, bookId, source = source ?: "other")

        @JvmStatic
        @JvmOverloads
        fun launch(context: Context, bookId: Int, source: String? = null) = open(context, bookId, source)

        /** The book's page: the program shows a book in the reader, from its first page. */
        @JvmStatic
        fun startBookDetail(context: Context, bookId: Int) = start(context, bookId, source = "book_detail")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE blocks screenshots and hides the window's content in the recent-apps view.
        window?.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        showReaderFragment()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // showReaderFragment reads the activity's intent, so without setIntent it would rebuild
        // the reader from the old extras.
        setIntent(intent)
        showReaderFragment()
    }

    private fun showReaderFragment() {
        // When a data URI is present, the extras are ignored entirely.
        val data = intent.data
        if (data == null) {
            // A missing or non-numeric extra falls back to DEFAULT_ID. For example, "12a" gives 0.
            bookId = intent.getStringExtra("book_id")?.toIntOrNull() ?: DEFAULT_ID
            chapterId = intent.getStringExtra("chapter_id")?.toIntOrNull() ?: DEFAULT_ID
            sourcePage = intent.getStringExtra("source_page") ?: ""
            sourcePosition = intent.getStringExtra("source_position")
        } else {
            // The patterns are tried in turn, find searches anywhere in the URI, and a later match
            // overrides an earlier one. For example, ".../novel/read/12/34" sets bookId 12 and
            // chapterId 34. A digit run too long for an Int makes toInt throw.
            var matcher = Pattern.compile("/novel/read/(\\d+)(?:/(\\d+))?").matcher(data.toString())
            if (matcher.find()) {
                // Group 1 is not optional, so it is present whenever find succeeds, and the "0"
                // fallback only satisfies nullability.
                bookId = (matcher.group(1) ?: "0").toInt()
                matcher.group(2)?.let {
                    chapterId = it.toInt()
                }
            }
            matcher = Pattern.compile("/story/read/(\\d+)(?:/(\\d+))?").matcher(data.toString())
            if (matcher.find()) {
                bookId = (matcher.group(1) ?: "0").toInt()
                matcher.group(2)?.let {
                    chapterId = it.toInt()
                }
            }
            // Detail links carry only a book id, so chapterId keeps whatever value it already had.
            matcher = Pattern.compile("/novel/detail/(\\d+)").matcher(data.toString())
            if (matcher.find()) {
                bookId = (matcher.group(1) ?: "0").toInt()
            }
            // "/novel/preview/12" opens book 12 from its start (or where it was left)
            matcher = Pattern.compile("/novel/preview/(\\d+)").matcher(data.toString())
            if (matcher.find()) {
                bookId = (matcher.group(1) ?: "0").toInt()
            }
            // Only the exact value "true" sets the flag. Any other value, or no parameter at all,
            // leaves the flag unchanged.
            when (data.getQueryParameter("auto_add_library")) {
                "true" -> {
                    autoAddLibrary = true
                }
            }
            when (data.getQueryParameter("is_continuous")) {
                "true" -> {
                    isContinuous = true
                }
            }
            // sourcePosition is never read on the URI path, so it keeps its earlier value.
            data.getQueryParameter("source_page")?.let {
                sourcePage = it
            }
        }
        // replace discards any earlier reader fragment, so each new intent rebuilds the reader
        // with fresh arguments. The "ReaderFragment" tag is what onActivityResult looks up.
        supportFragmentManager.beginTransaction()
            .apply {
                val f = WelvaNoFragment()
                f.arguments = bundleOf(
                    "book_id" to bookId,
                    "chapter_id" to chapterId,
                    "add_library" to autoAddLibrary,
                    "is_continuous" to isContinuous,
                    "source_page" to sourcePage,
                    "source_position" to sourcePosition
                )
                replace(android.R.id.content, f, "ReaderFragment")
            }.commit()
    }

    /**
     * The immersive flags are applied again each time the window regains focus, which returns the
     * reader to full screen after another window has had focus.
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        if (hasFocus) {
            supportFragmentManager.findFragmentById(android.R.id.content)?.let { fragment ->
                if (fragment is WelvaNoFragment) {
                    // requireView throws if the fragment has no view yet.
                    val view = fragment.requireView()
                    view.systemUiVisibility = view.systemUiVisibility or
                        (View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY)
                }
            }
        }
    }

    /**
     * Only delegates to the default handling.
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        return super.onKeyUp(keyCode, event)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result is passed on only if the tagged fragment is a WelvaNoFragment.
        supportFragmentManager.findFragmentByTag("ReaderFragment")?.let {
            if (it is WelvaNoFragment) {
                it.onActivityResult(requestCode, resultCode, data)
            }
        }
    }

    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        // The exit dialog appears at most once per fragment. It needs isChapterLoaded to be false
        // and a tracker with a positive bookId, and it then sets isChapterLoaded to true so that
        // the next back press finishes the activity.
        supportFragmentManager.findFragmentById(android.R.id.content)?.let { fragment ->
            if (fragment is WelvaNoFragment) {
                if (fragment.isChapterLoaded.not()) {
                    fragment.pageTracker?.let {
                        if (it.bookId > 0) {
                            fragment.isChapterLoaded = true
                            ExitRecommendBookDialog().apply {
                                recommendInfo = it
                                bookId = fragment.mBookId
                                source = 2
                                chapterId =
                                    if (fragment.mViewModel.currentReportAction != null) {
                                        fragment.mViewModel.requireCurrentReportAction().chapterId
                                    } else {
                                        fragment.mChapterId
                                    }
                            }
                                .show(fragment.childFragmentManager, "ExitRecommendBookDialog")
                            // Returning here skips both finish and super, so the activity stays
                            // open behind the dialog.
                            return
                        }
                    }
                }
                // In every other case where a reader fragment is present, the activity is
                // finished, and super.onBackPressed still runs afterwards.
                fragment.requireActivity().finish()
            }
        }
        super.onBackPressed()
    }
}
