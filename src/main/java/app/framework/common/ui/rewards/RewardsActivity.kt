/*
 * Shows RewardsFragment as the entire content view and builds the intent that opens the lottery
 * screen through the app's navigation URI.
 */
package app.framework.common.ui.rewards

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import app.framework.common.BaseActivity
import com.tibok.app.R

class RewardsActivity : BaseActivity() {

    companion object {
        const val MODE_DEFAULT = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a duplicate.
        if (savedInstanceState != null) return
        val fragmentManager: FragmentManager = supportFragmentManager
        val transaction = fragmentManager.beginTransaction()
        transaction.replace(android.R.id.content, RewardsFragment(), null)
        transaction.commit()
    }

    object LotteryNavigation {
        @JvmStatic
        fun createIntent(context: Context): Intent {
            val uri = Uri.Builder()
                .scheme(context.getString(R.string.navigation_uri_scheme))
                .authority(context.getString(R.string.navigation_uri_host))
                .path("lottery")
                .build()
            // Restricting the package and adding the default category keeps resolution to this
            // app's activities filtering that action and URI.
            return Intent("elritix.intent.action.NAVIGATION", uri).apply {
                setPackage(context.packageName)
                addCategory(Intent.CATEGORY_DEFAULT)
            }
        }
    }

}
