// Stand-in for androidx.databinding.adapters.TextViewBindingAdapter (the data binding runtime is
// not served): only its OnTextChanged listener type, which has the signature of
// TextWatcher.onTextChanged.
package androidx.databinding.adapters;

public class TextViewBindingAdapter {

    public interface OnTextChanged {
        void onTextChanged(CharSequence s, int start, int before, int count);
    }
}
