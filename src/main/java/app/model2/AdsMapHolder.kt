/*
 * Receives a LinkedHashMap with any key and value types but stores it in no property.
 */
package app.model2

import java.util.LinkedHashMap

class AdsMapHolder(ads: LinkedHashMap<*, *>)
