/*
 * Inflates two text views plus expand and collapse labels, reads styled attributes for text, label
 * strings, colors, sizes, line count, start state and label drawables, and applies them through
 * the setters. Text changes run setText, then setExpand, then refreshText: setExpand picks label
 * text and trailing drawable, and refreshText puts the full text into tvFirst and posts
 * DispatchRunnable(this, 4) for later. Both labels forward clicks to ExpandClickListener, and the
 * click listeners set here are only stored.
 */
package elritix.io.component.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import app.ui.task.DispatchRunnable
import app.ui.widget.ExpandClickListener
import app.ui.widget.ExpandListener

import com.tibok.app.R

class CustomExpandableTextView constructor( context: Context, attrs: AttributeSet?) :
    ConstraintLayout(context, attrs) {
    /**
     * Assigned at the top of init; every setter called later in init writes to these views, so the
     * lookups must stay first.
     */
    internal lateinit var tvFirst: TextView
    internal lateinit var tvSecond: TextView
    internal lateinit var expandView: TextView
    internal lateinit var collapseView: TextView
    private lateinit var parentLayout: RelativeLayout
    internal var text: String = ""  //完整的字符
    var prefix = ""
    var suffix = ""
    private var textColor: Int = 0 //字体颜色
    private var expandTextColor: Int = 0 //字体颜色
    private var textSize: Float = 0f  //字体大小
    private var expandTextSize: Float = 0f  //字体大小

    private var expandText = ""
    private var collapseText = ""

    private var collapseDrawable: Drawable? = null
    private var expandDrawable: Drawable? = null
    /**
     * Kept at 1 or more by both init and setShowLines.
     */
    internal var showLines = 3  //显示行数
    internal var isExpand: Boolean = false //是否展开中
    /**
     * Starts at 0, the same value as STATE_SHOW_ALL, and nothing in this class changes it.
     */
    var state: Int = 0
        internal set

    /**
     * Only stored; nothing in this class calls these two listeners.
     */
    internal var expandClickListener: OnClickListener? = null
    internal var collapseClickListener: OnClickListener? = null

    init {
        // With this as root the children attach to this layout and the returned view is this
        // layout, so the lookups below search its children.
        val view = LayoutInflater.from(context).inflate(R.layout.widget_expand_textview, this)
        tvFirst = view.findViewById(R.id.tvFirst)
        tvSecond = view.findViewById(R.id.tvSecond)
        expandView = view.findViewById(R.id.expand)
        collapseView = view.findViewById(R.id.collapse)
        parentLayout = view.findViewById(R.id.parent)
        ///读取自定义属性
        val array = context.obtainStyledAttributes(attrs,
            R.styleable.CustomExpandableTextView)
        // A missing attribute yields an empty string instead of null.
        text = array.getString(R.styleable.CustomExpandableTextView_text).orEmpty()
        // Fallback label text when the attribute is absent; collapseText falls back the same way.
        expandText = array.getString(R.styleable.CustomExpandableTextView_expandText) ?: "SHOW ALL"
        collapseText =
            array.getString(R.styleable.CustomExpandableTextView_collapseText) ?: "PACK UP"
        this.collapseView.text = collapseText

        textColor = array.getColor(R.styleable.CustomExpandableTextView_textColor,
            ContextCompat.getColor(context,
                R.color.color_666666))
        expandTextColor = array.getColor(R.styleable.CustomExpandableTextView_expandTextColor,
            ContextCompat.getColor(context,
                R.color.color_999999))
        // Setters rather than plain assignment, so the colors also reach the child text views.
        setTextColor(textColor)
        setExpandTextColor(expandTextColor)

        // The 14sp fallback is turned into pixels because setTextSize expects px; with a scaled
        // density of 2 it becomes 28px.
        textSize = array.getDimension(R.styleable.CustomExpandableTextView_textSize,
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                14f,
                resources.displayMetrics))
        expandTextSize = array.getDimension(R.styleable.CustomExpandableTextView_expandTextSize,
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
                11f,
                resources.displayMetrics))
        setTextSize(textSize)
        setExpandTextSize(expandTextSize)

        // A value below 1, such as 0 or -2, is raised to 1.
        showLines = array.getInteger(R.styleable.CustomExpandableTextView_showLines, 3)
        if (showLines < 1) {
            showLines = 1
        }

        isExpand = array.getBoolean(R.styleable.CustomExpandableTextView_isExpand, false)
        expandDrawable = array.getDrawable(R.styleable.CustomExpandableTextView_expandDrawable)
        collapseDrawable = array.getDrawable(R.styleable.CustomExpandableTextView_collapseDrawable)
        // setCompoundDrawables draws with the drawable's own bounds, so they are set once to its
        // intrinsic size; unset bounds are empty.
        if (expandDrawable != null) {
            expandDrawable!!.setBounds(0,
                0,
                (expandDrawable as Drawable).intrinsicWidth,
                (expandDrawable as Drawable).intrinsicHeight)
        }
        if (collapseDrawable != null) {
            collapseDrawable!!.setBounds(0,
                0,
                (collapseDrawable as Drawable).intrinsicWidth,
                (collapseDrawable as Drawable).intrinsicHeight)
        }

        // Must follow the drawable reads because setExpand attaches them to the labels; it also
        // runs the first refreshText.
        setText(text)

        // The int tells the two labels apart: 0 for expandView, 1 for collapseView.
        expandView.setOnClickListener(ExpandClickListener(this, 0))
        collapseView.setOnClickListener(ExpandClickListener(this, 1))
        // Recycled only after every attribute read above.
        array.recycle()
    }

    /**
     * Expanded, both labels show collapseText with collapseDrawable; collapsed, only expandView
     * changes, to expandText with expandDrawable, and collapseView keeps its previous content.
     */
    fun setExpand(expand: Boolean) {
        if (expand) {
            val fullText = collapseText
            collapseView.text = fullText
            expandView.text = fullText
            expandView.setCompoundDrawables(null, null, collapseDrawable, null)
            collapseView.setCompoundDrawables(null, null, collapseDrawable, null)
        } else {
            expandView.text = expandText
            expandView.setCompoundDrawables(null, null, expandDrawable, null)
        }
        // refreshText below runs whether or not the flag changed.
        if (isExpand != expand) {
            isExpand = expand
        }
        refreshText()
    }

    /**
     * 刷新，需要重新设置字
     */
    private fun refreshText() {
        val textT = tvFirst
        textT.text = text
        // post runs DispatchRunnable later on the UI thread, after this call chain returns, so it
        // sees tvFirst already holding the full text.
        textT.post(DispatchRunnable(this, 4))
    }

    /**
     * Every text change re-applies the current expand state and so triggers a refresh.
     */
    fun setText(string: String) {
        this.text = string
        setExpand(isExpand)
    }

    /**
     * 設置字体颜色
     *
     * @param color
     */
    fun setTextColor(color: Int) {
        this.textColor = color
        tvFirst.setTextColor(color)
        tvSecond.setTextColor(color)
    }

    fun setExpandTextColor(color: Int) {
        this.expandTextColor = color
        expandView.setTextColor(color)
        collapseView.setTextColor(color)
    }

    /**
     * Size is in pixels and applied to both labels.
     */
    fun setExpandTextSize(textSize: Float) {
        this.expandTextSize = textSize
        expandView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
        collapseView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize)
    }

    /**
     * 設置字体大小,单位是px
     *
     * @param size
     */
    fun setTextSize(size: Float) {
        this.textSize = size
        tvFirst.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
        tvSecond.setTextSize(TypedValue.COMPLEX_UNIT_PX, size)
    }

    /**
     * 获取展开或是折叠( true 展开，false 折叠)
     *
     * @return
     */
    fun getExpand(): Boolean {
        return isExpand
    }

    fun setShowLines(count: Int) {
        // Unlike init, counts below 1 are ignored instead of raised to 1; a valid count triggers
        // refreshText.
        if (count < 1) return
        showLines = count
        refreshText()
    }

    fun setExpandListener(listener: ExpandListener) {
        // The listener is not kept.
    }

    fun setExpandClickListener(listener: OnClickListener){
        expandClickListener = listener
    }

    fun setCollapseClickListener(listener: OnClickListener){
        collapseClickListener = listener
    }

    companion object {
        /**
         * Equal to the starting value of state.
         */
        const val STATE_SHOW_ALL = 0
    }
}
