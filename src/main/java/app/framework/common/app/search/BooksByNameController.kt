/*
 * Builds the Epoxy list for a search of books by name: a footer item, then a spacer when results
 * exist, then one item per book. The state set by setCurData or clearData decides what each
 * rebuild shows. Item clicks go to a single listener with a numeric code, 17 for the footer and 1
 * for a book.
 */
package app.framework.common.app.search

import app.framework.common.app.home.model_helpers.EpoxyOnItemClickListener
import com.airbnb.epoxy.TypedEpoxyController
import app.model2.SearchBook

class BooksByNameController : TypedEpoxyController<List<SearchBook>>(){

    private fun onItemClicked(direction: Int, item: Any? = null,text:String?=null) {
        epoxyOnItemClickListener?.onClick(direction, item,text)
    }

    /**
     * Starts true, so no models are built until setCurData is first called.
     */
    private var clearData:Boolean=true

    fun clearData(){
        clearData=true
        setData(listOf())
    }
    private var bookName: String = ""

    fun setCurData(bookName: String, data: List<SearchBook>) {
        // The flag and name must be set before setData, because buildModels reads them.
        this.clearData=false
        this.bookName = bookName
        setData(data)
    }

    override fun buildModels(data: List<SearchBook>?) {
        if(clearData)return
        SearchBookFooterItem_()
            .id("searchBookFooterItem")
            .bookName(bookName)
            .clickCallback { it -> onItemClicked(17, it) }.addTo(this)

        // The spacer appears only with at least one result, while the footer is added even for an
        // empty list.
        data?.takeIf { it.isNotEmpty() }?.run {
            SearchBookSpaceItem_()
                .id("searchBookSpaceItem")
                .addTo(this@BooksByNameController)
        }
        data?.forEach { book ->
            SearchBookByNameItem_()
                .id("searchBookByNameItem ${book.id}")
                .book(book)
                .bookName(bookName)
                .clickCallback { _book -> onItemClicked(1, _book) }
                .addTo(this)
        }
    }

    private var epoxyOnItemClickListener: EpoxyOnItemClickListener? = null

    fun setOnEpoxyItemClickedListener(listener: EpoxyOnItemClickListener?) {
        epoxyOnItemClickListener = listener
    }

}
