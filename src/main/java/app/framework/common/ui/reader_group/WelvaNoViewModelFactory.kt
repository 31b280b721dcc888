package app.framework.common.ui.reader_group

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Always builds a BookReaderViewModel from chapterId and code. The requested modelClass is never
 * consulted.
 */
class WelvaNoViewModelFactory(val chapterId: Int, val code: Int) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return BookReaderViewModel(chapterId, code) as T
    }
}
