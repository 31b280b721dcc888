/*
 * Runs the book search screen, where typing fetches book-name suggestions and a search action, a
 * clicked string item, a history event or a deep link opens a result fragment over the hint
 * fragment. Text changes push the trimmed keyword into SearchViewModel.suggestionData, and the
 * replies on searchBookNameSubject are drawn by BooksByNameController. A search creates
 * SearchResultFragment on the back stack, or, if one already exists, posts the new keyword to it
 * over EventBus. The text handler and onHistoryEvent share lastKeyword and searchMode, so text set
 * from code can skip the suggestion lookup.
 */
package app.framework.common.app.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.InputMethodManager

import androidx.recyclerview.widget.LinearLayoutManager

import app.framework.common.BaseActivity
import app.framework.common.app.genre.GenreSpacingDecoration
import app.framework.common.app.home.ItemSensorData
import app.framework.common.app.home.model_helpers.EpoxyOnItemClickListener
import app.framework.common.app.reader.ReaderActivity
import app.framework.common.app.search.hint.SearchHintFragment
import app.framework.common.app.search.result.SearchResultFragment
import app.framework.common.app.search.result.SearchViewModel

import com.jakewharton.rxbinding3.widget.editorActions
import com.jakewharton.rxbinding3.widget.textChanges
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import com.tibok.app.R

import app.ui.binding.SearchBooksScreen

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import group.deny.app.analytics.SensorsAnalytics
import group.deny.english.injection.RepositoryProvider

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

import app.model2.SearchBook

import org.json.JSONObject

@SensorsDataIgnoreTrackAppViewScreen
class SearchActivity : BaseActivity(), EpoxyOnItemClickListener {

    lateinit var controller: BooksByNameController
    lateinit var viewModel: SearchViewModel
    lateinit var binding: SearchBooksScreen
    /**
     * Last non-empty trimmed keyword acted on; a change that trims to the same text, such as "ab"
     * becoming "ab ", is ignored, and clearing the field resets it to "".
     */
    var lastKeyword = ""
    /**
     * Holds the three Rx subscriptions made in onCreate; disposed in onDestroy.
     */
    val disposables = CompositeDisposable()

    // 1 skips the book-name lookup for the next text change
    var searchMode = 2

    /**
     * Clears the suggestion list only when the field still has text; an empty field leaves the
     * list as it is.
     */
    fun clearSearchInput() {
        if (binding.searchView.isFocused) {
            binding.searchView.clearFocus()
        }
        if (binding.searchView.text?.toString().isNullOrEmpty().not()) {
            controller.clearData()
        }
    }

    /**
     * Shows the list at once with the keyword and no books, then emits the keyword; the matching
     * books come back later through searchBookNameSubject in onCreate.
     */
    fun showBooksByName(keyword: String) {
        controller.setCurData(keyword, emptyList<SearchBook>())
        binding.rvSearchBooks.visibility = View.VISIBLE
        viewModel.suggestionData.onNext(keyword)
    }

