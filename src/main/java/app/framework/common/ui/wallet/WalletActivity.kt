package app.framework.common.ui.wallet

import android.os.Bundle
import androidx.appcompat.app.h0_2
import androidx.fragment.app.FragmentManager

import app.framework.common.BaseActivity

/**
 * Has no layout of its own; the wallet screen is a WalletFragment placed straight into the content
 * view.
 */
class WalletActivity : BaseActivity() {

   companion object {
      const val initialFlag = 0
   }
   
   
   public override fun onCreate(savedInstanceState: Bundle?) {
      super.onCreate(savedInstanceState)
      
      val fragmentManager: FragmentManager = supportFragmentManager
      // Opens a fragment transaction on the manager and places the wallet screen in the content view
      with(h0_2.e(fragmentManager, fragmentManager)) {
         e(android.R.id.content, WalletFragment(), null)
         g()
      }
   }
}
