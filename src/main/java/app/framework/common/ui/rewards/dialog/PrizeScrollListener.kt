package app.framework.common.ui.rewards.dialog

import androidx.recyclerview.widget.RecyclerView

/** The check-in result's prize row scrolls on its own; nothing follows its scrolling. */
class PrizeScrollListener : RecyclerView.OnScrollListener()
