package app.framework.common.app.account

import android.content.DialogInterface
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import app.framework.common.app.ScreenTest
import app.framework.common.app.settings.account.AccountSettingActivity
import app.framework.common.app.settings.email.changeemail.ChangeEmailActivity
import app.framework.common.app.settings.email.resetpwd.ResetPwdActivity
import com.tibok.app.R
import group.deny.snsauth.AuthType
import group.deny.snsauth.SnsAuthSuccessEvent
import group.deny.english.injection.RepositoryProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import server.ApiServer

/** The account's email: binding one, changing it, resetting its password. */
class AccountTest : ScreenTest() {
    /**
     * Waits until the field is shown, since a screen lays out only as the looper runs; the cast
     * fails if the view with this id is not an EditText.
     */
    private fun typeInto(id: Int, text: String) = (waitFor { shownView(id) } as EditText).setText(text)

    /** Taps the control once it shows and takes taps. */
    private fun click(id: Int) = waitFor { shownView(id)?.takeIf { it.isEnabled } }.performClick()

    @Test
    fun bindingAnEmailSendsACodeThatBindsItWithAPassword() {
        // a device's account, with no email
        RepositoryProvider.getAuthRepo().loginWithUUID(1000L, "device-1", 0).blockingGet()
        val id = waitFor { RepositoryProvider.store.user?.id }
        val user = ApiServer.data.list("users").first { it["id"] == id }
        val settings = launch(AccountSettingActivity::class.java)
        click(R.id.bind_email)
        (waitFor { ShadowDialog.getLatestDialog() } as AlertDialog).getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        // The activity opened is the one the settings screen started after the dialog's neutral
        // button; it is kept as bind to see it finish.
        val bind = open(next(settings))
        typeInto(R.id.edit_email, "owl@example.com")
        click(R.id.btn_send_code)
        // the code the email brings
        val code = waitFor { ApiServer.data.list("email_codes").firstOrNull { it["email"] == "owl@example.com" } }["code"] as String
        typeInto(R.id.edit_email_code, code)
        click(R.id.btn_continue)
        typeInto(R.id.edit_pwd, "night0wl")
        click(R.id.btn_complete)
        waitFor { bind.takeIf { it.isFinishing } }
        assertEquals("owl@example.com" to "night0wl", user["email"] to user["password"])
    }

    @Test
    fun bindingFacebookListsItBound() {
        signIn()
        val settings = launch(AccountSettingActivity::class.java)
        click(R.id.link_to_facebook)
        answerSignIn(settings, SnsAuthSuccessEvent("fb-token-7", AuthType.AUTH_TYPE_FACEBOOK))
        // The expected name carries the first six characters of the token answered above,
        // "fb-token-7" giving "fb-tok".
        waitFor { textsOf(R.id.facebook_name).singleOrNull()?.takeIf { it == "(facebook_fb-tok)" } }
        assertEquals(READER, ApiServer.data.list("sns_bindings").single { it["type"] == "facebook" }["user_id"])
    }

    @Test
    fun changeEmailRefusesAWrongCurrentAddressAndSendsNoCode() {
        signIn()
        launch(ChangeEmailActivity::class.java)
        typeInto(R.id.edit_current_email, "someone@example.com")
        typeInto(R.id.edit_new_email, "owl@example.com")
        click(R.id.btn_send_code)
        // The toast alone does not prove the refusal; the empty code list below shows no code was
        // sent.
        assertEquals(app.getString(R.string.email_enter_email_incorrect), ShadowToast.getTextOfLatestToast())
        assertEquals(emptyList<Any>(), ApiServer.data.list("email_codes"))
    }

    /** The code the stand-in sent to [email], typed in; Continue then checks it. */
    private fun enterCode(email: String) {
        // The code is awaited because the send request completes off the main looper; firstOrNull
        // keeps the wait polling until a row for this address exists.
        val code = waitFor { ApiServer.data.list("email_codes").firstOrNull { it["email"] == email } }["code"] as String
        typeInto(R.id.edit_email_code, code)
        click(R.id.btn_continue)
    }

    @Test
    fun changeEmailMovesTheAccountToTheNewAddressOnceItsCodeIsChecked() {
        signIn()
        val page = launch(ChangeEmailActivity::class.java)
        typeInto(R.id.edit_current_email, "reader@example.com")
        typeInto(R.id.edit_new_email, "owl@example.com")
        click(R.id.btn_send_code)
        enterCode("owl@example.com")
        waitFor { page.takeIf { it.isFinishing } }
        // 1001 is READER, the account signIn uses.
        assertEquals("owl@example.com", ApiServer.data.list("users").first { it["id"] == 1001 }["email"])
    }

    @Test
    fun resetPasswordSetsTheNewPasswordOnceTheCodeIsChecked() {
        signIn()
        val page = launch(ResetPwdActivity::class.java)
        typeInto(R.id.edit_email, "reader")
        click(R.id.btn_send_code)
        enterCode("reader@example.com")
        typeInto(R.id.edit_pwd, "n3wsecret")
        click(R.id.btn_complete)
        waitFor { page.takeIf { it.isFinishing } }
        assertEquals("n3wsecret", ApiServer.data.list("users").first { it["id"] == 1001 }["password"])
    }

    @Test
    fun resetPasswordRefusesAnAddressNotTheAccountsAndSendsNoCode() {
        signIn()
        launch(ResetPwdActivity::class.java)
        // The same partial entry for another name is refused, with no code row created.
        typeInto(R.id.edit_email, "someone")
        click(R.id.btn_send_code)
        assertEquals(app.getString(R.string.email_enter_email_incorrect), ShadowToast.getTextOfLatestToast())
        assertEquals(emptyList<Any>(), ApiServer.data.list("email_codes"))
    }
}
