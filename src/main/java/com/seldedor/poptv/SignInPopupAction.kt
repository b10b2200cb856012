/*
 * When invoked, shows the sign-in popup with the sign-in and already-subscriber strings and keeps
 * the returned dialog in the activity's appDialog.
 */
package com.seldedor.poptv

import com.seldedor.poptv.core.customeui.CustomeDialouge

internal class SignInPopupAction(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        showSignInPopup()
    }

    private fun showSignInPopup() {
        activity.appDialog = CustomeDialouge.showSinginPopUp(activity, activity.resources.getString(R.string.msg_signin_popup), activity.resources.getString(R.string.already_subscriber))
    }
}
