/*
 * Shows the feedback screen. It inflates the feedback layout and sets the toolbar title. The
 * navigation icon and two feedback buttons share one ClickListener type, told apart by an index. A
 * fixed help-center page loads into the container through an ExternalWebFragment. open() starts
 * the screen from any Context.
 */
package app.framework.common.app.help

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import app.framework.common.BaseActivity
import app.framework.common.app.web.ExternalWebFragment
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import com.tibok.app.R
import app.ui.binding.FeedbackBinding
import listeners.ClickListener

@SensorsDataIgnoreTrackAppViewScreen
class FeedBackActivity : BaseActivity() {

    lateinit var mBinding: FeedbackBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is inflated with no parent and not attached, then handed to setContentView as
        // the root view.
        mBinding = FeedbackBinding.bind(layoutInflater.inflate(R.layout.activity_feed_back, null, false))
        setContentView(mBinding.root)
        val title = getString(R.string.title_feed_back)
        mBinding.toolbar.title = title
        // Indexes 0, 1 and 2 tell the shared ClickListener which of the three views it was built
        // for.
        mBinding.toolbar.setNavigationOnClickListener(ClickListener(this, 0))
        mBinding.feedbackActionMine.setOnClickListener(ClickListener(this, 1))
        mBinding.feedbackAction.setOnClickListener(ClickListener(this, 2))
        val url = "https://web.example/v1/h5/common/helpCenter.html"
        val externalWebFragment = ExternalWebFragment.newInstance(url, false, true)
        val transaction = supportFragmentManager.beginTransaction()
        // replace runs on every onCreate, including after recreation, so any fragment already in
        // the container is swapped for a new one.
        transaction.replace(R.id.container, externalWebFragment, null)
        transaction.commit()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Finishing does not return early; the call still falls through to super and the
            // tracking below.
            finish()
        }
        // also runs the menu tracking after super returns and leaves super's result unchanged.
        return super.onOptionsItemSelected(item).also {
            SensorsDataAutoTrackHelper.trackMenuItem(this, item)
        }
    }


    companion object {
        @JvmStatic
        fun open(context: Context) = context.startActivity(Intent(context, FeedBackActivity::class.java))
    }
}
