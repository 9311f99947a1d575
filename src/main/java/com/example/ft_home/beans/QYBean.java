/*
 * Mutable pair of a selection flag and an int tag, not Serializable, with package-private fields
 * that same-package code can change directly.
 */
package com.example.ft_home.beans;

public class QYBean {
    boolean select;
    int tag;

    public QYBean( boolean select,int tag) {
        this.select = select;
        this.tag = tag;
    }

    public int getTag() {
        return tag;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isSelect() {
        return select;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }
}
