package db

import com.squareup.moshi.JsonClass

/**
 * A shelf entry from the cloud: a book (CloudBookShelfModel) or a folder of books
 * (CloudBookShelfFolderModel). Moshi reads and writes it through BaseBookShelfModelJsonAdapter.
 */
@JsonClass(generateAdapter = true, generator = "shelf")
abstract class BaseBookShelfModel
