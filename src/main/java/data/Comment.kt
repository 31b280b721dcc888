package data

/** A reader's comment on a book (app.comment.Comment). */
typealias Comment = app.comment.Comment
