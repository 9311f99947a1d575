/*
 * Function object that finds the typeTv TextView under its root view, or null if absent.
 */
package com.example.ft_user.adapter

import android.view.View
import android.widget.TextView
import com.example.ft_user.R

internal class ReportServicesTypeTvLookup(private val root: View) : () -> TextView? {
    override fun invoke(): TextView? {
        return root.findViewById<TextView>(R.id.typeTv)
    }
}
