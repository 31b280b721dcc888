package app.framework.common.ui.home.discount

import android.os.Bundle
import androidx.fragment.app.commit
import app.framework.common.BaseActivity
import kotlin.text.Regex

class DiscountActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A path such as "/discount/zone/7" stores 7 as an Int "discount_id" extra. Digits beyond
        // Int range fall back to any passed extra.
        intent.data?.let {
            Regex("/discount/zone/(\\d+)").toPattern().matcher(it.path ?: "").apply {
                if (find()) {
                    intent.putExtra("discount_id", group(1)?.toIntOrNull() ?: intent.getIntExtra(
                        "discount_id", 0))
                }
            }
        }
        // Without a path match, any passed extra is used, or 0 if none was passed.
        supportFragmentManager.commit {
            replace(
                android.R.id.content,
                DiscountFragment.newInstance(
                    intent.getIntExtra(
                        "discount_id", 0
                    )
                )
            )
        }
    }

}
