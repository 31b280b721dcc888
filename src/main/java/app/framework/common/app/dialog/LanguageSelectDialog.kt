/*
 * Shows a bottom-anchored list of three languages. Tapping a row maps the row to a Locale, applies
 * it to the current resources configuration and hands that to the activity. It then saves the
 * choice through the activity-scoped DialogViewModel, reports it to SensorsAnalytics, and starts
 * MainActivity. When the list is built, the row matching RepositoryProvider.mUserLocale is
 * highlighted.
 */
package app.framework.common.app.dialog

import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.framework.common.BaseBindingFragment
import app.framework.common.app.main.MainActivity
import com.tibok.app.R
import app.ui.binding.LanguageSelectBinding
import group.deny.app.analytics.SensorsAnalytics
import group.deny.english.injection.RepositoryProvider
import java.util.Locale
import org.json.JSONObject
import factory.ViewModelFactory

class LanguageSelectDialog : BaseBindingFragment<LanguageSelectBinding>() {

    /**
     * This is scoped to the host activity, so any fragment of that activity asking for
     * DialogViewModel gets this same instance. It is lazy so that requireActivity() runs only once
     * the fragment is attached.
     */
    private val viewModel by lazy { ViewModelProvider(requireActivity(), ViewModelFactory(2)).get(DialogViewModel::class.java) }
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): LanguageSelectBinding {
        return LanguageSelectBinding.bind(
            inflater.inflate(R.layout.dialog_language_select, container, false)
        )
    }

    override fun onStart() {
        super.onStart()
        // If the dialog or its window is null, none of the layout settings below are applied.
        dialog?.window?.run {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.BOTTOM)
            // With a transparent window background, only the layout's own background shows around
            // the full-width, bottom-anchored content.
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        }
    }

    override fun initView() {
        binding!!.languageList.run {
            itemAnimator = null
            layoutManager = LinearLayoutManager(requireContext())
            adapter = LanguageAdapter(requireContext()) { index ->
                val locale = when (index) {
                    0 -> Locale.US
                    1 -> Locale.SIMPLIFIED_CHINESE
                    2 -> Locale.TRADITIONAL_CHINESE
                    else -> throw IllegalArgumentException()
                }

                // This changes the configuration of the list's resources in place and then passes
                // that same object to the activity's onConfigurationChanged.
                this.resources.configuration.apply {
                    setLocale(locale)
                }.also {
                    requireActivity().onConfigurationChanged(it)
                }
                viewModel.saveLanguage(locale)
                val languageTag = locale.toLanguageTag()
                //切换语言上报
                val profile = JSONObject()
                profile.put("app_language", languageTag)
                SensorsAnalytics.sensorsDataApi?.profileSet(profile)
                val language: String = locale.toLanguageTag()
                // This reads the device-wide locale from system resources, which the in-app
                // setLocale above does not change.
                val systemLanguage: String = Resources.getSystem().configuration.locales.get(0)!!.toLanguageTag()
                val properties = JSONObject()
                properties.put("language", language)
                properties.put("system_language", systemLanguage)
                SensorsAnalytics.track("user_change_language", properties)
                MainActivity.start(requireContext())
            }.apply {
                // Any stored locale other than the three listed falls back to row 0. For example,
                // with Locale.TRADITIONAL_CHINESE stored and selectedIndex 0, index becomes 2 and
                // rows 2 and 0 both redraw.
                val currentIndex = selectedIndex
                val locale = RepositoryProvider.mUserLocale
                val index = when (locale) {
                    Locale.US -> 0
                    Locale.SIMPLIFIED_CHINESE -> 1
                    Locale.TRADITIONAL_CHINESE -> 2
                    else -> 0
                }
                if (currentIndex != index) {
                    selectedIndex = index
                    notifyItemChanged(selectedIndex)
                    notifyItemChanged(currentIndex)
                }
            }
        }
    }

}
