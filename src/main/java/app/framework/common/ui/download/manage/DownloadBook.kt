package app.framework.common.ui.download.manage

import app.model2.Book
import model2.CatalogEntry

/** A book of the download list: the book and its download task (state, chapters downloaded). */
data class DownloadBook(val book: Book, val download: CatalogEntry)
