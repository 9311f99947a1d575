/*
 * Implements UserProvider by starting user-module activities from the caller's Context.
 */
package com.example.ft_user.provider

import android.content.Context
import android.content.Intent
import com.example.ft_user.ui.ModificationAdvActivity
import com.example.ft_user.ui.PayGoldActivity
import com.example.lib_base.provider.user.UserProvider

class UserProviderImpl : UserProvider {
    override fun showAdvertisingActive(context: Context) {
        // No new-task flag is added, so the caller should pass an Activity Context.
        context.startActivity(Intent(context, ModificationAdvActivity::class.java))
    }

    override fun showRecharge(context: Context) {
        context.startActivity(Intent(context, PayGoldActivity::class.java))
    }

    /**
     * Empty: this provider has nothing to set up.
     */
    override fun init(context: Context) {
    }
}
