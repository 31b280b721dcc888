/*
 * The font choices for reader text: the system font, Lato or Libre.
 */
package app.framework.common.app.reader

enum class TextFontType {
    SYSTEM, LATO, LIBRE,
}
