/*
 * Serves as banner listener, adapter item listener and Rx Function in one object, casting owner to
 * what each method needs. Item and banner clicks navigate through AccessChecker with source
 * "mine", and open login when navigate returns false. apply treats owner as a function whose
 * result must be a CompletableSource.
 */
package app.framework.common.app.mine

import android.view.View
import app.framework.common.app.login.LoginActivity
import router.AccessChecker
import com.chad.library.adapter.base.BaseQuickAdapter
import com.elritix.domain.model.ActOperation
import group.deny.app.analytics.SensorsAnalytics
import app.ui.widget.OnBannerClickListener
import app.model2.MineItem

class MineItemClickHandler(private val owner: Any, private val type: Int) :
    OnBannerClickListener,
    BaseQuickAdapter.OnItemClickListener,
    io.reactivex.functions.Function<Any, Any> {
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View?, position: Int) {
        // Both branches run the same steps, so any type value behaves alike.
        when (type) {
            0 -> with(owner as MineFragment) {
                val data = adapter.data[position]
                // Items that are not MineItem are ignored; thanks to && navigate never runs for
                // them.
                if (data is MineItem &&
                    !AccessChecker().navigate(requireContext(), data.url, "mine")
                ) {
                    LoginActivity.start(requireContext())
                }
            }

            else -> with(owner as MineFragment) {
                val data = adapter.data[position]
                if (data is MineItem &&
                    !AccessChecker().navigate(requireContext(), data.url, "mine")
                ) {
                    LoginActivity.start(requireContext())
                }
            }
        }
    }

    override fun onBannerClick(view: View?, position: Int, item: Any?) {
        with(owner as MineFragment) {
            // Throws if item is null or not an ActOperation.
            val source =
                AccessChecker().navigate(requireContext(), (item as ActOperation).url, "mine")
            if (source) {
                // Analytics are sent only when navigation succeeded.
                SensorsAnalytics.trackBannerClick(
                    item.id.toString(),
                    item.popPosition.toString(),
                    item.eventId,
                    item.groupId.toString()
                )
            }
            if (!source) {
                // Unlike item clicks, this path tags the login screen with source_page "mine".
                val intent = LoginActivity.createIntent(requireContext())
                intent.putExtra("source_page", "mine")
                startActivity(intent)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun apply(p0: Any): Any = (owner as (Any) -> Any)(p0) as io.reactivex.CompletableSource
}
