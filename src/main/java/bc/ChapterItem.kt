package bc

/** A chapter of a book's catalog (app.model2.Chapter). */
typealias ChapterItem = app.model2.Chapter
