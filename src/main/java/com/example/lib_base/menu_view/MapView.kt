/*
 * Builds a three-column region picker whose columns depend on each other: a province tap fills the
 * city column, a city tap fills the district column or finishes the choice, and a district tap
 * finishes it. The picked province and city names are kept in fields and joined with the district
 * when the address is posted. Selection flags live on the beans themselves, so each tap clears its
 * siblings and empties or refills every column to its right.
 */
package com.example.lib_base.menu_view

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.lib_base.adapter.CityAdapter
import com.example.lib_base.adapter.MapAdapter
import com.example.lib_base.adapter.RegionAdapter
import com.example.lib_base.utils.LiveDataBus
import com.example.lib_base.widget.SimpleRecyclerAdapter
import com.ggh.maplibrary.util.GetJsonDataUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * 区域筛选面板：省 / 市 / 区三列，数据来自 assets/provincedialog.json。
 * 选到区（或选了没有区的城市）时，把 "省市区" 连在一起（无空格）发到 LiveDataBus 的 "MapAddressView"。
 */
class MapView(context: Context?) : LinearLayout(context) {

    private val mMapAdapter = MapAdapter()
    private val mCityAdapter = CityAdapter()
    private val mRegionAdapter = RegionAdapter()

    /** Names of the picked province and city. */
    private var province = ""
    private var city = ""

    init {
        orientation = HORIZONTAL
        setBackgroundColor(Color.WHITE)
        val height = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 300f, resources.displayMetrics
        ).toInt()
        // Zero width with weight 1 splits the width into three equal columns, each 300dp tall.
        addView(column(mMapAdapter), LayoutParams(0, height, 1f))
        addView(column(mCityAdapter), LayoutParams(0, height, 1f))
        addView(column(mRegionAdapter), LayoutParams(0, height, 1f))

        // The whole province tree is parsed once at construction; later taps only reuse these
        // objects.
        val json = GetJsonDataUtil().getJson(getContext(), "provincedialog.json")
        val provinces: List<MapBean.DataBean> =
            Gson().fromJson(json, object : TypeToken<List<MapBean.DataBean>>() {}.type)
        mMapAdapter.add(provinces)

        mMapAdapter.setListener(object : SimpleRecyclerAdapter.AdapterListenerImpl<MapBean.DataBean>() {
            override fun onItemClick(holder: SimpleRecyclerAdapter.ViewHolder<*>?, data: MapBean.DataBean) {
                // Exactly one province is marked, compared by identity, so two entries with the
                // same name stay distinct.
                mMapAdapter.mDataList.forEach { it.isSelect = it === data }
                mMapAdapter.notifyDataSetChanged()
                province = data.name
                city = ""
                // City beans are reused when a province is shown again, so their old flags must be
                // cleared or a city picked earlier would still look selected.
                data.city.forEach { it.isSelect = false }
                mCityAdapter.clear()
                mCityAdapter.add(data.city)
                mRegionAdapter.clear()
            }
        })
        mCityAdapter.setListener(object :
            SimpleRecyclerAdapter.AdapterListenerImpl<MapBean.DataBean.CityBean>() {
            override fun onItemClick(
                holder: SimpleRecyclerAdapter.ViewHolder<*>?,
                data: MapBean.DataBean.CityBean
            ) {
                mCityAdapter.mDataList.forEach { it.isSelect = it === data }
                mCityAdapter.notifyDataSetChanged()
                city = data.name
                mRegionAdapter.clear()
                // A city without districts (no list, or only "") is itself the choice.
                val areas = data.area?.filter { it.isNotEmpty() } ?: emptyList()
                if (areas.isEmpty()) {
                    postAddress("")
                } else {
                    // Fresh RegionBean objects are made each time, so no district starts selected.
                    mRegionAdapter.add(areas.map { RegionBean(it, false) })
                }
            }
        })
        mRegionAdapter.setListener(object : SimpleRecyclerAdapter.AdapterListenerImpl<RegionBean>() {
            override fun onItemClick(holder: SimpleRecyclerAdapter.ViewHolder<*>?, data: RegionBean) {
                mRegionAdapter.mDataList.forEach { it.isSelect = it === data }
                mRegionAdapter.notifyDataSetChanged()
                postAddress(data.name)
            }
        })
    }

    /**
     * Joins the names without separators: province A, city B and district C post "ABC"; an empty
     * region posts just "AB".
     */
    private fun postAddress(region: String) {
        LiveDataBus.get().with("MapAddressView")
            .postValue("$province$city$region")
    }

    private fun column(adapter: RecyclerView.Adapter<*>): RecyclerView {
        return RecyclerView(getContext()).apply {
            layoutManager = LinearLayoutManager(getContext())
            this.adapter = adapter
        }
    }
}
