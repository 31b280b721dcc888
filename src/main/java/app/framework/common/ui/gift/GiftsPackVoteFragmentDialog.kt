/*
 * Hosts the reward page in its child container and listens to the result stream of a view model
 * created for this dialog. A success maps the sent gift's id to a picture, passes it to the
 * listener and closes the dialog, while an error shows a toast. The subscription lasts from view
 * creation to view destruction.
 */
package app.framework.common.ui.gift

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import app.framework.common.ui.gift.reward.RewardFragment
import errors.ErrorMessages
import com.tibok.app.R
import group.deny.app.util.AppUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import resource.ResourceState

/**
 * The gift dialog of a book (arguments book_id, source_page): its reward page, where the user
 * sends a gift for coins. A gift sent closes it and is told to [listener].
 */
class GiftsPackVoteFragmentDialog : DialogFragment() {
    var listener: GiftsPackVoteListener? = null
    private val disposables = CompositeDisposable()
    /**
     * A missing book_id argument gives 0. Unlike the other pages here, it is read as an Int.
     */
    private val bookId by lazy { arguments?.getInt("book_id") ?: 0 }
    private val sourcePage by lazy { arguments?.getString("source_page") ?: "other" }

    /** The reward page's gifts by id, with their pictures. */
    private val giftIcons = mapOf(
        162 to R.drawable.ic_send_gift2,
        163 to R.drawable.ic_send_gift3,
        164 to R.drawable.ic_send_gift4,
        165 to R.drawable.ic_send_gift7,
        166 to R.drawable.ic_send_gift5,
        193 to R.drawable.ic_send_gift6,
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.dialog_gifts_pack_vote, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs only on first creation: after a restore, the child fragment manager brings the
        // reward page back itself, and replacing it would discard that restored page.
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction()
                .replace(R.id.gift_pack_vote_container, RewardFragment(bookId, sourcePage)).commit()
        }
        // The reward page shares this dialog's view model.
        val viewModel = ViewModelProvider(this, RewardViewModel.ViewModelFactory(bookId))[RewardViewModel::class.java]
        disposables.add(viewModel.rewardResult.hide().observeOn(AndroidSchedulers.mainThread()).subscribe {
            when (val state = it.state) {
                is ResourceState.Success -> {
                    // The success data's first value is the gift id. An id not in the map, or null
                    // data, falls back to ic_send_gift2.
                    listener?.onGiftSent(giftIcons[it.data?.first] ?: R.drawable.ic_send_gift2)
                    dismiss()
                }
                is ResourceState.Error ->
                    AppUtils.showToast(requireContext(), ErrorMessages.getErrorMessage(requireContext(), state.desc, state.code))
                else -> Unit
            }
        })
    }

    override fun onDestroyView() {
        // Uses clear rather than dispose, so the container can take new subscriptions if the view
        // is created again.
        disposables.clear()
        super.onDestroyView()
    }
}
