package app.ui.widget

/** Listener type that CustomExpandableTextView.setExpandListener accepts (and does not keep). */
interface ExpandListener
