package app.framework.common.view.actiondialog

import app.userpop.data.UserActionPopActionDetail

/** What the cover image's tap areas act on: the type-3 popup and the popup it shows. */
class ActionDialogItem(val dialogType: ActionDialogType3, val detail: UserActionPopActionDetail)
