package animation

import android.view.View
import android.widget.ImageView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide

/**
 * Shows a sent gift over a page: the frame fades in with the gift's picture growing to its size,
 * stays a moment, then fades out and hides again.
 */
object GiftSuccessAnimator {
    private const val SHOW_MS = 300L
    private const val STAY_MS = 1200L

    @JvmStatic
    fun showWithResource(frame: View, image: ImageView, iconRes: Int, fragment: Fragment) {
        image.setImageResource(iconRes)
        play(frame, image, fragment)
    }

    @JvmStatic
    fun showWithUrl(frame: View, image: ImageView, imageUrl: String?, fragment: Fragment) {
        Glide.with(fragment).load(imageUrl).into(image)
        play(frame, image, fragment)
    }

    private fun play(frame: View, image: ImageView, fragment: Fragment) {
        frame.animate().cancel()
        frame.alpha = 0f
        frame.visibility = View.VISIBLE
        image.scaleX = 0.3f
        image.scaleY = 0.3f
        image.animate().scaleX(1f).scaleY(1f).setDuration(SHOW_MS).start()
        frame.animate().alpha(1f).setStartDelay(0).setDuration(SHOW_MS).withEndAction {
            // The page may have closed while the gift showed.
            if (fragment.view == null) return@withEndAction
            frame.animate().alpha(0f).setStartDelay(STAY_MS).setDuration(SHOW_MS)
                .withEndAction { frame.visibility = View.GONE }.start()
        }.start()
    }
}
