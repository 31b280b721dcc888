package app.framework.common.app.home.epoxy_models

import android.view.View
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyModelClass
import com.tibok.app.R

/** A blank gap closing a home block (home_recommend_item_space). */
@EpoxyModelClass(layout = R.layout.home_recommend_item_space)
abstract class HomeSpaceItem : EpoxyModel<View>()
