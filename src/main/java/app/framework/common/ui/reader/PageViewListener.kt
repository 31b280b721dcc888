/*
 * Routes the book page view's action callbacks to the reader fragment: subscribing to a chapter or
 * the whole book, getting coins, downloading chapters and logging in. The whole-book subscribe and
 * download handlers store the tapped chapter in pendingChapterId. EnsureSubscribeBookResult later
 * reads that field to reload the chapter.
 */
package app.framework.common.ui.reader

import android.content.Intent
import app.framework.common.ui.download.ChapterDownloadActivity
import app.framework.common.ui.payment.dialog.PaymentDialogFragment
import group.deny.app.reader.BookPageView2

class PageViewListener(
    val fragment: ReaderFragment
) : BookPageView2.ActionListener {
    override fun onClickSubscribe(chapterId: Int, chapterSubscribed: Boolean): Unit = with(fragment) {
        // The chosen subscribe value goes to the auto-subscribe stream and to hasInitialized, and
        // isFirstLayout is set before the chapter reloads.
        viewModel.autoSubscribeSubject.onNext(chapterSubscribed)
        hasInitialized = chapterSubscribed
        isFirstLayout = true
        reloadChapter(chapterId)
    }

    override fun onClickSubscribeBook(chapterId: Int): Unit = with(fragment) {
        pendingChapterId = chapterId
        // The loader stays visible after this call; EnsureSubscribeBookResult hides it on error.
        setLoadingVisible(true)
        viewModel.subscribeBook()
    }

    override fun onClickGetCoins(): Unit = with(fragment) {
        // The payment dialog's confirmation is handled by CoinsRetainAction.
        PaymentDialogFragment.newInstance(bookID = bookId.toString(), source = "reader").apply {
            onConfirm = CoinsRetainAction(fragment)

            show(fragment.childFragmentManager, "PaymentDialogFragment")
        }
        // The retain request is sent right after the payment dialog is shown.
        retainViewModelLazy.requestAction()
    }

    override fun onClickDownload(chapterId: Int): Unit = with(fragment) {
        // Unlike onClickSubscribeBook, this hides the loader before leaving for the download
        // screen.
        setLoadingVisible(false)
        pendingChapterId = chapterId
        val context = requireContext()
        val beginChapterId: Int? = chapterId
        val bookName: String? = binding.bookName.text.toString()
        val intent = Intent(context, ChapterDownloadActivity::class.java)
        intent.putExtra("book_id", bookId)
        intent.putExtra("begin_chapter_id", beginChapterId)
        intent.putExtra("book_name", bookName ?: "")
        // The download screen is started through loginLauncher, so its result goes to that
        // launcher's callback.
        loginLauncher.launch(intent)
    }

    override fun onClickLogin(): Unit = fragment.openLogin()
}
