/*
 * Checks that clearing the cache empties the image loader's disk folder. It seeds that folder with
 * one file and waits for the size label to show a non-zero size. It then taps clear, confirms the
 * dialog's positive button, and expects the folder to be empty and the label to read 0KB.
 */
package app.framework.common.app.settings

import androidx.appcompat.app.AlertDialog
import android.content.DialogInterface
import android.widget.TextView
import app.framework.common.app.ScreenTest
import com.tibok.app.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import java.io.File

class SettingsTest : ScreenTest() {
    @Test
    fun clearCacheEmptiesTheImageCache() {
        // pictures the image loader keeps on disk
        val cache = File(app.cacheDir, "image_manager_disk_cache").apply { mkdirs() }
        // 20 000 bytes of data make the reported size differ from the 0KB that an empty folder
        // gives.
        File(cache, "cover.0").writeBytes(ByteArray(20_000))
        val settings = launch(SettingsActivity::class.java)
        val size = settings.findViewById<TextView>(R.id.settings_cache_size)
        // The label starts empty until a size arrives, so waiting for any text keeps the 0KB
        // comparison from running on a blank label.
        waitFor { size.text.toString().takeIf { it.isNotEmpty() } }
        assertNotEquals("0KB", size.text.toString())

        settings.findViewById<android.view.View>(R.id.settings_clear_cache).performClick()
        (waitFor { ShadowDialog.getLatestDialog() } as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The clear is checked on disk first, by waiting for the folder to list no files, and only
        // then is the label read.
        waitFor { cache.listFiles()?.takeIf { it.isEmpty() } }
        assertEquals("0KB", size.text.toString())
    }
}
