/*
 * Handles clicks on the search bar's buttons, choosing the behaviour by the btn code given at
 * construction.
 */
package app.framework.common.app.search

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

// 点击事件回调: 0 清空搜索栏, 其余返回
class SearchBarClickListener(
    private val activity: SearchActivity, private val btn: Int) :
    View.OnClickListener {
  override fun onClick(view: View?) {
    when (btn) {
        // Code 0 empties the search field, refocuses it and asks the input method to show the
        // keyboard so typing can resume at once.
        0 ->                 activity.binding.run {
              searchView.setText("")//清除搜索栏文字
              searchView.requestFocus()//搜索栏重获焦点
              //调出键盘
              val imm = searchView.context
                  .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
              imm.showSoftInput(searchView, InputMethodManager.SHOW_IMPLICIT)
            }

        else -> {
          // Any other code, for example 1, takes the activity's back action.
          activity.onBackPressed()
        }
      }
  }
}
