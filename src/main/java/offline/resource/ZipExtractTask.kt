/*
 * Unzips a downloaded archive into its package directory, deletes the archive, records that
 * directory on the model, and then counts the shared latch down.
 */
package offline.resource

import kotlin.jvm.internal.Ref
import model.ModelInfo
import java.io.File
import java.io.IOException
import java.util.concurrent.CountDownLatch

internal class ZipExtractTask(
    private val zipFilePath: String,
    private val destDirPath: String,
    private val packageInfo: ModelInfo,
    internal val latch: CountDownLatch,
    internal val success: Ref.BooleanRef
) {

    @Throws(IOException::class)
    fun unzip() {
        ZipUtils.unzip(zipFilePath, destDirPath)
        File(zipFilePath).delete()
        packageInfo.filePath = destDirPath
        latch.countDown()
    }
}
