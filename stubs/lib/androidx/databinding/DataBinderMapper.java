// Stand-in for androidx.databinding.DataBinderMapper (the data binding runtime is not served): maps
// a layout id to the binding class of that layout. The app's DataBinderMapperImpl, which the data
// binding compiler would generate, lists its binding layouts.
package androidx.databinding;

import android.view.View;

public abstract class DataBinderMapper {

    /** The binding of the layout layoutId inflated as view, or null if the layout has none. */
    public abstract ViewDataBinding getDataBinder(View view, int layoutId);
}
