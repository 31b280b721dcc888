package driver

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.framework.common.app.AppTests
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes
import com.google.firebase.messaging.RemoteMessage
import group.deny.snsauth.AuthType
import group.deny.snsauth.SnsAuthCancelEvent
import group.deny.snsauth.SnsAuthFailureEvent
import group.deny.snsauth.SnsAuthSuccessEvent
import group.deny.google.FCMService
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import org.robolectric.annotation.LooperMode
import server.ApiServer
import java.io.File
import java.time.Duration

/**
 * Starts the app as Android does (the Application from the manifest, then the launcher activity),
 * with the API stand-in running, and follows a steps file (-Dsteps=FILE), one step a line:
 *
 *     tap id:NAME | tap text:TEXT     click the view
 *     type id:NAME TEXT               put TEXT into the field
 *     back                            press back
 *     open URI                        open a deep link (an ACTION_VIEW intent to the app)
 *     touch id:NAME | touch text:TEXT  touch the view (down, up): rows of lists that take gestures
 *                                     and no clicks (the library's and the history's rows)
 *     longpress id:NAME | longpress text:TEXT   hold the touch past the long-press time (edit mode
 *                                     of the library and the history)
 *     push TITLE|BODY|ACTION          hand a push message to the app's FCMService (ACTION: its click
 *                                     action); prints the notification it posts
 *     open-notification               send the newest notification's content intent
 *     sign-in PLATFORM TOKEN          the sign-in service's answer (google, facebook or line) to the
 *                                     app's pending sign-in request: signed in with TOKEN, or "-"
 *                                     for a sign-in the user cancelled
 *     wait MS                         let the app run for MS milliseconds
 *     print                           print the screen: each visible view's id, class and text
 *     shot FILE.png                   save a screenshot
 *
 * The screen is printed at the start and after each step. Run: mvn -q test -Dtest=AppDriver
 * -Dsteps=driver/start.steps (README). Activities the app starts are created and shown in turn; a
 * finished one is closed and the one below shows again. An intent that no activity of the app
 * answers (a sign-in service's screen, a store page) is printed, as a device hands it to another app;
 * so is the Facebook SDK's sign-in screen, which hands the sign-in on to the Facebook app.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
class AppDriver {
    private val app get() = RuntimeEnvironment.getApplication()
    private val stack = ArrayList<ActivityController<out Activity>>()
    private val top: Activity get() = stack.last().get()
    private var toasts = 0

    /** What shows, topmost first: the open dialogs, then the top activity's window. */
    private val roots: List<View>
        get() = ShadowDialog.getShownDialogs().filter { it.isShowing }.reversed().map { it.window!!.decorView } +
            top.window.decorView

    companion object {
        /** Started before the app, so the app's API client points at it. */
        @BeforeClass
        @JvmStatic
        fun startServer() {
            ApiServer.start()
        }
    }

    @Test
    fun run() {
        val steps = File(System.getProperty("steps") ?: "driver/start.steps").readLines()
        start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        run(1000)
        screen()
        for (raw in steps) {
            val line = raw.trim()
            if (line.isEmpty() || line.startsWith("#")) continue
            println("> $line")
            val (cmd, arg) = line.split(' ', limit = 2).let { it[0] to it.getOrElse(1) { "" } }
            when (cmd) {
                "tap" -> tap(find(arg))
                "touch" -> Touch.tap(find(arg))
                "longpress" -> Touch.longPress(find(arg))
                "push" -> push(arg.split('|'))
                "open-notification" -> start(shadowOf(notifications().last().contentIntent).savedIntent)
                "sign-in" -> arg.split(' ').let { signIn(it[0], it.getOrElse(1) { "-" }) }
                "type" -> arg.split(' ', limit = 2).let { (find(it[0]) as EditText).setText(it.getOrElse(1) { "" }) }
                "back" -> top.onBackPressed()
                "open" -> start(Intent(Intent.ACTION_VIEW, Uri.parse(arg)).setPackage(app.packageName))
                "wait" -> run(arg.toLong())
                "print" -> {}
                "shot" -> shot(File(arg))
                else -> error("unknown step: $line")
            }
            run(300)
            screen()
        }
    }

    private fun notifications() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications

    /** A message as Firebase hands it over: the notification keys in a Bundle. */
    private fun push(parts: List<String>) {
        val message = Bundle().apply {
            putString("gcm.n.e", "1")
            putString("gcm.n.title", parts[0])
            putString("gcm.n.body", parts.getOrElse(1) { "" })
            parts.getOrNull(2)?.let { putString("gcm.n.click_action", it) }
        }
        Robolectric.setupService(FCMService::class.java).onMessageReceived(RemoteMessage(message))
        run(300)
        val posted = notifications().lastOrNull() ?: return println("[no notification]")
        val opens = app.packageManager.resolveActivity(shadowOf(posted.contentIntent).savedIntent, 0)?.activityInfo?.name
        println("[notification \"${posted.extras.getCharSequence(Notification.EXTRA_TITLE)}\" \"${posted.extras.getCharSequence(Notification.EXTRA_TEXT)}\" opens ${opens?.substringAfterLast('.')}]")
    }

    private fun screen() {
        if (stack.isEmpty()) return
        println("[screen ${top.javaClass.simpleName}]")
        roots.forEach { print(it, 0) }
    }

    /**
     * There is no Play services or Facebook app here to answer the sign-in request the app started:
     * the answer enters the app where the SDK hands its result on (AuthFragment's result lines).
     * The SDKs give a cancelled sign-in as: Google, status SIGN_IN_CANCELLED; Facebook, onCancel;
     * LINE, no token.
     */
    private fun signIn(platform: String, token: String) {
        val type = AuthType.values().first { it.name == "AUTH_TYPE_${platform.uppercase()}" }
        val auth = AppTests.authFragment(top as FragmentActivity)
            ?: error("no sign-in request on ${top.javaClass.simpleName}")
        auth.authViewModel.setAuthCallback(
            when {
                token != "-" -> SnsAuthSuccessEvent(token, type)
                type == AuthType.AUTH_TYPE_GOOGLE -> SnsAuthFailureEvent(GoogleSignInStatusCodes.SIGN_IN_CANCELLED, type)
                type == AuthType.AUTH_TYPE_FACEBOOK -> SnsAuthCancelEvent(type)
                else -> SnsAuthFailureEvent(Activity.RESULT_CANCELED, type)
            }
        )
    }

    private fun start(intent: Intent) {
        val found = app.packageManager.resolveActivity(intent, 0)?.activityInfo
        // the Facebook SDK's screen hands the sign-in on to the Facebook app or its web page
        if (found?.packageName != app.packageName || found.name.startsWith("com.facebook."))
            return println("[to another app: ${intent.action} ${intent.data ?: found?.name ?: ""}]")
        val target = found.name
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(target) as Class<out Activity>
        // the one below goes to the background, as on a device
        stack.lastOrNull()?.takeIf { !it.get().isFinishing }?.pause()?.stop()
        stack += Robolectric.buildActivity(cls, intent).setup()
        println("[activity ${cls.simpleName}]")
    }

    /** Runs the main looper and background work for ms, following activity starts and finishes. */
    private fun run(ms: Long) {
        val end = System.currentTimeMillis() + ms
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            shadowOf(app).nextStartedActivity?.let { start(it) }
            if (ShadowToast.shownToastCount() > toasts) {
                toasts = ShadowToast.shownToastCount()
                println("[toast \"${ShadowToast.getTextOfLatestToast()}\"]")
            }
            stack.filter { it.get().isFinishing }.forEach { done ->
                val wasTop = done === stack.last()
                stack.remove(done)
                done.pause().stop().destroy()
                if (wasTop && stack.isEmpty()) println("[app closed]")
                if (wasTop && stack.isNotEmpty()) {
                    stack.last().restart().resume()
                    println("[back to ${top.javaClass.simpleName}]")
                }
            }
            Thread.sleep(10)
        } while (System.currentTimeMillis() < end)
    }

    private fun find(key: String): View {
        val (kind, value) = key.split(':', limit = 2)
        val found = roots.firstNotNullOfOrNull { root ->
            when (kind) {
                "id" -> root.findViewById<View>(app.resources.getIdentifier(value, "id", app.packageName))?.takeIf { it.isShown }
                else -> views(root).firstOrNull { it.isShown && (it as? TextView)?.text?.toString() == value }
            }
        }
        return found ?: error("no view $key on ${top.javaClass.simpleName}")
    }

    /**
     * A touch lands on the view or the nearest of its parents that takes clicks; a row of a list (a
     * dialog's choices) is clicked as that list's item.
     */
    private fun tap(v: View) {
        val parent = v.parent
        when {
            v.isClickable || parent !is View -> v.performClick()
            parent is AdapterView<*> -> parent.getPositionForView(v).let { parent.performItemClick(v, it, parent.getItemIdAtPosition(it)) }
            else -> tap(parent)
        }
    }

    private fun views(v: View): List<View> =
        listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    private fun print(v: View, depth: Int) {
        if (!v.isShown) return
        val id = if (v.id != View.NO_ID && v.id ushr 24 != 0) runCatching { app.resources.getResourceEntryName(v.id) }.getOrNull() else null
        val text = (v as? TextView)?.text?.takeIf { it.isNotEmpty() } ?: v.contentDescription
        println("  ".repeat(depth) + listOfNotNull(id?.let { "#$it" }, v.javaClass.simpleName, text?.let { "\"$it\"" }).joinToString(" "))
        (v as? ViewGroup)?.let { g -> for (i in 0 until g.childCount) print(g.getChildAt(i), depth + 1) }
    }

    private fun shot(file: File) {
        val root = top.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        file.absoluteFile.parentFile?.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("[screenshot ${file.path}]")
    }
}
