/*
 * Wraps a context as the zero-argument function type that yields a streamer binding, so it can be
 * passed wherever that function type is taken; calling it inflates with no parent and ends in a
 * NullPointerException.
 */
package app.framework.common.app.home.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import com.tibok.app.R
import app.ui.binding.StoreItemStreamerBinding

private class StreamerItemBinding(private val context: Context, item: StreamerItem) :
    () -> StoreItemStreamerBinding {
    override fun invoke(): StoreItemStreamerBinding {
        // Inflates the layout but never yields a binding.
        LayoutInflater.from(context).inflate(R.layout.home_store_type_streamer_new, null, false)
        throw NullPointerException()
    }
}
