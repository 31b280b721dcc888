/*
 * Routes a click to one of two static handlers on NotificationFragment$initView$1$4, passing the
 * fragment, message, controller and highlight fixed at construction together with the clicked
 * view.
 */
package app.framework.common.app.message;

import android.view.View;

import app.model2.NotificationMessage;

public final class NotificationClickListener implements View.OnClickListener {
  public final int index; 
  public final NotificationFragment fragment; 
  public final NotificationMessage message; 
  public final NotificationController controller;
  public final group.deny.highlight.Highlight highlight; 

  public NotificationClickListener(NotificationFragment fragment, NotificationMessage message, NotificationController controller,group.deny.highlight.Highlight highlight,int index){
    this.index = index;
    this.fragment = fragment;
    this.message = message;
    this.controller = controller;
    this.highlight = highlight;
  }

  @Override
  public void onClick(View view) {
    // An index of 0 goes to showDetailClick. Any other value, negatives included, goes to
    // markReadClick.
    switch(index) {
      case 0:NotificationFragment$initView$1$4.showDetailClick(fragment, message,controller, highlight, view);
        break;
      default:NotificationFragment$initView$1$4.markReadClick(fragment, message,controller,highlight,view);
    }

  }
}
