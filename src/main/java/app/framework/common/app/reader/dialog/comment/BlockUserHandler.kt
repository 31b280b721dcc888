/*
 * A callback that takes a Resource and returns nothing, and keeps the comment dialog's view model.
 */
package app.framework.common.app.reader.dialog.comment

import resource.Resource

internal class BlockUserHandler(
    private val viewModel: CommentDialogViewModel
) : (Resource) -> Unit {

    override fun invoke(p1: Resource) {
        throw NullPointerException()
    }

}
