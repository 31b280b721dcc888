/*
 * Shows a rule text in a dialog fragment, taking its title, description and night mode flag from
 * the fragment arguments under the keys rule_title, rule_desc and night_mode. The view is inflated
 * and bound in onCreateView, filled and themed in onViewCreated, and sized in onStart, so the
 * binding is valid only between onCreateView and onDestroyView. The lifecycle overrides also
 * report the fragment's view creation, visibility, pause and resume to Sensors analytics.
 */
package app.framework.common.app.dialog

import android.app.Dialog
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.DialogFragment

import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented
import com.tibok.app.R

import app.ui.binding.RuleDialogBinding

class NormalRulesDialog : DialogFragment() {
    companion object {
        const val DEFAULT_FLAG = 0
    }

    /**
     * Set to null in onDestroyView so the fragment does not hold the old view tree; the !! uses
     * below assume a view exists.
     */
    private var binding: RuleDialogBinding? = null

    /**
     * Each argument is read on first access and cached, so changing the arguments afterwards has
     * no effect on this instance.
     */
    private val titleLazy by lazy {
        arguments?.getString("rule_title")
    }

    private val descLazy by lazy {
        arguments?.getString("rule_desc")
    }

    /**
     * Missing arguments or a missing key both give false, which selects the day colours.
     */
    private val nightLazy by lazy {
        (arguments?.getBoolean("night_mode") ?: false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.normal_rules_dialog, container, false)
        binding = RuleDialogBinding.bind(view)
        return binding!!.root
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        val metrics = requireContext().resources.displayMetrics
        // Dialog takes three quarters of the screen width
        dialog?.window?.setLayout((metrics.widthPixels * 0.75).toInt(), ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    @SensorsDataInstrumented
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Lets long rule text scroll inside the description view.
        binding!!.ruleDesc.movementMethod = ScrollingMovementMethod.getInstance()
        // A missing title or description leaves whatever text the layout defines.
        titleLazy?.let { binding!!.ruleTitle.text = it }
        descLazy?.let { binding!!.ruleDesc.text = it }

        if (nightLazy) {
            binding!!.bgRule.setBackgroundResource(R.drawable.bg_dialog_night_8dp)
            binding!!.rulesClose.setImageResource(R.drawable.ic_normal_dia_close_night)
            binding!!.ruleTitle.setTextColor(resources.getColor(R.color.color_9f9f9f))
            binding!!.ruleDesc.setTextColor(resources.getColor(R.color.color_9f9f9f))
        } else {
            binding!!.bgRule.setBackgroundResource(R.drawable.bg_dialog_white_8dp)
            binding!!.rulesClose.setImageResource(R.drawable.ic_normal_dia_close)
            binding!!.ruleTitle.setTextColor(resources.getColor(R.color.color_333333))
            binding!!.ruleDesc.setTextColor(resources.getColor(R.color.color_333333))
        }

        binding!!.rulesClose.setOnClickListener {
            dismiss()
        }
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The custom style replaces the default dialog theme; onStart then sets the window width.
        return Dialog(requireContext(), R.style.Theme_AppCompat_Dialog_Loading_Fullscreen)
    }

    @SensorsDataInstrumented
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden)
    }

    override fun onPause() {
        super.onPause()
        FragmentTrackHelper.trackFragmentPause(this)
    }

    @SensorsDataInstrumented
    override fun onResume() {
        super.onResume()
        FragmentTrackHelper.trackFragmentResume(this)
    }

    @SensorsDataInstrumented
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser)
    }
}
