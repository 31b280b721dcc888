/*
 * Returns a new list of three ad placement keys on each call.
 */
package app.framework.common.ui.reader

internal object AdPlacements : Function0<ArrayList<String>> {
    override fun invoke(): ArrayList<String> = arrayListOf("reader_bottom", "plug_screen", "reader_fullscreen_native")
}
