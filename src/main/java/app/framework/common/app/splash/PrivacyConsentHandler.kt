package app.framework.common.app.splash

import android.content.Intent
import app.framework.common.app.main.MainActivity
import group.deny.app.analytics.SensorsAnalytics
import group.deny.english.injection.RepositoryProvider
import org.json.JSONObject
import core.WorkScheduler

class PrivacyConsentHandler(val activity: SplashActivity) {

    fun handleAgreement(agree: Boolean) {
        val activity1 = activity
        if (agree) {
            WorkScheduler.setCommonParams(mapOf())
            activity1.viewModel.repository.setPrivacyAgreement()
            val localeTag = RepositoryProvider.getLocaleTag()
            val asyncProfile = JSONObject()
            asyncProfile.put("app_first_language", localeTag)
            // profileSetOnce keeps the first language ever sent; profileSet below overwrites the
            // current one.
            SensorsAnalytics.sensorsDataApi?.profileSetOnce(asyncProfile)

            val langProperty = JSONObject()
            langProperty.put("app_language", localeTag)
            SensorsAnalytics.sensorsDataApi?.profileSet(langProperty)
            // The loading dialog and login work start only when the store count is zero or less;
            // a device already signed in goes on to the main screen.
            if (RepositoryProvider.getStoreCount() <= 0) {
                activity1.mLoadingDialog.show()
                // Run the login work and let the activity observe its result
                activity1.ensureUUIDLogin(WorkScheduler.startLoginWork())
            } else {
                activity1.startActivity(Intent(activity1, MainActivity::class.java).putExtra("first", false))
                activity1.finish()
            }
        }
        else {
            activity1.finish()
        }
    }
}
