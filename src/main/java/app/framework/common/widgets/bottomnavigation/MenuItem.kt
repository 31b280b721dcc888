/*
 * Holds only the Source enum, whose two values are Assets and Raw.
 */
package app.framework.common.widgets.bottomnavigation

class MenuItem {
  enum class Source {
    Assets,
    Raw
  }
}
