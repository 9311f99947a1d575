package com.example.lib_base.menu_view;

/**
 * One choice of a drop-down filter menu: its label and whether it is selected. Range choices
 * (floor area) also carry their lower and upper bound as text, e.g. "50" and "70".
 */
public class MenuDataBean {
    private String name;
    private boolean isSelect;
    private String min;
    private String max;

    public MenuDataBean(String name, boolean isSelect) {
        this.name = name;
        this.isSelect = isSelect;
    }

    public MenuDataBean(String name, boolean isSelect, String min, String max) {
        this.name = name;
        this.isSelect = isSelect;
        this.min = min;
        this.max = max;
    }

    public String getName() {
        return name;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getMin() {
        return min;
    }

    public String getMax() {
        return max;
    }
}