    /**
     * An empty keyword pops the back stack instead of searching, which takes the result fragment
     * off the screen when it is on top.
     */
    fun performSearch(keyword: CharSequence) {
        if (keyword.isNotEmpty()) {
            binding.searchViewCancel.visibility = View.VISIBLE
            controller.clearData()
            SensorsAnalytics.track(
                "search",
                JSONObject().put("keyword", keyword)
            )
            // The tag decides between reusing the fragment already shown and adding a new one.
            val searchFragment = supportFragmentManager.findFragmentByTag("SearchResultFragment")
            if (searchFragment != null) {
                // SearchEvent.KEYWORD is a single enum constant, so each post changes the keyword
                // on that one shared object.
                EventBus.getDefault()
                    .post(SearchEvent.KEYWORD.setKeyword(keyword))
            } else {
                val transaction = supportFragmentManager.beginTransaction()
                val fragment = SearchResultFragment()
                fragment.arguments = Bundle(1).apply { putString("args_keyword", keyword.toString()) }
                transaction.replace(
                    R.id.container,
                    fragment,
                    "SearchResultFragment"
                )
                // Being on the back stack lets back or an empty keyword return to the hint
                // fragment.
                transaction.addToBackStack("SearchResultFragment")
                transaction.commit()
            }
        } else {
            supportFragmentManager.popBackStack()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Emptying the field runs the empty branch of the text handler, which hides the cancel
        // button, clears suggestions and resets lastKeyword.
        binding.searchView.setText("")
    }

    override fun onClick(
        modelType: Int,
        value: Any?,
        extra: String?,
        sensorData: ItemSensorData?
    ) {
        // Type 1 with a SearchBook opens the reader, with its bookId turned into an Int through
        // its string form; type 17 with a String runs a search for that text.
        when (modelType) {
            1 -> {
                if (value is SearchBook) {
                    ReaderActivity.open(
                        this,
                        value.bookId.toString().toInt(),
                        "search_explore"
                    )
                }
            }

            17 -> {
                if (value is String) {
                    performSearch(value)
                    binding.searchView.clearFocus()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SearchBooksScreen.bind(layoutInflater.inflate(R.layout.activity_search, null, false))
        setContentView(binding.rootView)
        controller = BooksByNameController().apply { setOnEpoxyItemClickedListener(this@SearchActivity) }
        viewModel = SearchViewModel(
            RepositoryProvider.getSearchRepo(),
            RepositoryProvider.getRecommendRepo()
        )
        binding.searchViewCancel.setOnClickListener(
            SearchBarClickListener(
                this,
                0
            )
        )
        // Focus is requested again at 201, after the hint fragment transaction.
        binding.searchView.requestFocus()
        binding.cancel.setOnClickListener(
            SearchBarClickListener(
                this,
                1
            )
        )
        // textChanges emits the current text when subscribed, so the empty branch also runs once
        // at startup.
        disposables.add(
            binding.searchView.textChanges()
                .doOnNext {
                    val keyword = it.trim()
                    if (keyword.isNotEmpty()) {
                        if (lastKeyword != keyword.toString()) {
                            binding.searchViewCancel.visibility = View.VISIBLE
                            if (searchMode == 2) {
                                showBooksByName(keyword.toString())
                            }
                            searchMode = 2
                            lastKeyword = keyword.toString()
                        }
                    } else {
                        lastKeyword = ""
                        binding.searchViewCancel.visibility = View.GONE
                        controller.clearData()
                        supportFragmentManager.popBackStack()
                    }
                }
                .subscribe()
        )
        disposables.add(
            // 3 is the IME "search" action
            binding.searchView.editorActions { it == 3 }
                .doOnNext {
                    // A null text is treated as empty, which pops the back stack rather than
                    // searching.
                    performSearch(binding.searchView.text ?: "")
                    binding.searchView.clearFocus()
                }
                .subscribe()
        )
        binding.searchView.setOnFocusChangeListener(
            SearchFocusChangeListener(
                this,
                0
            )
        )
        // After recreation the fragment manager may still hold the hint fragment, so it is
        // attached again rather than added twice.
        val hintFragment = supportFragmentManager.findFragmentByTag("SearchHintFragment")
        val hintTransaction = supportFragmentManager.beginTransaction()
        if (hintFragment != null) {
            hintTransaction.attach(hintFragment)
        } else {
            hintTransaction.replace(
                R.id.container,
                SearchHintFragment(),
                "SearchHintFragment"
            )
        }
        hintTransaction.commit()
        binding.searchView.requestFocus()
        binding.rvSearchBooks.apply {
            // Orientation 1 is LinearLayoutManager.VERTICAL.
            layoutManager = LinearLayoutManager(context, 1, false)
            adapter = controller.adapter
            addItemDecoration(GenreSpacingDecoration(9))
            addOnItemTouchListener(SearchRecyclerTouchListener(this@SearchActivity))
        }
        // Each reply is a keyword and book list pair, drawn only while the field has text and
        // focus, so a reply that arrives after a search or after clearing does not bring the list
        // back.
        disposables.add(
            viewModel.searchBookNameSubject.observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    if (binding.searchView.text?.toString().isNullOrEmpty().not()) {
                        if (binding.searchView.hasFocus()) {
                            controller.setCurData(it.first, it.second)
                            binding.rvSearchBooks.visibility = View.VISIBLE
                        }
                    }
                }
                .doOnError { controller.setData(emptyList()); binding.rvSearchBooks.visibility = View.VISIBLE }
                .subscribe()
        )
        // A deep link keyword is typed into the field and searched at once; the setText also
        // starts a suggestion lookup, but clearFocus afterwards keeps its reply from being drawn.
        val data = intent.data
        if (data != null) {
            val keyword = data.getQueryParameter("keyword")
            data.getQueryParameter("section")
            if (keyword != null) {
                binding.searchView.setText(keyword)
                binding.searchView.setSelection(keyword.length)
                performSearch(keyword)
                binding.searchView.clearFocus()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
    }

    @Subscribe
    fun onHistoryEvent(event: HistoryEvent) {
        // Set before the setText below so the text change it fires skips the book-name lookup; the
        // mode is set back to 2 after that setText.
        searchMode = 1
        performSearch(event.keyword)
        binding.searchView.clearFocus()
        // Hides the soft keyboard, since the history entry has already started the search.
        val view: View = binding.searchView
        val inputMethodManager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
        // The cursor is moved to the end of the keyword, as in the deep link path.
        binding.searchView.setText(event.keyword)
        binding.searchView.setSelection(event.keyword.length)
        searchMode = 2
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The home button acts like back, so the field is cleared as well.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        val onOptionsItemSelected = super.onOptionsItemSelected(item)
        SensorsDataAutoTrackHelper.trackMenuItem(this, item)
        return onOptionsItemSelected
    }

    override fun onPause() {
        super.onPause()
        // Events are only received between onResume and onPause; a HistoryEvent posted while
        // paused is not handled.
        EventBus.getDefault().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        EventBus.getDefault().register(this)
        // Shows the keyboard again only when the field kept focus, such as on first open.
        if (binding.searchView.isFocused) {
            val view: View = binding.searchView
            val inputMethodManager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.showSoftInput(view, 1)
        }
    }

    /**
     * A single constant used as a reusable message; setKeyword returns the same constant after
     * changing its keyword.
     */
    enum class SearchEvent {
        KEYWORD;

        var keyword: String = ""
            private set

        fun setKeyword(str: CharSequence) = apply { keyword = str.toString() }
    }

    /**
     * Same pattern for history events, handled by onHistoryEvent.
     */
    enum class HistoryEvent {
        EVENT;

        var keyword: String = ""
            private set

        fun setKeyword(str: CharSequence) = apply { keyword = str.toString() }
    }

    companion object {
        /** Opens the search screen (Featured, Ranking and Genre open it). */
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, SearchActivity::class.java))
        }
    }
}
