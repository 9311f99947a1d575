package androidx.databinding;

import android.view.View;

import com.example.ft_login.databinding.FragmentLoginBinding;

// The app's layout-to-binding map that the data binding compiler generates into this package,
// written by hand (there is no data binding compiler here). fragment_login is the app's one
// binding layout.
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(View view, int layoutId) {
        if (layoutId == com.example.ft_login.R.layout.fragment_login) {
            return new FragmentLoginBinding(view);
        }
        return null;
    }
}
