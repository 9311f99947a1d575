package com.example.lib_base.widget;

/**
 * Told which letter of a {@link SideBar} is under the finger.
 */
public interface ISideBarSelectCallBack {
    /**
     * @param index     position of the letter in the side bar (0 for "A")
     * @param selectStr the letter itself
     */
    void onSelectStr(int index, String selectStr);
}
