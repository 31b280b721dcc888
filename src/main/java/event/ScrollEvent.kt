package event

/**
 * The scroll of the page shown in the main tabs, shared through MainViewModel.scrollState: the
 * RecyclerView scroll state (0 idle, 1 dragging) and the page's offset (scroll position or pixels).
 */
data class ScrollEvent(val scrollState: Int, val offset: Int)
