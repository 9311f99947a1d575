/*
 * Copies edited text into the LoginViewModel on every onTextChanged. Tag 0 writes mAccount and any
 * other tag writes mPassword; the other callbacks are empty.
 */
package com.example.ft_login.interfaces

import android.text.Editable
import android.text.TextWatcher
import androidx.databinding.adapters.TextViewBindingAdapter
import com.example.ft_login.viewmodel.LoginViewModel

class TestChange(var data: LoginViewModel, val tag: Int) : TextViewBindingAdapter.OnTextChanged,
    TextWatcher {
    override fun afterTextChanged(s: Editable?) {

    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }


    /**
     * A null s is stored as the text "null".
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (tag == 0) {
            data.mAccount = s.toString()

        } else {

            data.mPassword = s.toString()
        }
    }
}
