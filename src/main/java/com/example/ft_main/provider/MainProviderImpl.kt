/*
 * Implements MainProvider so other modules can open MainActivity from any Context they hold; init
 * does nothing.
 */
package com.example.ft_main.provider

import android.content.Context
import android.content.Intent
import com.example.ft_main.MainActivity
import com.example.lib_base.provider.main.MainProvider

class MainProviderImpl: MainProvider {

    override fun init(context: Context) {

    }

    override fun showMainActive(context: Context) {
        context.startActivity(
            Intent(context,MainActivity::class.java)
        )
    }
}
