/*
 * Checks that the app's launch intent opens LoginActivity, and that text typed into the phone and
 * password fields of the screen's LoginFragment shows up in that fragment's view model as mAccount
 * and mPassword.
 */
package com.example.ft_login

import android.widget.EditText
import com.example.TestServer
import com.example.ft_login.ui.LoginActivity
import com.example.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LoginScreenTest {
    @Test
    fun launcherOpensLoginAndTypingReachesTheViewModel() {
        // The value is thrown away; the statement only makes sure TestServer.server is initialized
        // before the activity is built.
        TestServer.server
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(LoginActivity::class.java.name, launch.component!!.className)

        val activity = Robolectric.buildActivity(LoginActivity::class.java, launch).setup().get()
        waitFor { activity.findViewById<EditText>(R.id.et_phone) != null }
        assertNotNull(activity.findViewById(R.id.loginBtn))
        activity.findViewById<EditText>(R.id.et_phone).setText("13800000001")
        activity.findViewById<EditText>(R.id.et_password).setText("secret1")

        // single fails unless the screen holds exactly one LoginFragment.
        val model = activity.supportFragmentManager.fragments.filterIsInstance<LoginFragment>().single().mViewModel
        assertEquals("13800000001", model.mAccount)
        assertEquals("secret1", model.mPassword)
    }
}
