/*
 * Hands a list of book ids to the dialog fragment's controller through setBookIds.
 */
package app.framework.common.app.library.dialog

class BookIdsConsumer(private val fragment: LibraryRecommendDialog) : (List<Int>) -> Unit {
    override fun invoke(value: List<Int>) {
        fragment.controller.value.setBookIds(value)
    }
}
