package com.example.ft_login.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.example.ft_login.R;
import com.example.ft_login.viewmodel.LoginViewModel;

// The binding of res/layout/fragment_login.xml (variable "data": LoginViewModel) that the data
// binding compiler generates, written by hand (there is no data binding compiler here). The login
// button calls data.toLogin() and the WeChat button data.toWxLogin(); the phone and password
// fields reach data.mAccount / data.mPassword through the TestChange watchers LoginFragment adds.
public class FragmentLoginBinding extends ViewDataBinding {

    private LoginViewModel mData;

    public FragmentLoginBinding(View root) {
        super(root);
        root.findViewById(R.id.loginBtn).setOnClickListener(v -> {
            if (mData != null) {
                mData.toLogin();
            }
        });
        root.findViewById(R.id.wxLoginBtn).setOnClickListener(v -> {
            if (mData != null) {
                mData.toWxLogin();
            }
        });
    }

    public void setData(LoginViewModel data) {
        mData = data;
    }
}
