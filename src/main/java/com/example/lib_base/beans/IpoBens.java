package com.example.lib_base.beans;

/**
 * One place near a house: its name, distance in whole metres (as text) and its category tag
 * (交通, 教育, 医疗, 生活 or 休闲).
 */
public class IpoBens {
    private String name;
    private String distance;
    private String tag;

    public IpoBens(String name, String distance, String tag) {
        this.name = name;
        this.distance = distance;
        this.tag = tag;
    }

    public String getName() {
        return name;
    }

    public String getDistance() {
        return distance;
    }

    public String getTag() {
        return tag;
    }
}
