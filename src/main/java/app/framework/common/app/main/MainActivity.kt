package app.framework.common.app.main

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.framework.common.BaseActivity
import app.framework.common.MiniNovelApp
import app.framework.common.app.featured.FeaturedFragment
import app.framework.common.app.like.LikeFragment
import app.framework.common.app.mine.MineFragment
import com.tibok.app.R
import factory.ViewModelFactory
import kotlinx.coroutines.launch
import router.AccessChecker

/**
 * The main screen: MainFragment with its bottom navigation, and the page of the selected tab in
 * MainFragment's container (0 LikeFragment, 1 FeaturedFragment, 2 MineFragment). Pages once shown
 * stay, hidden, while another tab is selected.
 */
class MainActivity : BaseActivity() {
    private val mainViewModel: MainViewModel by viewModels { ViewModelFactory(13) }

    /** Checks for an in-app update and offers to install a downloaded one. */
    val lifecycleObserver by lazy { InAppUpdateSnackbar(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fragment_container)
        lifecycle.addObserver(lifecycleObserver)
        if (savedInstanceState == null) {
            supportFragmentManager.commit {
                replace(R.id.fragment_container, MainFragment(), "MainFragment")
            }
            // The splash banner the user tapped opens over the main screen.
            intent.getStringExtra("splash_act")?.let { AccessChecker().navigate(this, it, "splash") }
        }
        // A deep link (from the splash, a deferred app link...) opens its page over the main screen.
        val app = application as MiniNovelApp
        app.linkHandler.observe(this) { it?.let { uri -> app.openDeeplink(this, uri) } }
        // From STARTED on, MainFragment's view (and its container) exists.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                mainViewModel.tabFlow.collect { showTab(it) }
            }
        }
    }

    private fun showTab(index: Int) {
        val tag = TAB_TAG + index
        val fm = supportFragmentManager
        fm.commit {
            fm.fragments.filter { it.tag?.startsWith(TAB_TAG) == true && it.tag != tag }.forEach { hide(it) }
            val page = fm.findFragmentByTag(tag)
            if (page == null) add(R.id.main_home_container, createPage(index), tag) else show(page)
        }
    }

    private fun createPage(index: Int): Fragment = when (index) {
        0 -> LikeFragment()
        1 -> FeaturedFragment()
        else -> MineFragment()
    }

    companion object {
        private const val TAB_TAG = "main_tab_"

        /** Opens the main screen in a new task, e.g. after the language changed. */
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(
                Intent(context, MainActivity::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            )
        }
    }
}
