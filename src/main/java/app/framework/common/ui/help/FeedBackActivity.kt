/*
 * Shows the help center screen: a toolbar that closes the activity, two views that open
 * UserFeedBackActivity, and an ExternalWebFragment that loads the help page into the container. It
 * reports itself to the analytics screen tracker under the help_center name. onCreate must assign
 * mBinding before any view is touched. Home menu presses finish the activity and are still passed
 * on to super and to the menu tracker.
 */
package app.framework.common.ui.help

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.emoji2.text.flatbuffer.JsonUtils
import androidx.fragment.app.commit
import app.framework.common.BaseActivity
import app.framework.common.ui.feedback.user.UserFeedBackActivity
import app.framework.common.ui.web.ExternalWebFragment
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.tibok.app.R
import org.json.JSONObject
import r1.ActivityFeedBackBinding

class FeedBackActivity : BaseActivity(), ScreenAutoTracker {
    companion object {
        const val DEFAULT_MODE = 0
    }

    override fun getScreenUrl(): String {
        //获取页面地址
        return "help_center"
    }

    override fun getTrackProperties(): JSONObject? {
        // The dollar sign is escaped, so the key is the literal text and Kotlin does not read it
        // as a string template.
        return JsonUtils.jsonObjectOf("\$title", "help_center")
    }

    lateinit var mBinding: ActivityFeedBackBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is inflated with no parent and then bound, and its root becomes the content
        // view on the next line.
        mBinding = r1.ActivityFeedBackBinding.bind(layoutInflater.inflate(R.layout.activity_feed_back, null, false))
        setContentView(mBinding.root)
        val title = getString(R.string.title_feed_back)
        mBinding.toolbar.title = title
        mBinding.toolbar.setNavigationOnClickListener { finish() }

        mBinding.feedBackButton.setOnClickListener {
            BaseActivity.performAction(this) {
                startActivity(Intent(this, UserFeedBackActivity::class.java))
            }
        }

        mBinding.feedBackIcon.setOnClickListener {
            BaseActivity.performAction(this) {
                startActivity(Intent(this, UserFeedBackActivity::class.java))
            }
        }

        val url = "https://h5.app.example/v1/h5/common/helpCenter.html"
        val webFragment = ExternalWebFragment.newInstance(url, false, true)
        // The fragment is added only on a fresh start, because after recreation the fragment
        // manager restores the earlier one and adding again would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.commit {
                add(R.id.container, webFragment)
            }
        }
    }

    @SensorsDataInstrumented
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
        }
        // The result from super is returned unchanged, and the tracking call runs for every item,
        // not only for home.
        val selected = super.onOptionsItemSelected(item)
        SensorsDataAutoTrackHelper.trackMenuItem(this, item)
        return selected
    }
}
