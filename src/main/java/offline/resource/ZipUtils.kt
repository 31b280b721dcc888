/*
 * Extracts a zip file into a directory, streaming each entry to disk and refusing any entry whose
 * resolved path falls outside that directory.
 */
package offline.resource

import java.io.File
import java.io.IOException
import java.util.zip.ZipInputStream

object ZipUtils {
    /** Extracts every entry of the zip into destDir. */
    @Throws(IOException::class)
    fun unzip(zipFilePath: String, destDirPath: String) {
        val destDir = File(destDirPath)
        destDir.mkdirs()
        val base = destDir.canonicalPath
        ZipInputStream(File(zipFilePath).inputStream().buffered()).use { zip ->
            var entry = zip.nextEntry
            while (entry != null) {
                val out = File(destDir, entry.name)
                val target = out.canonicalPath
                // Canonical paths resolve names such as ../x, and the separator suffix stops
                // /dest-other from passing as inside /dest.
                if (target != base && !target.startsWith(base + File.separator)) {
                    throw IOException("Zip entry is outside the target directory: ${entry.name}")
                }
                if (entry.isDirectory) {
                    out.mkdirs()
                } else {
                    // Parent folders are made here because a file entry may come without its own
                    // directory entry.
                    out.parentFile?.mkdirs()
                    // copyTo stops at the end of the current entry.
                    out.outputStream().use { zip.copyTo(it) }
                }
                entry = zip.nextEntry
            }
        }
    }
}
