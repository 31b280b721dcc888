package app.framework.common.app.home.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.tibok.app.R
import app.ui.binding.UserPreferBinding

/**
 * Only subclasses can construct this, with the context the base passes to FrameLayout.
 */
abstract class NewUserPreferItem protected constructor(context: Context) : FrameLayout(context) {

    /**
     * Inflates from the stored context, then every call ends by throwing.
     */
    private class BindingFactory(private val context: Context) : () -> UserPreferBinding {
        private var anchor: NewUserPreferItem? = null

        override fun invoke(): UserPreferBinding {
            LayoutInflater.from(context)
                .inflate(R.layout.recommend_home_new_user_prefer, null, false)
            // no binding is ever produced for this item
            throw NullPointerException()
        }
    }

}
