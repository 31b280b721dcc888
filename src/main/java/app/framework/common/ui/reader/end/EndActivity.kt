/*
 * Hosts the end-of-book screen by placing an EndFragment, built from the "book_id" extra, into the
 * content view; a missing extra yields -1.
 */
package app.framework.common.ui.reader.end

import android.os.Bundle
import app.framework.common.BaseActivity

class EndActivity : BaseActivity() {

  private var bookId: Int = DEFAULT_VALUE

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    bookId = intent.getIntExtra("book_id", -1)

    // Runs on each create, including re-creation, where the fragment manager may already hold a
    // restored fragment.
    supportFragmentManager.beginTransaction().apply {
      add(
        android.R.id.content,
        EndFragment.newInstance(bookId),
        null
      )
      commit()
    }
  }

  private companion object {
    private const val DEFAULT_VALUE = 0
  }
}
