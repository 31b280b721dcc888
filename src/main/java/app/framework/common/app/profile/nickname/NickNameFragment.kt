package app.framework.common.app.profile.nickname

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider

import app.framework.common.BaseFragment
import app.framework.common.app.profile.PageState
import app.framework.common.app.profile.PageSuccess
import app.framework.common.app.profile.StatusMessage
import app.ui.binding.NickNameEditBinding
import factory.ViewModelFactory
import group.deny.app.util.AppUtils

import com.jakewharton.rxbinding3.view.clicks
import com.jakewharton.rxbinding3.widget.textChanges
import com.sensorsdata.analytics.android.sdk.ScreenAutoTracker
import com.tibok.app.R

import io.reactivex.exceptions.c_2

import org.json.JSONException
import org.json.JSONObject

class NickNameFragment : BaseFragment<NickNameEditBinding>(), ScreenAutoTracker {

    private val viewModel: NickViewModel by lazy {
        ViewModelProvider(this, ViewModelFactory(18)).get(NickViewModel::class.java)
    }

    @Throws(JSONException::class)
    override fun getTrackProperties(): JSONObject? {
        // The dollar sign is escaped so Kotlin keeps "$title" as a literal key instead of treating
        // it as a template.
        return JSONObject().put("\$title", "nickname")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setTitle(R.string.nickname_page_title)
        binding.toolbar.setNavigationOnClickListener(NickNameBackClickListener(this))
        // textChanges emits the current text on subscribe, so the clear button's visibility is
        // correct before any typing.
        val nameStream = binding.exNickName.textChanges()
            .doOnNext { binding.clearText.isVisible = (it.isNotEmpty()) }
            .subscribe()
        disposables.add(nameStream)

        val clearStream = binding.clearText.clicks().doOnNext {
            binding.exNickName.text?.clear()
        }.subscribe()
        disposables.add(clearStream)

        val updateStream = binding.save.clicks()
            .map {
                // Only trimmed text goes forward, so leading or trailing spaces never reach the
                // view model, and whitespace-only input becomes empty.
                binding.exNickName.text.trim().toString()
            }.doOnNext {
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


        val errorSub = viewModel.updateErrorSubject.hide().doOnNext(::showMessage)
            .subscribe()
        val userSub = viewModel.userSubject.hide()
            .doOnNext { user -> binding.exNickName.setText(user.nick) }.subscribe()
        disposables.addAll(userSub, errorSub)
    }

    private fun showMessage(messageState: PageState) {
        when (messageState) {
            is StatusMessage -> {
                val message = c_2.h(requireContext(), messageState.message, messageState.code)
                AppUtils.showToast(requireContext(), message)
            }

            is PageSuccess -> {
                val message = requireContext().getString(R.string.nickname_updated)
                AppUtils.showToast(requireContext(), message)
                // On a successful update, the toast is shown and the page then closes through the
                // back action.
                activity?.onBackPressed()
            }
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): NickNameEditBinding {
        return NickNameEditBinding.bind(inflater.inflate(R.layout.nick_name_frag, container, false))
    }

    override fun getScreenUrl(): String = "nickname"
}
