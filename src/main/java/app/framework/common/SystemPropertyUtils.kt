/*
 * Reads an Android system property by reflection on the hidden SystemProperties class. It returns
 * an empty string when the property is unset or any error is thrown.
 */
package app.framework.common

abstract class SystemPropertyUtils {
    companion object {
        val CHANNELS = arrayOf("googleplay")

        fun getSystemProperty(propName: String?): String {
            var line: String? = null
            val defaultProp = ""
            try {
                val clazz = Class.forName("android.os.SystemProperties")
                val method = clazz.getMethod("get", String::class.java, String::class.java)
                line = method.invoke(clazz, propName, defaultProp) as String

            } catch (ex: Throwable) {

            }
            return line ?: defaultProp
        }
    }
}
