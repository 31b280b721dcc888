/*
 * Drives the search screen under the shared screen harness. A keyword is typed and the IME search
 * action is fired, and the server's matching book titles must appear as rows in order. A keyword
 * that matches nothing must show the empty-result text and leave no rows.
 */
package app.framework.common.app.search

import android.view.inputmethod.EditorInfo
import android.widget.EditText
import app.framework.common.app.ScreenTest
import com.tibok.app.R
import org.junit.Assert.assertEquals
import org.junit.Test

class SearchTest : ScreenTest() {
    @Test
    fun aKeywordListsItsBooksAndANonsenseOneNone() {
        val search = launch(SearchActivity::class.java)
        val field = search.findViewById<EditText>(R.id.search_view)
        field.setText("magic")
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // the result rows: the books tagged with it, from the server
        assertEquals(listOf("The Lantern Keeper", "Starfall Academy"), waitFor { textsOf(R.id.search_item_book_name).takeIf { it.isNotEmpty() } })

        field.setText("qqzzx")
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // Waiting for the empty-state text first means the row check below runs only after the
        // second answer has replaced the first one's two titles.
        waitFor { shown().takeIf { app.getString(R.string.search_result_empty) in it } }
        assertEquals(emptyList<String>(), textsOf(R.id.search_item_book_name))
    }
}
