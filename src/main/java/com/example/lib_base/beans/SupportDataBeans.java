package com.example.lib_base.beans;

import java.io.Serializable;

/**
 * One facility choice (e.g. 宽带) of a publish form and whether it is selected.
 */
public class SupportDataBeans implements Serializable {
    private String name;
    private boolean isSelect;

    public SupportDataBeans(String name, boolean isSelect) {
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
