/*
 * Function object that finds the zanLayout LinearLayout under its root view on each call, or null
 * if absent.
 */
package com.example.ft_user.adapter

import android.view.View
import android.widget.LinearLayout
import com.example.ft_user.R

internal class ReportServicesZanLayoutLookup(private val root: View) :
    () -> LinearLayout? {
    override fun invoke(): LinearLayout? {
        return root.findViewById<LinearLayout>(R.id.zanLayout)
    }
}
