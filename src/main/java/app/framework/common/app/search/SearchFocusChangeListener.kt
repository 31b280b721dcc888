/*
 * Reacts to focus changes on the search field when whatToDo is 0, treating the context as a
 * SearchActivity. Losing focus saves the trimmed query in the background and hides the keyboard.
 * Gaining focus shows the books that match the current query.
 */
package app.framework.common.app.search

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import io.reactivex.Completable
import io.reactivex.schedulers.Schedulers

// 输入框的焦点改变时
class SearchFocusChangeListener(
	private val context: Any,
	private val whatToDo: Int
)
  : View.OnFocusChangeListener {
  override fun onFocusChange(view: View?, hasFocus: Boolean) {
    when(whatToDo){
      0 -> {
        (context as SearchActivity).apply {
	        // 输入框失去焦点时保存搜索关键词
	        if (!hasFocus) {
            // The trim drops every character up to and including space, so input made only of
            // spaces or control characters saves nothing.
            val searched = binding.searchView.text.toString()
            	.trim { it <= ' ' }
            // 当搜索框内有字符
            if (searched.isNotEmpty()) {
              viewModel.apply {// 在 io 线程保存
                // setSearchBook runs on the RxJava io scheduler, which keeps the save off the main
                // thread. Its completion is not observed.
                Completable.fromAction { setSearchBook(searched) }
                  .subscribeOn(Schedulers.io())
                  .subscribe()
              }
            }
            // 输入法隐藏
            binding.searchView.let { bookNameView ->
              val imm =
                bookNameView.context
                  .getSystemService(Context.INPUT_METHOD_SERVICE)
                	as InputMethodManager
              imm.hideSoftInputFromWindow(bookNameView.windowToken, 0)
            }
          }
	        // 当搜索框获得焦点
	        else {
            val searched = binding.searchView.text.toString()
            	.trim { it <= ' ' }
            if (searched.isNotEmpty()) {// 根据书名显示被检索的书籍
              showBooksByName(searched)
            }
          }
        }
      }
	    // The other kinds were the text field end-icon delegates' focus handling, library code the
	    // shrinker merged in here.
	    else -> Unit
  }
 }
}
