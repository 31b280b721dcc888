package app.framework.common.app.reader.dialog.comment;

import androidx.lifecycle.ViewModel;

public abstract class CommentDialogViewModel extends ViewModel {
}
