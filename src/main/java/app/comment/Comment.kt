/*
 * Holds one comment's fields. Only voteNum and isVote are var, so the vote count and vote state
 * can be updated in place while every other field stays fixed.
 */
package app.comment

import app.model2.Chapter

data class Comment(val commentId:Int, val type:Int, val target:Int, val top:Int, val good:Int, val parentId:Int, val userId:Int,
                   val commentTitle:String, val commentContent:String, val commentTimeSeconds:Int,
                   val commentTime:String, val sender:Int,
                   var voteNum:Int, var isVote:Int,
                   val userNick:String, val userAvatar:String,
                   val isVip:Boolean, val isAuthor:Boolean, val chapter: Chapter?,
                   val reply:List<*>?, val discountVip:Boolean, val commentBook: CommentBook?,
                   val userVipLevel:Int, val userVipType:Int,
                   val isAuthorVote:Boolean,
                   val replyCount:Int, val replyUserNick:String, val replyUserId:Int) {

    /**
     * Only the exact value 1 counts as voted; 0 or any other value returns false.
     */
    fun isVoted():Boolean = (isVote == 1)

}
