/*
 * Handles a click in one of two ways chosen by kind, then reports the click to Sensors analytics;
 * item, view and fragment are untyped slots whose meaning depends on kind.
 */
package app.framework.common

import android.view.View
import app.framework.common.app.home.ItemSensorData
import app.framework.common.app.home.epoxy_models.PersonCollectionItem
import app.framework.common.view.actiondialog.ActionDialogPages
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import app.model2.Book

class ActionClickListener(val item:Any?, val kind:Int, val view: Any?, val fragment:Any?) :View.OnClickListener{

    override fun onClick(p0: View) {

        // The value of kind decides the casts below, so mismatched arguments throw
        // ClassCastException.
        when(kind){
            0-> {
                item as String
                view as String
                fragment as ActionDialogDelegateFragment
                val type = item
                val page = view
                with(fragment){
                    // enter and exit_from_unlock do nothing; the three exit types go back one step
                    // when the page is in backPressPages and otherwise finish the activity, and
                    // any other type does nothing.
                    when(type){
                        "enter", "exit_from_unlock" -> {}
                        "exit","exit_from_vip","exit_from_free"-> if (page in ActionDialogPages.backPressPages) requireActivity().onBackPressed() else requireActivity().finish()
                    }
                }

            }
            else -> {
                item as PersonCollectionItem
                view as Book
                fragment as ItemSensorData
                val it=item
                val book = view
                // The book id is sent as a string paired with the fragment's sensor data; nothing
                // happens if the item has no listener.
                it.listener?.invoke(Pair(book.id.toString(),fragment))

            }
        }
        // Runs for both kinds, once the chosen handler returns normally.
        SensorsDataAutoTrackHelper.trackViewOnClick(p0)

    }
}
