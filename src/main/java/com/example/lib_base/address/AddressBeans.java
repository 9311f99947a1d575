package com.example.lib_base.address;

import java.util.List;

/**
 * The city list of allcity.json: groups of cities, one per initial letter, in side-bar order.
 */
public class AddressBeans {
    private List<CityBean> city;

    public List<CityBean> getCity() {
        return city;
    }

    public static class CityBean {
        private String initial;
        private List<ListBean> list;

        public String getInitial() {
            return initial;
        }

        public List<ListBean> getList() {
            return list;
        }

        public static class ListBean {
            private String name;

            public String getName() {
                return name;
            }
        }
    }
}
