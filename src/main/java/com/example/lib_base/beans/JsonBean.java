package com.example.lib_base.beans;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * One province of provincedialog.json: its name and its cities (JSON key "city"), each city with
 * its districts (key "area"). The address picker labels the province column with its name.
 */
public class JsonBean implements IPickerViewData {
    private String name;
    private List<CityBean> city;

    public String getName() {
        return name;
    }

    public List<CityBean> getCityList() {
        return city;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }

    public static class CityBean {
        private String name;
        private List<String> area;

        public String getName() {
            return name;
        }

        public List<String> getArea() {
            return area;
        }
    }
}
