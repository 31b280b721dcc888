/*
 * Shows a bottom-anchored menu dialog with fixed back, refresh, forward, report and close buttons,
 * plus a horizontal list of extra entries. Each fixed button gets a MenuClickListener with an
 * index from 0 to 4. The list and the title come from a WebViewModel shared at activity scope, so
 * the hosting screen feeds them through stateLiveData and eventLiveData. Choosing a list entry
 * casts it to Bundle and passes it to onBundleSelected, which the caller sets along with
 * onResultCallback.
 */
package app.framework.common.app.web

import android.app.Dialog
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.drawable.toDrawable
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.WebMenuBinding
import com.tibok.app.R

class MenuDialog : DialogFragment() {

    override fun onStart() {
        super.onStart()
        // Sets full width, wrapped height, bottom gravity and a transparent background, applied in
        // onStart once the dialog and its window exist.
        dialog?.window?.apply {
            setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            setGravity(Gravity.BOTTOM)
            setBackgroundDrawable(Color.TRANSPARENT.toDrawable())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mBinding.back.setOnClickListener(MenuClickListener(this, 0))
        mBinding.refresh.setOnClickListener(MenuClickListener(this, 1))
        mBinding.forward.setOnClickListener(MenuClickListener(this, 2))
        mBinding.report.setOnClickListener(MenuClickListener(this, 3))
        mBinding.close.setOnClickListener(MenuClickListener(this, 4))

        mBinding.externalMenuList.adapter = externalAdapter
        mBinding.externalMenuList.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)

        // Each emission replaces the whole list and hides the extra section when the list is
        // empty.
        viewModel.stateLiveData.observe(viewLifecycleOwner) {
            externalAdapter.items.clear()
            externalAdapter.items.addAll(it)
            externalAdapter.notifyDataSetChanged()
            mBinding.externalView.visibility = if (externalAdapter.items.isEmpty()) {
                View.GONE
            } else {
                View.VISIBLE
            }
        }
        viewModel.eventLiveData.observe(viewLifecycleOwner) {
            mBinding.webMenuTitle.text = it
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return Dialog(requireContext(), R.style.BottomSheetEditStyle)
    }

    var onResultCallback: ((Action) -> Unit)? = null
    private val viewModel: WebViewModel by activityViewModels()
    var onBundleSelected: ((Bundle) -> Unit)? = null
    private val externalAdapter: MenuAdapter by lazy {
        // The cast throws if a clicked item is not a Bundle.
        MenuAdapter { model ->
            onBundleSelected?.invoke(model as Bundle)
        }
    }
    lateinit var mBinding: WebMenuBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // mBinding is set here, so it must not be read before onCreateView.
        mBinding = WebMenuBinding.bind(
            inflater.inflate(
                R.layout.external_web_menu_dialog, container, false
            )
        )
        return mBinding.root
    }
}
