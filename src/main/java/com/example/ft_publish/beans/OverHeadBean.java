package com.example.ft_publish.beans;

/**
 * One choice of a single-choice grid (pin-to-top level, complaint target): its label, whether it
 * is selected and, for complaint targets, the value sent to the server (tag).
 */
public class OverHeadBean {
    private String title;
    private boolean selected;
    private String tag;

    public OverHeadBean(String title, boolean selected) {
        this.title = title;
        this.selected = selected;
    }

    public OverHeadBean(String title, boolean selected, String tag) {
        this.title = title;
        this.selected = selected;
        this.tag = tag;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSelected() {
        return selected;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getTag() {
        return tag;
    }
}
