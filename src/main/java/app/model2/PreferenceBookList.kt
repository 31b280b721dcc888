/*
 * Holds untyped lists plus two page counters; elements are Any, so readers must cast.
 */
package app.model2

data class PreferenceBookList(
    val list: List<Any>,
    val freeList: List<Any>,
    val acts: List<Any>,
    val likeBookPage: Int,
    val otherBookPage: Int,
    val currentClass: List<Any>
)
