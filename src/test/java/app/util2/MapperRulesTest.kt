/*
 * Pins the mapping extension functions with small inputs built in place. No Android runtime or
 * server is needed. Each test traces one mapper's rules through concrete values.
 */
package app.util2

import app.model.BookShelf
import com.bumptech.glide.maskEmail
import com.bumptech.glide.toShelfBooks
import com.elritix.data.network.model.CloudBookShelfFolderModel
import com.elritix.data.network.model.CloudBookShelfModel
import com.elritix.data.network.model.PurchaseProductModel
import com.elritix.data.network.request.BookShelfSyncBookModel
import com.elritix.data.network.request.BookShelfSyncFolderModel
import com.elritix.domain.model.PurchaseProduct.ProductType
import org.junit.Assert.assertEquals
import org.junit.Test

/** The rules the mappers state: product kinds, the shelf sync upload, the cloud shelf pull and email masking. */
class MapperRulesTest {

    @Test
    fun subscriptionTypeCodesWinOverKindAndUnknownKindsAreNone() {
        // typeCode 4 gives SUBSCRIPTION even with kind recommend. With typeCode 1 the kind
        // decides, and the match is case-sensitive, so Recommend maps to NONE.
        assertEquals(ProductType.SUBSCRIPTION, PurchaseProductModel(typeCode = 4, kind = "recommend").toPurchaseProduct().productType)
        assertEquals(ProductType.ACTIVITY, PurchaseProductModel(typeCode = 1, kind = "activity").toPurchaseProduct().productType)
        assertEquals(ProductType.NONE, PurchaseProductModel(typeCode = 1, kind = "Recommend").toPurchaseProduct().productType)
    }

    @Test
    fun syncUploadsFoldersWithTheirBooksAndCountsEveryBook() {
        // Book 1 is loose and book 2 is filed in Fav. Book 3 names a folder, Gone, that has no
        // folder row. The last row is the Fav folder itself, with score 5.
        val shelf = listOf(
            BookShelf(bookId = 1, name = "Loose", id = "1"),
            BookShelf(bookId = 2, name = "Filed", id = "2", folderName = "Fav"),
            BookShelf(bookId = 3, name = "Orphan", id = "3", folderName = "Gone"),
            BookShelf(id = "Fav", folderName = "Fav", topDynamicScore = 5f),
        )
        val (count, items) = shelf.getSyncItems()

        // The count is 3 because it includes the orphan book 3, but items holds only the Fav
        // folder and book 1, so the orphan is counted and not uploaded.
        assertEquals(3, count)
        assertEquals(2, items.size)
        val folder = items[0] as BookShelfSyncFolderModel
        assertEquals("Fav", folder.id)
        // The folder's sort value is taken from its row's topDynamicScore.
        assertEquals(5f, folder.sort)
        assertEquals(listOf(2), folder.books.map { it.bookId })
        // In this input the folder comes first in items even though book 1 came first in the
        // shelf.
        assertEquals(1, (items[1] as BookShelfSyncBookModel).bookId)
    }

    @Test
    fun pulledFolderIsStoredBeforeItsBooks() {
        val rows = listOf(
            CloudBookShelfModel(tId = "9", bookName = "Top"),
            CloudBookShelfFolderModel(folderName = "Fav", order = 2f, books = listOf(CloudBookShelfModel(tId = "7", bookName = "In"))),
        ).toShelfBooks()

        // The top-level book gets an empty folderName. The folder row uses its name as both id and
        // folderName, and it comes before its book 7, which carries Fav.
        assertEquals(listOf("9" to "", "Fav" to "Fav", "7" to "Fav"), rows.map { it.id to it.folderName })
        // tId strings become int bookIds, and the folder row has bookId 0.
        assertEquals(listOf(9, 0, 7), rows.map { it.bookId })
    }

    @Test
    fun emailKeepsOnlyTheEdgesOfItsName() {
        assertEquals("a***@x", "a@x".maskEmail())
        // Names of 1 and 4 characters keep only their first letter. A 5-character name keeps its
        // first and last letters, and an 8-character name keeps two letters at each end.
        assertEquals("a***@x", "abcd@x".maskEmail())
        assertEquals("a***e@x", "abcde@x".maskEmail())
        assertEquals("ab***gh@x", "abcdefgh@x".maskEmail())
    }
}
