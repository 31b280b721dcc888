package app.framework.common.ui.wallet

import android.os.Bundle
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
      if (savedInstanceState == null) with(fragmentManager.beginTransaction()) {
         add(android.R.id.content, WalletFragment(), null)
         commit()
      }
   }
}
