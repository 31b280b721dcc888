/*
 * Registers views with the Sensors SDK for exposure reporting, building a per-event identifier and
 * a property set from the item's sensor data.
 */
package group.deny.app.analytics;

import androidx.lifecycle.ViewModel;

import android.view.View;

import app.framework.common.app.home.ItemSensorData;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.core.business.exposure.SAExposureData;

import java.util.HashSet;

import org.json.JSONException;
import org.json.JSONObject;

public final class ExposureViewModel extends ViewModel {
    public final String tag = "SAExposureViewModel";
    public final HashSet exposedItems = new HashSet();

    // home: the views of a block (recommend_show) and of its books (item_show) are handed to the
    // Sensors SDK, which reports each once it is seen.
    public void addRecommendExposure(View view, String page, ItemSensorData data) {
        // The identifier pairs the recommend id with the index in group, e.g. recommend_7_2; a
        // null recommend id is written as the text null.
        addExposure(view, "recommend_show", "recommend_" + data.getRecommendId() + "_" + data.getIndexInGroup(), page, data);
    }

    public void addItemExposure(View view, String page, ItemSensorData data) {
        // Item identifiers use the book id instead, e.g. item_7_1001, so one book under two
        // recommendations gets two distinct identifiers.
        addExposure(view, "item_show", "item_" + data.getRecommendId() + "_" + data.getBookId(), page, data);
    }

    private void addExposure(View view, String event, String identifier, String page, ItemSensorData data) {
        JSONObject props = new JSONObject();
        try {
            props.put("page", page);
            props.put("book_id", data.getBookId());
            props.put("index_in_group", data.getIndexInGroup());
            props.put("index_in_page", data.getIndexInPage());
            // recommend_id is left out of the props when null, though the identifier still
            // contains it.
            if (data.getRecommendId() != null) {
                props.put("recommend_id", data.getRecommendId());
            }
        } catch (JSONException ignored) {
            // put() only throws for non-finite numbers
        }
        // Each call creates a new SAExposureData carrying the event name, props and identifier.
        SensorsDataAPI.sharedInstance().addExposureView(view, new SAExposureData(event, props, identifier));
    }
}
