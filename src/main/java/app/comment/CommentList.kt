/*
 * Holds two separate comment lists, either of which may be null rather than empty.
 */
package app.comment

data class CommentList(val recommendComment:List<Comment>?, val latestComment:List<Comment>?)
