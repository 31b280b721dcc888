/*
 * Builds the about screen: createBinding inflates its layout without attaching it to the
 * container, and onViewCreated, after the base class has run, fills in the version text and hooks
 * the toolbar's navigation and three entries to SettingsClickListener instances carrying indices
 * 0, 1, 2 and 3.
 */
package app.framework.common.app.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.framework.common.BaseFragment
import app.ui.binding.AboutBinding
import com.tibok.app.R

/**
 * 关于我们页面
 */
class AboutFragment : BaseFragment<AboutBinding>() {

  override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): AboutBinding {
    return AboutBinding.bind(inflater.inflate(R.layout.about_frag, container, false))
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // 版本信息
    binding!!.version.text = "Ver 2.1.0 build ab875c06c4"

    binding!!.toolbar.setNavigationOnClickListener(SettingsClickListener(this, 0))
    binding!!.firstEntry.setOnClickListener(SettingsClickListener(this, 1))

    binding!!.secondEntry.setOnClickListener(SettingsClickListener(this, 2))

    binding!!.thirdEntry.setOnClickListener(SettingsClickListener(this, 3))

  }
}
