package com.example.lib_base.menu_view;

import java.util.List;

/**
 * Regions for the region filter menu, in the shape of provincedialog.json: a province (DataBean)
 * has a name and its cities (JSON key "city"), a city its districts (key "area"). isSelect marks
 * the row the user picked.
 */
public class MapBean {

    public static class DataBean {
        private String name;
        private boolean isSelect;
        private List<CityBean> city;

        public String getName() {
            return name;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setSelect(boolean select) {
            isSelect = select;
        }

        public List<CityBean> getCity() {
            return city;
        }

        public static class CityBean {
            private String name;
            private boolean isSelect;
            private List<String> area;

            public String getName() {
                return name;
            }

            public boolean isSelect() {
                return isSelect;
            }

            public void setSelect(boolean select) {
                isSelect = select;
            }

            public List<String> getArea() {
                return area;
            }
        }
    }
}
