/*
 * Holds a single search keyword that can be both read and set, so an entry can also be filled in
 * code.
 */
package com.example.ft_home.beans;

import java.io.Serializable;

/**
 * One search-history keyword.
 */
public class SerachBeanss implements Serializable {
    private String search;

    public String getSearch() {
        return search;
    }

    public void setSearch(String search) {
        this.search = search;
    }
}
