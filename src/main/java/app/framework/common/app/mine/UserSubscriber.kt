/*
 * Fills the profile header from a User only when RepositoryProvider reports a positive store
 * count. It shows the header, loads the avatar and sets the nickname line.
 */
package app.framework.common.app.mine

import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.ContextCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.tibok.app.R
import group.deny.english.injection.RepositoryProvider
import com.bumptech.glide.load.resource.gif.GifOptions
import app.model2.User

class UserSubscriber(private val fragment: MineFragment) :
    (User) -> Unit {
    override fun invoke(user: User) {
        with(fragment) {
            if (RepositoryProvider.getStoreCount() > 0) {
                binding.header.container.visibility = View.VISIBLE

                // The avatar is loaded as a still image: the default user drawable covers loading
                // and failure, and both fade and GIF animation are off.
                Glide.with(this)
                    .load(user.avatar)
                    .apply(
                        RequestOptions()
                            .placeholder(R.drawable.img_user)
                            .error(R.drawable.img_user)
                            .dontAnimate()
                            .set(GifOptions.DISABLE_ANIMATION, true)
                    )
                    .into(binding.header.avatar)

                // Only a positive userId together with userIdentity 2 shows the nickname;
                // everything else shows the login prompt.
                if (user.userId > 0 && user.userIdentity == 2) {
                    binding.header.nick.text = user.nick
                } else {
                    val loginTo = SpannableString(requireContext().getString(R.string.login_to))
                    // The accent color covers index 0 up to the prompt length minus the app name's
                    // length, e.g. a 20-character prompt and 5-character app name colors indices
                    // 0–14, leaving the last 5 plain.
                    loginTo.setSpan(
                        ForegroundColorSpan(
                            ContextCompat.getColor(
                                requireContext(),
                                R.color.colorAccent
                            )
                        ), 0,
                        loginTo.length - requireContext().getString(R.string.app_name).length,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    binding.header.nick.text = loginTo
                }
            }
        }
    }
}
