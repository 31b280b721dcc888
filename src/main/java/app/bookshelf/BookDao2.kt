/*
 * Reads and writes Book rows of the book table through the database passed in at construction.
 * getBookById maps the one matching row onto a Book column by column, and insertBook writes one
 * Book inside a try/finally around the database calls. The companion's mergeBooks combines the
 * two: for each incoming book it reads the stored row first and writes a copy only when the book
 * is new or its chapterUpdateTime has changed, so for each book the read must come before the
 * write.
 */
package app.bookshelf

import android.database.Cursor
import androidx.room.g0_2
import app.model.Book
import app.model.BookCoverInfo
import app.util.ViewFinder

/**
 * getBookById and insertBook override members of BaseBookDao; the database passed in is used by
 * both of them and by every adapter built below.
 */
class BookDao2(val database: androidx.room.b0_2) : BaseBookDao() {

    /**
     * Adapter that insertBook uses for every write; it is built with this DAO and the same
     * database.
     */
    val insertionAdapter: androidx.work.impl.model.b_2 = androidx.work.impl.model.b_2(this, database, 9)
    /**
     * These three fields are assigned in init from the same database, with indices 2, 3 and 4 in
     * that order.
     */
    val clearAdapter: BookEntityAdapter
    val deleteAdapter: BookEntityAdapter
    val updateAdapter: BookEntityAdapter

    companion object {
        /**
         * Books are handled in list order, with one read and at most one write per book. A book
         * whose stored chapterUpdateTime equals the incoming one is skipped, so an unchanged book
         * causes no write. The last four copyOf arguments are the current time in seconds, a
         * carried-over or zero chapterLatestUpdate, a boolean, and an integer that differs per
         * branch.
         */
        fun mergeBooks(dao: BookDao2, books: ArrayList<Book>, hasNewBookId: Boolean) {
            for (book in books) {
                // The lookup is by bookId, so a later duplicate id in the list is compared against
                // whatever an earlier iteration wrote, not against the original stored row.
                val oldBook: Book? = dao.getBookById(book.bookId)
                if (oldBook != null) {
                    // Any difference counts, including an older incoming time: stored 120 and
                    // incoming 100 still triggers a write.
                    if (oldBook.chapterUpdateTime != book.chapterUpdateTime) {
                        // hasNewBookId only decides how the boolean argument is set: computed
                        // here, or forced to false in the else branch.
                        if (hasNewBookId) {
                            // The boolean is true when the incoming chapter time is later and
                            // lastChapterId differs, or when the stored bookUpdateState was
                            // already true. Example: stored time 100, chapter 5, state false;
                            // incoming 120 with chapter 6 gives true; incoming 120 with chapter 5
                            // gives false; a stored true state stays true whatever arrives.
                            dao.insertBook(Book.copyOf(
                                                book, null, 0, null, null,
                                                0, null, 0L, System.currentTimeMillis() / 1000L,
                                                oldBook.chapterLatestUpdate, (book.chapterUpdateTime > oldBook.chapterUpdateTime && book.lastChapterId != oldBook.lastChapterId) || oldBook.bookUpdateState, -23068673))
                        } else {
                            // Keeps the stored chapterLatestUpdate but passes false for the
                            // boolean, whatever the stored state was.
                            dao.insertBook(Book.copyOf(
                                                book, null, 0, null, null,
                                                0, null, 0L, System.currentTimeMillis() / 1000L,
                                                oldBook.chapterLatestUpdate, false, -6291457 ))
                        }
                    }
                } else {
                    // No stored row exists, so the book is written with 0L where the other
                    // branches pass the stored chapterLatestUpdate, and with false for the
                    // boolean.
                    dao.insertBook(Book.copyOf(
                                        book, null, 0, null, null,
                                        0, null, 0L, System.currentTimeMillis() / 1000L,
                                        0L, false, -2097153))
                }
            }
        }
    }

    init {
        BookEntityAdapter(database, 0)
        BookEntityAdapter(database, 1)
        clearAdapter = BookEntityAdapter(database, 2)
        deleteAdapter = BookEntityAdapter(database, 3)
        updateAdapter = BookEntityAdapter(database, 4)
        BookEntityAdapter(database, 5)
    }

