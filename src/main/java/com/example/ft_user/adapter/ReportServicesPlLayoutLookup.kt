/*
 * Function object that finds the plLayout RelativeLayout under its root view on each call,
 * returning null when absent.
 */
package com.example.ft_user.adapter

import android.view.View
import android.widget.RelativeLayout
import com.example.ft_user.R

internal class ReportServicesPlLayoutLookup(private val root: View) :
    () -> RelativeLayout? {
    override fun invoke(): RelativeLayout? {
        return root.findViewById<RelativeLayout>(R.id.plLayout)
    }
}
