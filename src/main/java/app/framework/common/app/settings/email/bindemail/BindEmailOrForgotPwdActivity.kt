/*
 * Hosts the email bind or forgot-password screen as a single fragment filling the content area.
 * The mode string travels from start through the intent and into the fragment's arguments under
 * the same key. The Back key moves the flow back to the email input step before it closes the
 * activity.
 */
package app.framework.common.app.settings.email.bindemail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import app.framework.common.BaseActivity
import app.framework.common.app.settings.email.EmailState
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen
import factory.ViewModelFactory

@SensorsDataIgnoreTrackAppViewScreen
class BindEmailOrForgotPwdActivity : BaseActivity() {

    private lateinit var mViewModel: BindEmailViewModel

    private var type: String = "bind"


    companion object {

        /**
         * Puts type under the key that onCreate reads back.
         */
        fun start(context: Context, type: String) {
            val intent = Intent(context, BindEmailOrForgotPwdActivity::class.java)
            val bundle = Bundle()
            bundle.putString("type_key_code_type", type)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }

    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewModel = ViewModelProvider(this, ViewModelFactory(25)).get(BindEmailViewModel::class.java)
        // A missing extra falls back to "bind", which matches the field's initial value.
        type = intent.getStringExtra("type_key_code_type") ?: "bind"
        val fragment = BindEmailOrForgotPwdFragment().apply {
            arguments = Bundle().apply {
                putString("type_key_code_type", type)
            }
        }
        supportFragmentManager.beginTransaction()
            .replace(android.R.id.content, fragment, null)
            .commit()
    }


    /**
     * From VERIFY_CODE or SET_PWD, Back only resets the state to INPUT_EMAIL, and a second Back
     * closes the activity. A null state also takes the reset branch.
     */
    override fun onBackPressed() {
        val state = mViewModel.state.value
        if (state == EmailState.INPUT_EMAIL) {
            super.onBackPressed()
        } else {
            mViewModel.state.value = EmailState.INPUT_EMAIL
        }
    }
}
