package referrer

import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

/**
 * Resumes the waiting lookup with the Play install referrer once connected, or with "" when the
 * referrer can't be read; the connection is closed either way.
 */
class InstallReferrerResumeListener(
    private val continuation: CancellableContinuation<String?>,
    private val client: InstallReferrerClient,
) : InstallReferrerStateListener {
    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        val referrer = try {
            if (responseCode == InstallReferrerClient.InstallReferrerResponse.OK) client.installReferrer.installReferrer else ""
        } catch (e: Exception) {
            ""
        }
        client.endConnection()
        if (continuation.isActive) continuation.resume(referrer)
    }

    override fun onInstallReferrerServiceDisconnected() {
        if (continuation.isActive) continuation.resume("")
    }
}
