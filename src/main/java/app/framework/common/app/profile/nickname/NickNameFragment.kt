/*
 * Lets the user edit their nickname. Typing toggles a clear icon, the clear icon empties the
 * input, and the save button pushes a trimmed, non-blank name into the view model's
 * nickUpdateSubject. Results come back on two view model streams observed on the main thread:
 * userSubject fills the input and updateErrorSubject drives toasts. Every subscription is added to
 * the inherited disposables.
 */
package app.framework.common.app.profile.nickname

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider

import app.framework.common.BaseFragment
import app.framework.common.app.profile.ProfileStatus
import app.framework.common.app.profile.SuccessStatus
import app.util.ViewFinder
import io.reactivex.android.schedulers.AndroidSchedulers
import app.framework.common.app.profile.StatusMessage
import app.ui.binding.NickNameEditBinding
import factory.ViewModelFactory
import group.deny.app.util.AppUtils

import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.textChanges
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import com.tibok.app.R


import org.json.JSONException
import org.json.JSONObject

class NickNameFragment : BaseFragment<NickNameEditBinding>(), ScreenAutoTracker {

    /**
     * Lazy, so the provider is only built on first use, after the fragment exists; it is scoped to
     * this fragment.
     */
    private val viewModel: NickViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory(18)).get(NickViewModel::class.java)
    }

    @Throws(JSONException::class)
    override fun getTrackProperties(): JSONObject? {
        // The dollar sign is escaped so the key is the literal "$title" rather than a string
        // template.
        return JSONObject().put("\$title", "nickname")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setTitle(R.string.nickname_page_title)
        binding.toolbar.setNavigationOnClickListener(NickNameBackClickListener(this))
        val nameStream = binding.nickNameInput.textChanges()
            .doOnNext { binding.clearIcon.isVisible = (it.isNotEmpty()) }
            .subscribe()
        disposables.add(nameStream)

        val clearStream = binding.clearIcon.clicks().doOnNext {
            binding.nickNameInput.text?.clear()
        }.subscribe()
        disposables.add(clearStream)

        val updateStream = binding.saveButton.clicks()
            .map {
                // Trimming here means input such as "  Bob " is sent as "Bob".
                binding.nickNameInput.text.trim().toString()
            }.doOnNext {
                // A blank entry only shows the hint toast; the filter below then drops it, so only
                // non-blank names reach the view model.
                if (it.trim().isBlank() || it.trim().isEmpty()) {
                    val message = requireContext().getString(R.string.nickname_input_hint)
                    AppUtils.showToast(requireContext(), message)
                }
            }.filter {
                it.isNotBlank()
            }
            .doOnNext {
                viewModel.nickUpdateSubject.onNext(it)
            }.subscribe()
        disposables.add(updateStream)


        // hide() exposes the subject as a plain Observable, and observeOn moves toasts onto the
        // main thread.
        val errorSub = viewModel.updateErrorSubject.hide().observeOn(AndroidSchedulers.mainThread()).doOnNext(::showMessage)
            .subscribe()
        val userSub = viewModel.userSubject.hide().observeOn(AndroidSchedulers.mainThread())
            .doOnNext { user -> binding.nickNameInput.setText(user.nick) }.subscribe()
        disposables.addAll(userSub, errorSub)
    }

    private fun showMessage(messageState: ProfileStatus) {
        when (messageState) {
            is StatusMessage -> {
                val message = ViewFinder.errorMessage(requireContext(), messageState.message, messageState.code)
                AppUtils.showToast(requireContext(), message)
            }

            is SuccessStatus -> {
                val message = requireContext().getString(R.string.nickname_updated)
                AppUtils.showToast(requireContext(), message)
                // On success the screen is left; the safe call skips this if the fragment is
                // already detached.
                activity?.onBackPressed()
            }
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): NickNameEditBinding {
        // Passing false uses the container only for layout parameters and does not attach the view
        // to it.
        return NickNameEditBinding.bind(inflater.inflate(R.layout.nick_name_frag, container, false))
    }

    override fun getScreenUrl(): String = "nickname"
}
