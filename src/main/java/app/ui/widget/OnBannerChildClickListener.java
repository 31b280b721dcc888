package app.ui.widget;

/** The banner settled on another page; index is the page's place among the banner's items. */
public interface OnBannerChildClickListener {
    void onChildVisibleChange(int index);
}
