/*
 * Function object that finds the scIv ImageView under its root view, or null if absent.
 */
package com.example.ft_user.adapter

import android.view.View
import android.widget.ImageView
import com.example.ft_user.R

internal class ReportServicesScIvLookup(private val root: View) : () -> ImageView? {
    override fun invoke(): ImageView? {
        return root.findViewById<ImageView>(R.id.scIv)
    }
}
