/*
 * Finishes the publishing screen's context as soon as the success dialog is dismissed.
 */
package com.example.ft_publish.ui

import android.content.DialogInterface

class SubmitDismissListener(private val activity: BuyHouseActivity) :
    DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) { activity.context.finish() }
}
