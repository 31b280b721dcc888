package app.framework.common.app.home.epoxy_models

import android.view.View
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyModelClass
import com.tibok.app.R

/** A blank gap above the extra books under the home blocks (home_recommend_item_top_space). */
@EpoxyModelClass(layout = R.layout.home_recommend_item_top_space)
abstract class HomeTopSpaceItem : EpoxyModel<View>()
