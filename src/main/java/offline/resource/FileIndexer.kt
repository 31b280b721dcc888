package offline.resource

import app.bookshelf.md5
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
			pathIndex[rootDir.name.md5()] = rootDir.absolutePath
		}
	}
}
