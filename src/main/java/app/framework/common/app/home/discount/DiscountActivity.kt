/*
 * Shows DiscountFragment full-screen in android.R.id.content. Before the fragment is built, a
 * deep-link path containing /discount/zone/<digits> writes that number into the discount_id extra.
 * The id therefore comes from the link, else from the launching intent, else defaults to 0.
 */
package app.framework.common.app.home.discount

import android.net.Uri
import android.os.Bundle
import app.framework.common.BaseActivity
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import java.util.regex.Pattern

@SensorsDataIgnoreTrackAppViewScreen
class DiscountActivity : BaseActivity() {

    companion object {
        const val EXTRA_DISCOUNT_ID = "discount_id"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This must run before the extra is read below, or a deep-linked id would be ignored.
        handleIntent()

        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(
            android.R.id.content,
            DiscountFragment.newInstance(
                intent.getIntExtra(
                    EXTRA_DISCOUNT_ID,
                    0
                )
            ),
            null
        )
        transaction.commit()
    }

    private fun handleIntent() {
        val uri: Uri? = intent.data
        uri?.let {
            val pattern = Pattern.compile("""/discount/zone/(\d+)""")
            val matcher = pattern.matcher(uri.path ?: "")
            // find() matches anywhere in the path, so "/x/discount/zone/42/y" gives 42. Digits too
            // large for an Int, such as "99999999999", make toIntOrNull return null, and the
            // existing extra or 0 is kept.
            if (matcher.find()) {
                intent.putExtra(
                    EXTRA_DISCOUNT_ID,
                    matcher.group(1)?.toIntOrNull() ?: intent.getIntExtra(EXTRA_DISCOUNT_ID, 0)
                )
            }
        }
    }

}
