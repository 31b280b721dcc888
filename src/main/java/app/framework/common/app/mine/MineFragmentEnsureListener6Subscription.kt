/*
 * Subscribes to clicks on the given image view, sending each click to a handler that hides the
 * rewards popup.
 */
package app.framework.common.app.mine

import android.widget.ImageView
import com.jakewharton.rxbinding3.view.clicks
import io.reactivex.disposables.Disposable

class MineFragmentEnsureListener6Subscription(
    private val view: ImageView,
    private val fragment: MineFragment
) : Function0<Disposable> {

    /**
     * The caller gets the Disposable and must dispose it to stop the click stream.
     */
    override fun invoke(): Disposable {
        return view.clicks().subscribe(MineFragmentEnsureListener6Subscription1(fragment)::invoke)
    }
}
