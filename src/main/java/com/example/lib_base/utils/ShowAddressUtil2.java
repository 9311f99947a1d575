/*
 * Loads the province list once into a lazily made singleton and turns each province's cities into
 * a list of names, so options2Items lines up index by index with options1Items. showPickerView2
 * builds a new OptionsPickerView over these lists on each call. On confirm it maps the two chosen
 * indexes back to a province name and a city name. The listener is a single field read at confirm
 * time, so the last one set receives every later selection, including from pickers shown earlier.
 */
package com.example.lib_base.utils;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.example.lib_base.app.AppGlobals;
import com.example.lib_base.beans.JsonBean;
import com.ggh.maplibrary.util.GetJsonDataUtil;
import com.google.gson.Gson;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * [地区选择器] 省、市两级联动，数据来自 assets/provincedialog.json
 */
public class ShowAddressUtil2 {

    /**
     * The address list is read once, when the singleton is made on the first getInstance call.
     */
    private ShowAddressUtil2() {
        // Runs during the holder's class initialisation, so the JSON file is read on whichever
        // thread first calls getInstance.
        initJsonData();
    }

    private static class ShowAddressUtil2Holder {
        /**
         * The holder class is initialised on the first getInstance call, and the JVM initialises a
         * class only once, so one instance is made even if threads race.
         */
        private static final ShowAddressUtil2 INSTANCE = new ShowAddressUtil2();
    }

    public static ShowAddressUtil2 getInstance() {
        return ShowAddressUtil2Holder.INSTANCE;
    }

    /**
     * 二级联动地址选择器回调监听器
     */
    public interface OnAddressSelectListener2 {
        void onAddressSelect(String province, String city);
    }

    private OnAddressSelectListener2 mOnAddressSelectListener2;

    /**
     * Read when the user confirms, so it may be set after showPickerView2.
     */
    public void setOnAddressSelectListener2(OnAddressSelectListener2 mOnAddressSelectListener2) {
        this.mOnAddressSelectListener2 = mOnAddressSelectListener2;
    }

    /** 省份 */
    private List<JsonBean> options1Items = new ArrayList<>();

    /** 每个省份的城市，下标与 options1Items 对应 */
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();

    /**
     * 展示省市两级选择器
     */
    public ShowAddressUtil2 showPickerView2(Context context) {
        OptionsPickerView pvOptions = new OptionsPickerBuilder(context,
                new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        // options1 indexes the provinces and options2 indexes that province's city
                        // list; for example, (2, 0) gives province 2 and its first city.
                        String province = options1Items.get(options1).getName();
                        String city = options2Items.get(options1).get(options2);
                        // The listener is read here with no null check, so it must be set before
                        // the user confirms.
                        mOnAddressSelectListener2.onAddressSelect(province, city);
                    }
                })
                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .setSubmitColor(Color.WHITE)
                .setCancelColor(Color.WHITE)
                .build();
        pvOptions.setPicker(options1Items, options2Items);
        pvOptions.show();
        return this;
    }

    /**
     * Province i of options1Items owns the city list at index i of options2Items.
     */
    private void initJsonData() {
        String jsonData = new GetJsonDataUtil().getJson(AppGlobals.getApplication(), "provincedialog.json");
        ArrayList<JsonBean> provinces = parseData(jsonData);
        options1Items = provinces;
        for (int i = 0; i < provinces.size(); i++) {
            ArrayList<String> cityList = new ArrayList<>();
            for (int c = 0; c < provinces.get(i).getCityList().size(); c++) {
                cityList.add(provinces.get(i).getCityList().get(c).getName());
            }
            // Added even when a province has no cities, so the indexes stay aligned with
            // options1Items.
            options2Items.add(cityList);
        }
    }

    /**
     * Gson 解析；出错时保留已解析的省份
     */
    private ArrayList<JsonBean> parseData(String result) {
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                // optJSONObject gives null for an element that is not an object. toString then
                // throws, and the catch keeps the provinces read before it.
                detail.add(gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }
}
