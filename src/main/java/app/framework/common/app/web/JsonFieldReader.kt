package app.framework.common.app.web

import org.json.JSONException
import org.json.JSONObject

class JsonFieldReader(val fragment: ExternalWebFragment) {

    companion object {
        // Returns an empty string when the field is missing or unreadable
        @JvmStatic
        fun getJsonString(field: String, json: JSONObject): String {
            // A missing field and a field whose value is empty both give "", so callers cannot
            // tell them apart.
            return try {
                json.getString(field)
            } catch (e: JSONException) {
                ""
            }
        }
    }
}
