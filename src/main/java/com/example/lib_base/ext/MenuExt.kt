/*
 * Supplies the fixed option lists for the pop-up filter menus, one extension function per filter.
 * Every call builds a new MutableList of new MenuDataBean objects, each created with false as its
 * second argument, so a caller changing an entry or the list leaves later calls untouched. The
 * ViewGroup receiver is never read; it only lets views call these functions directly. Only the
 * floor-area list passes extra range strings.
 */
package com.example.lib_base.ext

import android.view.ViewGroup
import com.example.lib_base.menu_view.MenuDataBean

/*
 *  @描述:           这里是弹菜单中所有数据的集合
 */


/**
 * 房源评价类型
 */
fun ViewGroup.loadEvaluateData(): MutableList<MenuDataBean> {
    // Entry order is the display order, and the first entry is the no-limit choice.
    val mutableListOf = mutableListOf(
        MenuDataBean("不限", false),
        MenuDataBean("由高到低", false),
        MenuDataBean("由低到高", false)
    )
    return mutableListOf
}
/**
 * 房源类型
 */
fun ViewGroup.loadSourcesData(): MutableList<MenuDataBean> {
    val mutableListOf = mutableListOf(
        MenuDataBean("不限", false),
        MenuDataBean("房东房源", false),
        MenuDataBean("经纪房源", false)
    )
    return mutableListOf
}
/**
 * 距离
 */
fun ViewGroup.loadDistanceData(): MutableList<MenuDataBean> {
    // After the no-limit entry, distances rise in order from 600 to 5000 metres.
    val mutableListOf = mutableListOf(
        MenuDataBean("不限", false),
        MenuDataBean("600米内", false),
        MenuDataBean("1000米内", false),
        MenuDataBean("2000米内", false),
        MenuDataBean("3000米内", false),
        MenuDataBean("5000米内", false)
    )
    return mutableListOf
}
/**
 * 出租出售
 */
fun ViewGroup.loadLeaseData(): MutableList<MenuDataBean> {
    val mutableListOf = mutableListOf(
        MenuDataBean("全部", false),
        MenuDataBean("出租", false),
        MenuDataBean("出售", false)
    )
    return mutableListOf
}
/**
 * 价格
 */
fun ViewGroup.loadPriceData(): MutableList<MenuDataBean> {
    // Prices rise from an open lower band to an open upper band, and the labels hold the only
    // range information here.
    val mutableListOf = mutableListOf(
        MenuDataBean("40万以下", false),
        MenuDataBean("40-60万", false),
        MenuDataBean("60-80万", false),
        MenuDataBean("80-100万", false),
        MenuDataBean("100-150万", false),
        MenuDataBean("150-200万", false),
        MenuDataBean("200万以上", false)
    )
    return mutableListOf
}
/**
 * 价格（较低区间）
 */
fun ViewGroup.loadPriceData2(): MutableList<MenuDataBean> {
    // Lower-range counterpart of loadPriceData, from under 0.4万 to 2.5-3万, also without range
    // strings.
    val mutableListOf = mutableListOf(
        MenuDataBean("0.4万以下", false),
        MenuDataBean("0.4-0.6万", false),
        MenuDataBean("0.6-0.8万", false),
        MenuDataBean("0.8-1万", false),
        MenuDataBean("1-1.5万", false),
        MenuDataBean("1.5-2万", false),
        MenuDataBean("2-2.5万", false),
        MenuDataBean("2.5-3万", false)
    )
    return mutableListOf
}
/**
 * 房子面积
 */
fun ViewGroup.loadFloorAreaData(): MutableList<MenuDataBean> {
    // Each entry also passes two strings for the label's lower and upper bound. For example,
    // 50-70m² passes "50" and "70"; the bottom band starts at "0" and the open top band ends at
    // "20000".
    val mutableListOf = mutableListOf(
        MenuDataBean("50m²以下", false, "0","50"),
        MenuDataBean("50-70m²", false,"50","70"),
        MenuDataBean("70-90m²", false,"70","90"),
        MenuDataBean("90-110m²", false,"90","110"),
        MenuDataBean("110-130m²", false,"110","130"),
        MenuDataBean("130-150m²", false,"130","150"),
        MenuDataBean("150-200m²", false,"150","200"),
        MenuDataBean("200m²以上", false,"200","20000")
    )
    return mutableListOf
}
/**
 * 房源户型
 */
fun ViewGroup.houseTypeData(): MutableList<MenuDataBean> {
    val mutableListOf = mutableListOf(
        MenuDataBean("一室一厅", false),
        MenuDataBean("两室一厅", false),
        MenuDataBean("三室一厅", false),
        MenuDataBean("三室两厅", false),
        MenuDataBean("四室一厅", false),
        MenuDataBean("四室两厅", false)
    )
    return mutableListOf
}
/**
 * 新房 / 二手房
 */
fun ViewGroup.simpleHouseTypeData(): MutableList<MenuDataBean> {
    val mutableListOf = mutableListOf(
        MenuDataBean("新房", false),
        MenuDataBean("二手房", false)
    )
    return mutableListOf
}
