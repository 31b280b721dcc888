/*
 * A horizontal, centred bar of menu tabs, each inflated from a layout holding a Lottie animation
 * view, a label and a badge. setMenuItemList builds one binding per BottomNavMenuItem, styles it
 * from the item and the current selectedIndex, and tags each root with its position. A tap reads
 * that tag and either reports a reselect or moves the selection through setChecked, then notifies
 * the callback. menuItems, itemViews and selectedIndex are shared by every method, so
 * setSelectedIndex, setBadgeNumber and taps have no effect until setMenuItemList has run.
 */
package app.framework.common.widgets.bottomnavigation

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import callbacks.NoOpBottomNavCallback
import com.airbnb.lottie.RenderMode
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.tibok.app.R
import app.ui.binding.LmiMenuItemBinding
import app.menu.BottomNavCallback
import app.menu.BottomNavMenuItem

class LottieBottomNav(context: Context?, attrs: AttributeSet?) :
  LinearLayout(context, attrs) {

  private var menuItems: List<BottomNavMenuItem>? = null
  private var itemViews: ArrayList<LmiMenuItemBinding>? = null
  private var selectedIndex: Int = 0
  /**
   * Replaced through setCallback; passing null there installs a fresh NoOpBottomNavCallback(0, 0),
   * so this is never null.
   */
  private var callback: BottomNavCallback = NoOpBottomNavCallback(0, 0)

  init {
    orientation = HORIZONTAL
    gravity = Gravity.CENTER
  }

  /**
   * Ignores the argument, so the tabs stay centred whatever a caller or layout asks for;
   * setOrientation below likewise always forces HORIZONTAL.
   */
  override fun setGravity(gravity: Int) {
    super.setGravity(Gravity.CENTER)
  }

  override fun setOrientation(orientation: Int) {
    super.setOrientation(HORIZONTAL)
  }

  fun setSelectedIndex(index: Int) {
    // Returns when there are no items or the raw index is already selected. Otherwise it clamps
    // into range: with four items, 7 becomes 3 and -2 becomes 0. It changes the selection only if
    // the clamped value differs, and fires no callback.
    if (itemViews.isNullOrEmpty() || selectedIndex == index) return
    val newIndex = if (index < 0) 0 else if (index < itemViews!!.size) index else itemViews!!.size - 1
    if (newIndex != selectedIndex) setChecked(newIndex)
  }

  fun setMenuItemList(menuItemList: List<BottomNavMenuItem>) {
    this.menuItems = menuItemList
    val menuInflater = LayoutInflater.from(context)
    // itemViews points at this list before it is filled, so it grows as bindings are added below.
    val menuItemViews = ArrayList<LmiMenuItemBinding>(menuItemList.size).also { items ->
      itemViews = items
      items.clear()
    }

    for ((index, menuItem) in menuItemList.withIndex()) {
      // Styling uses selectedIndex as it was before this call, so the item at that position is
      // built in its selected look.
      val selected = selectedIndex == index
      val itemView = menuInflater.inflate(
        R.layout.layout_lottie_bottom_navigation,
        this,
        false
      ).let(LmiMenuItemBinding::bind)
      itemView.lmiMenuText.apply {
        typeface = menuItem.style?.typeface
        // Without a label text, only the text size for the current state is applied
        text = menuItem.style?.title ?: run {
          if (selected) {
            menuItem.style?.activeTextSize
          } else {
            menuItem.style?.inactiveTextSize
          }?.let {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, it.toFloat())
          }
          null
        }
        val textColor = if (selected) {
          menuItem.style?.textColorSelected
        } else {
          menuItem.style?.textColorUnselected
        }
        textColor?.let { setTextColor(it) }
      }
      itemView.lmiMenuItem.apply {
        setRenderMode(RenderMode.HARDWARE)
        // Only items with a source get an animation; it is rewound to its first frame and set to
        // play once per selection.
        menuItem.source?.let {
          setAnimation(menuItem.animation)
          progress = 0F
          repeatCount = 0
        }
        // The icon is square, with both sides taken from iconSize.dimension.
        layoutParams = layoutParams.apply {
          val itemHeight = menuItem.iconSize.dimension
          this.width = itemHeight
          this.height = itemHeight
        }
      }
      itemView.rootView.apply {
        // The tag is the item's position; handleItemClick casts it back to Int.
        tag = index
        setOnClickListener { handleItemClick(it) }
      }
      menuItemViews.add(itemView)
    }

    // Old tabs are dropped only after every new binding is ready, and the new roots are then added
    // in list order.
    removeAllViews()
    menuItemViews.forEach {
      addView(it.rootView)
    }
    invalidate()
  }

  private fun handleItemClick(view: View) {
    setClickCallback(view.tag as Int)
    SensorsDataAutoTrackHelper.trackViewOnClick(view)
  }

  /**
   * Tapping the current tab reports onTabSelected without restyling. Another tab is restyled
   * first, so getSelectedIndex already returns the new index when onMenuSelected runs.
   */
  private fun setClickCallback(index: Int) {
    val menuItem = menuItems!![index]
    if (index == selectedIndex) {
      callback.onTabSelected(index)
    } else {
      setChecked(index)
      callback.onMenuSelected(index)
    }
  }

  /**
   * Styles index as selected and plays its animation, then stops and rewinds the old item and
   * gives it the unselected colour and size. Text size changes only when both the style and that
   * size are non-null. selectedIndex is updated last because the old item is found through it;
   * callers pass an index different from the current one.
   */
  private fun setChecked(index: Int) {
    val menuitem = menuItems!![index]
    val itemView = itemViews!![index]
    menuitem.style?.also {
      itemView.lmiMenuText.setTextColor(it.textColorSelected)
    }?.activeTextSize?.let {
      itemView.lmiMenuText.setTextSize(TypedValue.COMPLEX_UNIT_SP, it.toFloat())
    }
    itemView.lmiMenuItem.playAnimation()
    itemViews!![selectedIndex].also {
      val oldmenuItem = menuItems!![selectedIndex]
      it.lmiMenuItem.cancelAnimation()
      it.lmiMenuItem.progress = 0F
      oldmenuItem.style?.also { style ->
        it.lmiMenuText.setTextColor(style.textColorUnselected)
      }?.inactiveTextSize?.let { textSize ->
        it.lmiMenuText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize.toFloat())
      }
    }
    selectedIndex = index
  }

  /**
   * Only the third tab has a badge: with fewer than three items nothing happens, and an empty
   * string hides the badge.
   */
  fun setBadgeNumber(badgeNumber: String) {
    menuItems?.let {
      if (2 in it.indices) {
        itemViews!![2].tvBadge.text = badgeNumber
        itemViews!![2].tvBadge.visibility =
          if (badgeNumber.isNotEmpty()) View.VISIBLE else View.GONE
      }
    }
  }

  fun setCallback(callback: BottomNavCallback?) {
    this.callback = callback ?: NoOpBottomNavCallback(0, 0)
  }

  fun getSelectedIndex(): Int {
    return selectedIndex
  }
}
