/*
 * Wraps a comment id, kept as a String, unlike Comment's Int commentId.
 */
package app.comment

data class CommentData(val commentId:String)
