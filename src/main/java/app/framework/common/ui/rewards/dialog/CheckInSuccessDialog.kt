/*
 * Shows the check-in success popup. A caller sets title, premium and dialogRecommend, then the
 * view is inflated, sized in onStart and filled in onViewCreated. The horizontal prize strip is
 * driven by CheckInPrizeController, and below it a banner or a recommend list backed by
 * RecommendsAdapter is shown. The adapter reports item shows through this dialog's lazily created
 * analytics view model.
 */
package app.framework.common.ui.rewards.dialog

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.framework.common.ui.bookdetail.BookDetailDismissListener
import app.framework.common.ui.home.SensorsAnalyticsViewModel
import app.framework.common.ui.reader.BannerClickListener
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.tibok.app.R
import com.elritix.domain.model.DialogRecommend
import databinding.CheckinSuccessFragBinding
import imageloader.ImageRequestManager

class CheckInSuccessDialog : DialogFragment() {

    var title: String? = null

    var premium = 0

    var dialogRecommend: DialogRecommend? = null

    /**
     * Created on first access and scoped to this dialog; RecommendsAdapter reads this same
     * instance for its item show reports.
     */
    val saViewModel by lazy {
        ViewModelProvider(this, SensorsAnalyticsViewModel.Factory())
            .get(SensorsAnalyticsViewModel::class.java)
    }

    /**
     * Uses a full-screen dialog theme; the real window width is set later in onStart.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireContext(), R.style.Theme_AppCompat_Dialog_Loading_Fullscreen)
    }

    lateinit var mBinding: CheckinSuccessFragBinding

    lateinit var controller: CheckInPrizeController

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with no parent, so the window size comes only from the setLayout call in
        // onStart.
        mBinding = CheckinSuccessFragBinding.bind(inflater.inflate(R.layout.checkin_success_frag, null, false))
        return mBinding.root
    }

    override fun onStart() {
        super.onStart()
        val displayMetrics = this.requireContext().resources.displayMetrics
        // Runs on every start, once the dialog window exists: on a 1080 px wide screen the width
        // becomes 756 px, while the height wraps the content.
        dialog?.window?.setLayout((displayMetrics.widthPixels * 0.7f).toInt(), WindowManager.LayoutParams.WRAP_CONTENT)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // title, premium and dialogRecommend are read only here, so they must be assigned before
        // the view is created.
        mBinding.titleText.text = title
        mBinding.bannerImage.visibility =
            if (dialogRecommend?.banner == null) View.GONE else View.VISIBLE
        mBinding.recommendList.visibility =
            if (dialogRecommend?.recommends == null) View.GONE else View.VISIBLE
        // The section holding both is hidden only when banner and recommends are both null.
        mBinding.recommendGroup.visibility =
            if (dialogRecommend?.recommends == null && dialogRecommend?.banner == null) View.GONE else View.VISIBLE
        controller = CheckInPrizeController()
        mBinding.prizeList.layoutManager =
            LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        mBinding.prizeList.adapter = controller.adapter
        mBinding.prizeList.addOnScrollListener(PrizeScrollListener())
        // setData triggers a model build, so the voucher row appears once the adapter above is
        // attached.
        controller.setData(premium, dialogRecommend?.prizeList)
        dialogRecommend?.let {
            val banner = it.banner
            // A banner takes precedence: the recommend adapter, touch listener and module show
            // report are set up only when banner is null.
            if (banner != null) {
                (Glide.with(this) as ImageRequestManager).load(banner.image)
                    .transition(DrawableTransitionOptions.withCrossFade())
                    .into(mBinding.bannerImage)
                mBinding.bannerImage.setOnClickListener(BannerClickListener(this, banner, 1))
            } else {
                it.recommends?.let { recommend ->
                    val books = recommend.books
                    val adapter = RecommendsAdapter(this, recommend, books)
                    mBinding.recommendList.adapter = adapter
                    val listener = RecommendListener(this, recommend)
                    mBinding.recommendList.addOnItemTouchListener(listener)
                    saViewModel.reportModuleShow(
                        recommend.id.toString(),
                        defaultPosition,
                        "checkin_popup ",
                        true
                    )
                }
            }
        }
        mBinding.closeButton.setOnClickListener(BookDetailDismissListener(this, 19))
    }

    companion object {
        const val defaultPosition = 0
    }
}
