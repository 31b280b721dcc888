/*
 * Builds a TagSearchViewModel for a ViewModelProvider, passing it the search repository from
 * RepositoryProvider along with the tag and source given here.
 */
package app.framework.common.app.home.tag

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import group.deny.english.injection.RepositoryProvider

class TagSearchViewModelFactory(val tag:String, val source:String?) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a supertype such as ViewModel itself, and any other class
        // throws IllegalArgumentException.
        if (modelClass.isAssignableFrom(TagSearchViewModel::class.java)) {
            return TagSearchViewModel(RepositoryProvider.getSearchRepo(),tag, source) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}
