/*
 * Builds its layout in code: a row of equal-width tabs, a 1 dp divider, then a frame filling the
 * rest that stacks the caller's content, a dim mask and a holder for the filter panels. The tabs,
 * mask and panel holder exist only after setDropDownMenu has run. Tab i goes with panel child i,
 * and currentTabPosition names the open pair. Only switchMenu and closeMenu change it, keeping tab
 * colour, panel and mask visibility and that field in step.
 */
package com.example.lib_menu;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉筛选菜单：顶部一排标签（tabMenuView），点一个标签就在下面展开对应的筛选面板，
 * 再点一次、点别处的遮罩或调用 closeMenu 收起。
 * Below the tabs sits the content view; an open panel lies over it with a dim mask under it.
 */
public class DropDownMenu extends LinearLayout {

    private static final int TEXT_SELECTED = Color.parseColor("#FF7934");
    private static final int TEXT_UNSELECTED = Color.parseColor("#333333");
    private static final int MASK_COLOR = 0x88888888;

    /** 顶部标签栏 */
    private final LinearLayout tabMenuView;
    /** 标签栏下方：内容、遮罩、弹出面板 */
    private final FrameLayout containerView;
    /**
     * Holds the panels in the order given to setDropDownMenu, so child i belongs to tab i; null
     * until setDropDownMenu runs.
     */
    private FrameLayout popupMenuViews;
    private View maskView;
    /**
     * Filled by addTab in title order, so its indices match those of popupMenuViews.
     */
    private final List<TextView> tabs = new ArrayList<>();
    /** Index of the open tab, -1 when closed. */
    private int currentTabPosition = -1;

    public DropDownMenu(Context context) {
        this(context, null);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DropDownMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);

        tabMenuView = new LinearLayout(context);
        tabMenuView.setOrientation(HORIZONTAL);
        tabMenuView.setBackgroundColor(Color.WHITE);
        addView(tabMenuView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        View underLine = new View(context);
        underLine.setBackgroundColor(Color.parseColor("#EEEEEE"));
        addView(underLine, new LayoutParams(LayoutParams.MATCH_PARENT, dp(1)));

        containerView = new FrameLayout(context);
        // Height 0 with weight 1 gives the frame all the height left after the tab row and the
        // divider.
        addView(containerView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    /**
     * Builds the menu: one tab per title, paired by index with popupViews (so both lists must be
     * the same length and order), and contentView under them.
     */
    public void setDropDownMenu(List<String> tabTexts, List<View> popupViews, View contentView) {
        for (int i = 0; i < tabTexts.size(); i++) {
            addTab(tabTexts.get(i), i);
        }
        // Child order sets drawing order in the frame: content at 0, mask at 1, panels at 2. An
        // open panel is therefore drawn above the mask, and the mask above the content.
        containerView.addView(contentView, 0);

        maskView = new View(getContext());
        maskView.setBackgroundColor(MASK_COLOR);
        maskView.setVisibility(GONE);
        // A tap on the mask closes the menu; being clickable, the visible mask also keeps taps
        // from reaching the content beneath.
        maskView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeMenu();
            }
        });
        containerView.addView(maskView, 1, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        popupMenuViews = new FrameLayout(getContext());
        popupMenuViews.setVisibility(GONE);
        containerView.addView(popupMenuViews, 2, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        for (View popup : popupViews) {
            popup.setVisibility(GONE);
            popupMenuViews.addView(popup, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    private void addTab(String text, final int index) {
        TextView tab = new TextView(getContext());
        tab.setText(text);
        tab.setSingleLine();
        tab.setGravity(Gravity.CENTER);
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tab.setTextColor(TEXT_UNSELECTED);
        tab.setPadding(dp(5), dp(12), dp(5), dp(12));
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                switchMenu(index);
            }
        });
        tabMenuView.addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        tabs.add(tab);
    }

    /**
     * Opens the panel of the tapped tab, or closes it when it is already open.
     */
    private void switchMenu(int index) {
        if (currentTabPosition == index) {
            closeMenu();
            return;
        }
        // Switching tabs needs no closeMenu first, because this loop resets every tab and panel.
        // For example, going from tab 0 to tab 2 of three gives tabs 0 and 1 the unselected colour
        // and hides their panels, while tab 2 gets the selected colour and its panel becomes
        // VISIBLE.
        for (int i = 0; i < tabs.size(); i++) {
            boolean open = i == index;
            tabs.get(i).setTextColor(open ? TEXT_SELECTED : TEXT_UNSELECTED);
            popupMenuViews.getChildAt(i).setVisibility(open ? VISIBLE : GONE);
        }
        popupMenuViews.setVisibility(VISIBLE);
        maskView.setVisibility(VISIBLE);
        currentTabPosition = index;
    }

    /**
     * 关闭菜单；已关闭时什么也不做
     */
    public void closeMenu() {
        if (currentTabPosition == -1) {
            return;
        }
        // Reads currentTabPosition to find the open pair before it is reset to -1 below.
        tabs.get(currentTabPosition).setTextColor(TEXT_UNSELECTED);
        popupMenuViews.getChildAt(currentTabPosition).setVisibility(GONE);
        popupMenuViews.setVisibility(GONE);
        maskView.setVisibility(GONE);
        currentTabPosition = -1;
    }

    /**
     * The tab row, e.g. to read its height once laid out.
     */
    public LinearLayout getTabMenuView() {
        return tabMenuView;
    }

    private int dp(int value) {
        // Rounds to the nearest pixel. At density 2.75, dp(12) is 12 × 2.75 + 0.5 = 33.5, cast
        // down to 33; dp(1) is 3.25, cast to 3.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
