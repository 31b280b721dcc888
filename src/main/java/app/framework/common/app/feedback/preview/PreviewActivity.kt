/*
 * Shows a list of image strings from the launching intent in a swipeable pager, starting at a
 * requested position. onCreate reads the "thumb" and "position" extras, builds a
 * PreviewPagerAdapter over the images, and attaches a PreviewIndicatorListener that is given this
 * activity. When there is at least one image, it fills the indicator row with one dot per image.
 * The companion start method builds the matching intent.
 */
package app.framework.common.app.feedback.preview

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import app.framework.common.BaseActivity
import app.preview.pager.PreviewIndicatorListener
import app.preview.pager.PreviewPagerAdapter
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import com.tibok.app.R
import group.deny.app.util.AppUtils

@SensorsDataIgnoreTrackAppViewScreen
class PreviewActivity: BaseActivity() {

    /**
     * The four lateinit fields are public. The last three are assigned only when the image array
     * is non-empty, so reading them for an empty array throws
     * UninitializedPropertyAccessException.
     */
    lateinit var previewPager: PhotoViewPager
    lateinit var indicatorContainer: LinearLayoutCompat
    lateinit var defaultIndicator: GradientDrawable
    lateinit var selectedIndicator: GradientDrawable

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_preview)
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        setSupportActionBar(toolbar)
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.setDisplayShowHomeEnabled(true)
            it.title = ""
        }
        // A missing extra becomes an empty array, which gives an empty pager and no dots.
        val images = intent.getStringArrayExtra("thumb") ?: emptyArray()
        val position = intent.getIntExtra("position", DEFAULT_POSITION)

        previewPager = findViewById(R.id.preview_page)
        val adapter = PreviewPagerAdapter(supportFragmentManager, images)

        previewPager.adapter = adapter
        previewPager.addOnPageChangeListener(PreviewIndicatorListener(this))
        val totalCount = images.size
        if (totalCount > 0) {
            indicatorContainer = findViewById(R.id.preview_indicator)
            // The dot size is 8dp converted to pixels. The same value is used for width, height
            // and corner radius.
            val size = AppUtils.dipToPx(8)
            defaultIndicator = GradientDrawable()
            defaultIndicator.setSize(size, size)
            defaultIndicator.setColor(Color.parseColor("#4DFFFFFF"))
            // A corner radius at least half the side length rounds the square into a circle.
            defaultIndicator.cornerRadius = size.toFloat()

            selectedIndicator = GradientDrawable()
            selectedIndicator.setSize(size, size)
            selectedIndicator.setColor(ContextCompat.getColor(this, R.color.white))
            selectedIndicator.cornerRadius = size.toFloat()

            // Each dot gets its own ImageView, but all of them share one of the two drawable
            // instances. A change to either drawable therefore shows on every dot that uses it.
            for (i in 0 until totalCount) {
                val imageView = ImageView(this)
                // Only index 0 starts with the selected drawable, even when position is not 0.
                val image = if (i == 0) selectedIndicator else defaultIndicator
                imageView.setImageDrawable(image)
                imageView.setPadding(AppUtils.dipToPx(2), 0, AppUtils.dipToPx(2), 0)
                indicatorContainer.addView(imageView, LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT))
            }
        }
        // The starting page is set last, after the adapter and the page-change listener are
        // attached.
        previewPager.currentItem = position
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home triggers back navigation and then still falls through to the superclass and the
        // menu tracking. The superclass result is returned.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        val ret = super.onOptionsItemSelected(item)
        SensorsDataAutoTrackHelper.trackMenuItem(this, item)
        return ret
    }

    companion object {
        const val DEFAULT_POSITION = 0

        /** Shows the images (links or content URIs), starting at position. */
        @JvmStatic
        fun start(context: android.content.Context, images: Array<String>, position: Int = DEFAULT_POSITION) =
            context.startActivity(
                android.content.Intent(context, PreviewActivity::class.java)
                    .putExtra("thumb", images)
                    .putExtra("position", position)
            )
    }
}
