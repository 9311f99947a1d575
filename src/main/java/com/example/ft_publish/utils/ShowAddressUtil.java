/*
 * Builds a province, city and area tree from a local JSON asset and shows it in a cascading picker
 * dialog, reporting the chosen names to a registered listener. The private constructor runs
 * initJsonData, which parses the asset through parseData and fills three index-aligned lists;
 * getInstance creates the single instance lazily through a holder class. showPickerView and
 * showPickerView2 both read those shared lists, the first with three columns and the second with
 * two, and each looks up names by the picked positions. A listener must be set through the
 * matching setter before the user confirms a choice, since each callback calls it directly.
 */
package com.example.ft_publish.utils;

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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * [地区选择器]
 */
public class ShowAddressUtil {

    private ShowAddressUtil() {
        initJsonData();
    }

    private static class ShowAddressUtilHolder {
        /**
         * The JVM initializes this holder class only on the first getInstance call and does so
         * once, so the JSON is loaded lazily and only one instance is built.
         */
        private static final ShowAddressUtil INSTANCE = new ShowAddressUtil();
    }

    public static ShowAddressUtil getInstance() {
        return ShowAddressUtilHolder.INSTANCE;
    }

    /**
     * 创建接口对象--三级联动地址选择器回调监听器
     */
    public interface OnAddressSelectListener {
        void onAddressSelect(String province, String city, String area);
    }

    private OnAddressSelectListener mOnAddressSelectListener;

    /**
     * Only one listener is kept per kind; setting another replaces it, and the three-level and
     * two-level listeners are stored separately.
     */
    public void setmOnAddressSelectListener(OnAddressSelectListener mOnAddressSelectListener) {
        this.mOnAddressSelectListener = mOnAddressSelectListener;
    }

    /**
     * 创建接口对象--二级联动地址选择器回调监听器
     */
    public interface OnAddressSelectListener2 {
        void onAddressSelect(String province, String city);
    }

    private OnAddressSelectListener2 mOnAddressSelectListener2;

    public void setOnAddressSelectListener2(OnAddressSelectListener2 mOnAddressSelectListener2) {
        this.mOnAddressSelectListener2 = mOnAddressSelectListener2;
    }

    /**
     * 创建地区第一级容器对象  省份
     */
    private List<JsonBean> options1Items = new ArrayList<>();

    /**
     * 创建地区第二级容器对象  第一级中的各项地区 下属的地区
     */
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();

    /**
     * 创建地区第三级容器对象  第二级中的各项地区 下属的地区
     */
    private List<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();

