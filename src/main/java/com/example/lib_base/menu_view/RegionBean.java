package com.example.lib_base.menu_view;

/**
 * One district of the region filter menu and whether it is selected.
 */
public class RegionBean {
    private String name;
    private boolean isSelect;

    public RegionBean(String name, boolean isSelect) {
        this.name = name;
        this.isSelect = isSelect;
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
}