    /**
     * Returns the first row whose bookId matches, or null when none does; only the first row is
     * read even if more rows match.
     */
    override fun getBookById(bookId: Int): Book? {
        var sql: g0_2 = g0_2.a(1, "select * from book where bookId=?")
        sql.f0(1, bookId.toLong())
        database.b()
        val query: Cursor = kotlin.jvm.internal.n_2.k(database, sql, false)
        // The finally block closes the cursor and calls sql.B() both when reading returns normally
        // and when it throws.
        try {
            // Column positions are looked up by name once, before any row is read. The getters
            // below then address columns by position, so the column order of select * does not
            // matter.
            val bookIdCol: Int = ViewFinder.getColumnIndex(query, "bookId")
            val nameCol: Int = ViewFinder.getColumnIndex(query, "name")
            val chapterCountCol: Int = ViewFinder.getColumnIndex(query, "chapterCount")
            val authorNameCol: Int = ViewFinder.getColumnIndex(query, "authorName")
            val authorIdCol: Int = ViewFinder.getColumnIndex(query, "authorId")
            val captionCol: Int = ViewFinder.getColumnIndex(query, "caption")
            val shortCaptionCol: Int = ViewFinder.getColumnIndex(query, "shortCaption")
            val categoryCol: Int = ViewFinder.getColumnIndex(query, "category")
            val subcategoryCol: Int = ViewFinder.getColumnIndex(query, "subcategory")
            val lastChapterIdCol: Int = ViewFinder.getColumnIndex(query, "lastChapterId")
            val lastChapterTitleCol: Int = ViewFinder.getColumnIndex(query, "lastChapterTitle")
            val chapterUpdateTimeCol: Int = ViewFinder.getColumnIndex(query, "chapterUpdateTime")
            val voteNumberCol: Int = ViewFinder.getColumnIndex(query, "voteNumber")
            val readNumberCol: Int = ViewFinder.getColumnIndex(query, "readNumber")
            val statusCol: Int = ViewFinder.getColumnIndex(query, "status")
            val labelCol: Int = ViewFinder.getColumnIndex(query, "label")
            val tagsCol: Int = ViewFinder.getColumnIndex(query, "tags")
            val wordCountCol: Int = ViewFinder.getColumnIndex(query, "wordCount")
            val sectionIdCol: Int = ViewFinder.getColumnIndex(query, "sectionId")
            val entireSubscribeCol: Int = ViewFinder.getColumnIndex(query, "entireSubscribe")
            val bookUpdateTimeCol: Int = ViewFinder.getColumnIndex(query, "bookUpdateTime")
            val chapterLatestUpdateCol: Int = ViewFinder.getColumnIndex(query, "chapterLatestUpdate")
            val evaluationCol: Int = ViewFinder.getColumnIndex(query, "evaluation")
            val bookUpdateStateCol: Int = ViewFinder.getColumnIndex(query, "bookUpdateState")
            val scoreCol: Int = ViewFinder.getColumnIndex(query, "score")
            val bookTagCol: Int = ViewFinder.getColumnIndex(query, "bookTag")
            val createTimeCol: Int = ViewFinder.getColumnIndex(query, "createTime")
            val copyrightCol: Int = ViewFinder.getColumnIndex(query, "copyright")
            val isOriginalCol: Int = ViewFinder.getColumnIndex(query, "isOriginal")
            val ageClassCol: Int = ViewFinder.getColumnIndex(query, "ageClass")
            val authorHomeLinkCol: Int = ViewFinder.getColumnIndex(query, "authorHomeLink")
            val totalPvCol: Int = ViewFinder.getColumnIndex(query, "totalPv")
            val vipBookLabelCol: Int = ViewFinder.getColumnIndex(query, "vipBookLabel")
            val bookVipCol: Int = ViewFinder.getColumnIndex(query, "bookVip")
            val isVipPreemptCol: Int = ViewFinder.getColumnIndex(query, "isVipPreempt")
            val isShortStoryCol: Int = ViewFinder.getColumnIndex(query, "isShortStory")
            val vertCol: Int = ViewFinder.getColumnIndex(query, "vert")
            val horzCol: Int = ViewFinder.getColumnIndex(query, "horz")
            val item: Book?
            if (query.moveToFirst()) {
                val bookId0: Int = query.getInt(bookIdCol)
                val name: String? = query.getString(nameCol)
                val chapterCount: Int = query.getInt(chapterCountCol)
                val authorName: String? = query.getString(authorNameCol)
                val authorId: Int = query.getInt(authorIdCol)
                val caption: String? = query.getString(captionCol)
                val shortCaption: String? = query.getString(shortCaptionCol)
                val category: String? = query.getString(categoryCol)
                val subcategory: String? = query.getString(subcategoryCol)
                val lastChapterId: Int = query.getInt(lastChapterIdCol)
                val lastChapterTitle: String? = query.getString(lastChapterTitleCol)
                val chapterUpdateTime: Long = query.getLong(chapterUpdateTimeCol)
                val voteNumber: Int = query.getInt(voteNumberCol)
                val readNumber: Int = query.getInt(readNumberCol)
                val status: Int = query.getInt(statusCol)
                val label: String? = query.getString(labelCol)
                val tags: String? = query.getString(tagsCol)
                val wordCount: Int = query.getInt(wordCountCol)
                val sectionId: Int = query.getInt(sectionIdCol)
                // Boolean columns are stored as integers and any nonzero value reads as true: 1 or
                // 2 give true, 0 gives false. The same rule applies to bookUpdateState and
                // isShortStory.
                val entireSubscribe: Boolean = query.getInt(entireSubscribeCol) != 0
                val bookUpdateTime: Long = query.getLong(bookUpdateTimeCol)
                val chapterLatestUpdate: Long = query.getLong(chapterLatestUpdateCol)
                val evaluation: String? = query.getString(evaluationCol)
                val bookUpdateState: Boolean = query.getInt(bookUpdateStateCol) != 0
                val score: Float = query.getFloat(scoreCol)
                val bookTag: String? = query.getString(bookTagCol)
                val createTime: Long = query.getLong(createTimeCol)
                val copyright: String? = query.getString(copyrightCol)
                val isOriginal: Int = query.getInt(isOriginalCol)
                val ageClass: String? = query.getString(ageClassCol)
                val authorHomeLink: String? = query.getString(authorHomeLinkCol)
                val totalPv: String? = query.getString(totalPvCol)
                val vipBookLabel: Int = query.getInt(vipBookLabelCol)
                val bookVip: Int = query.getInt(bookVipCol)
                val isVipPreempt: Int = query.getInt(isVipPreemptCol)
                val isShortStory: Boolean = query.getInt(isShortStoryCol) != 0
                // The cover is null only when both vert and horz are NULL. If either has a value,
                // a BookCoverInfo is built and the NULL side is passed as null: vert set and horz
                // NULL gives BookCoverInfo(vert, null).
                val coverInfo: BookCoverInfo?
                if (query.isNull(vertCol) && query.isNull(horzCol)) coverInfo = null
                else coverInfo = BookCoverInfo(if (query.isNull(vertCol)) null else query.getString(vertCol),
                                               if (query.isNull(horzCol)) null else query.getString(horzCol))
                // The constructor's order differs from the order the columns are read in, since
                // coverInfo goes sixth, right after authorId. A new column must be placed by the
                // constructor's order, not the read order.
                item = Book(bookId0, name, chapterCount, authorName, authorId, coverInfo,
                            caption, shortCaption, category, subcategory, lastChapterId, lastChapterTitle,
                            chapterUpdateTime, voteNumber, readNumber, status, label, tags, wordCount,
                            sectionId, entireSubscribe, bookUpdateTime, chapterLatestUpdate, evaluation,
                            bookUpdateState, score, bookTag, createTime, copyright, isOriginal, ageClass,
                            authorHomeLink, totalPv, vipBookLabel, bookVip, isVipPreempt, isShortStory)
            } else {
                item = null
            }
            return item
        } finally {
            query.close()
            sql.B()
        }
    }

    /**
     * Writes one book through insertionAdapter. database.p() is reached only if the adapter call
     * returns normally, while database.k() runs in every case, including when the adapter throws.
     */
    override fun insertBook(book: Book) {
        database.b()
        database.c()
        try {
            insertionAdapter.f(book)
            database.p()
        } finally {
            database.k()
        }
    }
}