    /**
     * 作用：展示三级联动地区选择选择器
     *
     * @params context Cotext对象
     */
    public ShowAddressUtil showPickerView(Context context) {
        //条件选择器--三级联动调用
        OptionsPickerView pvOptions = new OptionsPickerBuilder(context,
                //回调监听器
                new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        //返回的分别是三个级别的选中位置
                        String shengname = options1Items.get(options1).getName();
                        // The three lists share positions: options2Items.get(i) holds the city
                        // names of province i, and options3Items.get(i).get(c) holds the areas of
                        // city c in that province, so the picked indexes map straight onto names.
                        String shiname = options2Items.get(options1).get(options2);
                        String quname = options3Items.get(options1).get(options2).get(options3);

                        mOnAddressSelectListener.onAddressSelect(shengname, shiname, quname);
                    }
                })
                .setTitleText("城市选择")//标题文字
                .setDividerColor(Color.BLACK)//选择器之间的分割线
                .setTextColorCenter(Color.BLACK)//选择器上的文字颜色
                .setContentTextSize(20)//选择器上的文字大小
                .setSubmitColor(Color.WHITE)//确定按钮的按钮颜色
                .setCancelColor(Color.WHITE)//取消按钮的颜色
                .build();
        //获取三级联动地址列表，用户数据的展示
        pvOptions.setPicker(options1Items, options2Items, options3Items);
        //开始展示三级联动地址列表
        pvOptions.show();
        // Returns this so a call can be chained with other calls on the same instance.
        return this;
    }

    /**
     * 作用：展示二级联动地址列表
     */
    public ShowAddressUtil showPickerView2(Context context) {
        //条件选择器--两级联动调用
        OptionsPickerView pvOptions = new OptionsPickerBuilder(context,
                //回调监听器
                new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int options2, int options3, View v) {
                        //返回的分别是前两个级别的选中位置
                        String shengname = options1Items.get(options1).getName();
                        String shiname = options2Items.get(options1).get(options2);

                        // The third index is ignored here because only two columns are shown.
                        mOnAddressSelectListener2.onAddressSelect(shengname, shiname);
                    }
                })
                .setTitleText("城市选择")//标题文字
                .setDividerColor(Color.BLACK)//选择器之间的分割线
                .setTextColorCenter(Color.BLACK)//选择器上的文字颜色
                .setContentTextSize(20)//选择器上的文字大小
                .setSubmitColor(Color.WHITE)//确定按钮的按钮颜色
                .setCancelColor(Color.WHITE)//取消按钮的颜色
                .build();
        //获取二级联动地址列表，用户数据的展示
        pvOptions.setPicker(options1Items, options2Items);
        //开始展示二级联动地址列表
        pvOptions.show();
        return this;
    }

    /**
     * 初始地址数据
     * 作用：初始化[1级、2级、3级]条件选择器中的数据
     * 本地加载json，获取所有地址列表
     */
    public void initJsonData() {//解析数据
        /**
         * 解析json文件内容
         * 遍历本地provincedialog.json文件，获取所有地址 存放到options2Items、options3Items中
         */
        GetJsonDataUtil getJsonDataUtil = new GetJsonDataUtil();
        //获取assets目录下的json文件数据
        String JsonData = getJsonDataUtil.getJson(AppGlobals.getApplication(), "provincedialog.json");

        //用Gson 转成实体
        //获取到所有省
        ArrayList<JsonBean> jsonBean = parseData(JsonData);
        // The parsed list itself becomes the first level, so province positions here match
        // positions in the two lists built below.
        options1Items = jsonBean;

        //获取地址json中省列表的长度
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            //获取第i个中的城市列表
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            //获取省份对应的区域列表
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）

            //遍历这个城市的列表
            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                //获取城市名称
                String CityName = jsonBean.get(i).getCityList().get(c).getName();
                //添加城市
                CityList.add(CityName);//添加城市

                //创建 城市对应的区域的容器
                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表
                // A city with a null or empty area list gets a single empty string, so its third
                // column still has an entry at index 0; picking it returns "" as the area name.
                if (jsonBean.get(i).getCityList().get(c).getArea() == null
                        || jsonBean.get(i).getCityList().get(c).getArea().size() == 0) {
                    City_AreaList.add("");
                } else {
                    //添加当前城市的所有区域到容器City_AreaList
                    City_AreaList.addAll(jsonBean.get(i).getCityList().get(c).getArea());
                }

                //添加 城市中的所有区域到对应的 省份容器Province_AreaList
                Province_AreaList.add(City_AreaList);
            }

            /**
             * 添加：省的所有城市列表到第二级容器options2Items
             */
            options2Items.add(CityList);

            /**
             * 添加：省的所有城市列表中的 所有地区列表 到第三级容器options3Items
             */
            options3Items.add(Province_AreaList);
        }
    }

    /**
     * Gson 解析
     */
    public ArrayList<JsonBean> parseData(String result) {//Gson 解析
        //创建对象
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                // Each array element is turned back into JSON text and handed to Gson, which maps
                // it onto a JsonBean.
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            // Any failure, such as malformed JSON, is only printed; the method then returns
            // whatever entries were added before the failure, which is an empty list if the text
            // could not be parsed at all.
            e.printStackTrace();
        }
        return detail;
    }
}
