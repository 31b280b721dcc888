/*
 * A no-argument function typed to yield a HomeBannerBinding for a ChannelBannerItem. Invoking it
 * inflates the channel recommend banner layout from the stored context, with no parent and without
 * attaching it.
 */
package app.framework.common.app.home.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import com.tibok.app.R
import app.ui.binding.HomeBannerBinding

private class ChannelBannerBindingLambda(
    private val context: Context,
    private val item: ChannelBannerItem
) : () -> HomeBannerBinding {
    override fun invoke(): HomeBannerBinding {
        LayoutInflater.from(context).inflate(R.layout.channel_recommend_banner, null, false)
        throw NullPointerException()
    }
}
