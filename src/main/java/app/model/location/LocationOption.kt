/*
 * Offers this option alongside the default gravity option as a list.
 */
package app.model.location

abstract class LocationOption{
  fun listGravities():List<LocationOption>{
    return listOf(this, LocationGravity.DEFAULT)
  }
}
