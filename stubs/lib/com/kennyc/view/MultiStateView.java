// Stand-in for com.kennyc.view.MultiStateView (not served): a FrameLayout that shows one of four
// views for its state: CONTENT, EMPTY, ERROR or LOADING.
// Its children from the layout are the content, except a child whose android:tag is "empty",
// "error" or "loading", which becomes that state's view. A state with no such child gets a plain
// centred text ("暂无数据", "加载失败", "加载中…"). No custom attributes are read: the start state is
// CONTENT.
package com.kennyc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class MultiStateView extends FrameLayout {

    public enum ViewState {
        CONTENT, LOADING, ERROR, EMPTY
    }

    private ViewState viewState = ViewState.CONTENT;
    private View emptyView;
    private View errorView;
    private View loadingView;

    public MultiStateView(Context context) {
        super(context);
    }

    public MultiStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            Object tag = child.getTag();
            if ("empty".equals(tag)) {
                emptyView = child;
            } else if ("error".equals(tag)) {
                errorView = child;
            } else if ("loading".equals(tag)) {
                loadingView = child;
            }
        }
        applyState();
    }

    public ViewState getViewState() {
        return viewState;
    }

    public void setViewState(ViewState state) {
        if (state == null) {
            return;
        }
        viewState = state;
        applyState();
    }

    private View stateView(ViewState state) {
        switch (state) {
            case EMPTY:
                if (emptyView == null) emptyView = addLabel("empty", "暂无数据");
                return emptyView;
            case ERROR:
                if (errorView == null) errorView = addLabel("error", "加载失败");
                return errorView;
            case LOADING:
                if (loadingView == null) loadingView = addLabel("loading", "加载中…");
                return loadingView;
            default:
                return null;
        }
    }

    private View addLabel(String tag, String text) {
        TextView label = new TextView(getContext());
        label.setTag(tag);
        label.setText(text);
        label.setGravity(Gravity.CENTER);
        addView(label, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return label;
    }

    private boolean isStateView(View child) {
        return child == emptyView || child == errorView || child == loadingView;
    }

    /** Shows the content children in CONTENT, otherwise only the view of the state. */
    private void applyState() {
        View shown = viewState == ViewState.CONTENT ? null : stateView(viewState);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean visible = viewState == ViewState.CONTENT ? !isStateView(child) : child == shown;
            child.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
