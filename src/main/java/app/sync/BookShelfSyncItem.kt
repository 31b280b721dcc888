package app.sync

/**
 * An entry of the shelf a sync uploads: a book (BookShelfSyncBookModel) or a folder
 * (BookShelfSyncFolderModel), written by RequestBookShelfListModelJsonAdapter.
 */
interface BookShelfSyncItem
