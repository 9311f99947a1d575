/*
 * Function object that finds the zanAmount TextView under its root view on each call, or null if
 * absent.
 */
package com.example.ft_user.adapter

import android.view.View
import android.widget.TextView
import com.example.ft_user.R

internal class ReportServicesZanAmountLookup(private val root: View) :
    () -> TextView? {
    override fun invoke(): TextView? {
        return root.findViewById<TextView>(R.id.zanAmount)
    }
}
