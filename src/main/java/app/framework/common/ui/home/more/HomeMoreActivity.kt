/*
 * Opens the more-books screen. It takes tj_id from a deep link path or the intent extras and hands
 * it to a HomeMoreFragment placed in the content view.
 */
package app.framework.common.ui.home.more

import android.os.Bundle
import androidx.fragment.app.commit
import app.framework.common.BaseActivity

class HomeMoreActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 来源：deeplink uri 和 bundle
        this.intent.data?.apply {
            // A path such as /more/42 yields tj_id "42", overwriting any tj_id extra. Paths
            // without that pattern leave the extras unchanged.
            Regex("/more/(\\d+)").toPattern().matcher(this.path ?: "").apply {
                if (this.find()) {
                    intent.putExtra("tj_id", group(1) ?: intent.getStringExtra("tj_id"))
                }
            }
        }

        supportFragmentManager.commit {
            replace(
                android.R.id.content,
                HomeMoreFragment().apply {
                    arguments = Bundle().apply {
                        // A missing tj_id reaches the fragment as an empty string.
                        putString("tj_id", intent.getStringExtra("tj_id") ?: "")
                    }
                },
            )
        }
    }
}
