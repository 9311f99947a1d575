package com.example.ft_home.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.example.ft_home.R;

import java.util.ArrayList;

/**
 * 垂直滚动的公告栏：每条文字一页，按间隔自下而上轮播。
 * addView(layoutId) names the page layout, which holds a TextView with id itemTv;
 * upDataListAndView fills one page per text and startLooping starts the scrolling.
 */
public class CarouselView2 extends ViewFlipper {

    private int itemLayoutId;

    public CarouselView2(Context context) {
        super(context);
    }

    public CarouselView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets the layout each page is made from.
     */
    public void addView(int layoutId) {
        this.itemLayoutId = layoutId;
    }

    /**
     * Replaces the pages with one page per text and sets the time each page stays (ms).
     */
    public void upDataListAndView(ArrayList<String> list, int interval) {
        stopFlipping();
        removeAllViews();
        for (String text : list) {
            View item = LayoutInflater.from(getContext()).inflate(itemLayoutId, this, false);
            ((TextView) item.findViewById(R.id.itemTv)).setText(text);
            addView(item);
        }
        setFlipInterval(interval);
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    /**
     * Starts the scrolling; a single page stays still.
     */
    public void startLooping() {
        if (getChildCount() > 1) {
            startFlipping();
        }
    }

    private Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(500);
        return animation;
    }
}
