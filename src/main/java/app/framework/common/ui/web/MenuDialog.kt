/*
 * A menu dialog pinned to the bottom of the web screen. Fixed buttons report either a navigation
 * Bundle through onItemClick or an Action through onActionClick, and a horizontal list shows extra
 * entries. The list and the like text come from the activity-scoped ExternalWebViewModel, so they
 * reflect whatever the host screen posts there. Both callbacks are set by the host; while they are
 * null, taps do nothing.
 */
package app.framework.common.ui.web

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tibok.app.R
import databinding.ExternalWebMenuDialogBinding
import imageloader.ImageLoader

class MenuDialog : DialogFragment() {

    var onItemClick: ((Bundle) -> Unit)? = null
    var onActionClick: ((Action) -> Unit)? = null
    /**
     * The adapter reads onItemClick at click time, not at creation, so a callback assigned later
     * still takes effect.
     */
    private val externalAdapter by lazy {
        MenuAdapter {
            onItemClick?.invoke(it)
        }
    }
    /**
     * Shares the same ViewModel instance as the host activity and its other fragments.
     */
    private val viewModel: ExternalWebViewModel by activityViewModels()

    private lateinit var mBinding: ExternalWebMenuDialogBinding

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        mBinding = ExternalWebMenuDialogBinding.bind(inflater.inflate(R.layout.external_web_menu_dialog, container, false))
        return mBinding.root
    }


    override fun onStart() {
        super.onStart()
        // Makes the dialog full width and content height at the screen bottom, with a transparent
        // background so the layout draws its own.
        dialog?.window?.run {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.BOTTOM)
            setBackgroundDrawable(ColorDrawable(0))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        mBinding.apply {
            menuCancel.setOnClickListener { dismiss() }
            // Sends a Bundle with a "link" key, the same shape that list entries pass to
            // onItemClick.
            menuRanking.setOnClickListener { onItemClick?.invoke(Bundle().apply { putString("link", "/user/ranking") }) }
            menuLike.setOnClickListener { onActionClick?.invoke(Action.ZAN) }
            menuReport.setOnClickListener { onActionClick?.invoke(Action.REPORT) }
            menuCopy.setOnClickListener {
                onActionClick?.invoke(Action.COPY)
            }
            externalList.adapter = externalAdapter
            externalList.layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        }

        // Each emission replaces the whole list and rebinds every row; the section is hidden when
        // the list is empty.
        viewModel.externalMenu.observe(this) {
            externalAdapter.items.clear()
            externalAdapter.items.addAll(it)
            externalAdapter.notifyDataSetChanged()
            mBinding.externalView.run {
                visibility = if (externalAdapter.items.isNotEmpty()) View.VISIBLE else View.GONE
            }
        }
        viewModel.liked.observe(this) {
            mBinding.likeText.text = it
        }


    }

    /**
     * The dialog takes its look from the BottomSheetEditStyle theme.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        Dialog(requireContext(), R.style.BottomSheetEditStyle)

    /**
     * item is set on bind, so a tap before the first bind is ignored.
     */
    class MenuItemViewHolder(
        itemView: View, private val onClick: (Bundle) -> Unit
    ) : RecyclerView.ViewHolder(itemView) {

        val icon: ImageView = itemView.findViewById(R.id.icon)
        val title: TextView = itemView.findViewById(R.id.title)

        var item: Bundle? = null

        init {
            itemView.setOnClickListener {
                item?.let(onClick)
            }
        }
    }

    /**
     * items is a public mutable list; whoever changes it must notify the adapter afterwards, as
     * the externalMenu observer does.
     */
    class MenuAdapter(
        private val onItemClick: (Bundle) -> Unit
    ) : RecyclerView.Adapter<MenuItemViewHolder>() {
        val items = arrayListOf<Bundle>()

        override fun onBindViewHolder(holder: MenuItemViewHolder, position: Int) {
            items[position].let {
                holder.item = it
                with(holder.icon) {
                    // Each entry Bundle supplies an "icon" image address and a "title" text.
                    ImageLoader.with(this).load(it.getString("icon")).into(this)
                }
                holder.title.text = it.getString("title")
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuItemViewHolder {
            return MenuItemViewHolder(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.external_web_menu_item, parent, false), onItemClick
            )
        }

        override fun getItemCount(): Int = items.size
    }
}
