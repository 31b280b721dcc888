package app.ui.widget

/** One page of a banner carousel (elritix.io.component.widget.BannerView). */
interface HomeItem {
    /** The picture the page shows. */
    fun getImageUrl(): String

    /** What a click on the page reports to the banner's OnBannerClickListener. */
    fun getData(): Any?
}
