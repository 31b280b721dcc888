/*
 * Recursively walks a directory tree and maps the MD5 of each regular file's name to its absolute
 * path; a later file with the same name overwrites the earlier entry.
 */
package offline.resource

import security.Md5Utils
import java.io.File

object FileIndexer {

	val pathIndex = HashMap<String, String>()

	fun indexFiles(rootDir: File) {
		if (!rootDir.exists()) {
			return
		}
		if (rootDir.isDirectory) {
			val files = rootDir.listFiles()
			files?.let {
				for (file in it) {
					indexFiles(file)
				}
			}
		} else if (rootDir.isFile) {
			pathIndex[Md5Utils.getMD5(rootDir.name)] = rootDir.absolutePath
		}
	}
}
