/*
 * Book details that a Comment may carry; the cover may be null.
 */
package app.comment

import app.model2.BookCover

data class CommentBook(val bookId:Int, val bookName:String, val bookStatus:Int, val className:String,
                       val bookWords:Int, val cover: BookCover?)
