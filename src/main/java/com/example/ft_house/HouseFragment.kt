/*
 * Builds a house-listing screen with a top spinner of listing categories and a five-tab drop-down
 * filter menu. initWidget finds the DropDownMenu. initData then fills the spinner and creates one
 * popup view per header. It hands the headers, popups and a blank content view to the menu, and
 * after layout pushes the mContainers block down by the tab bar's height. Choosing a spinner item
 * shows its text in a toast.
 */
package com.example.ft_house

import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import com.example.lib_base.menu_view.DistanceView
import com.example.lib_base.menu_view.MapView
import com.example.lib_base.menu_view.PriceView
import com.example.lib_base.menu_view.SourcesView
import com.example.lib_base.menu_view.TypeView
import com.example.lib_base.ui.BaseFragment
import com.example.lib_base.widget.BaseSpinner
import com.example.lib_menu.DropDownMenu
import com.jaredrummler.materialspinner.MaterialSpinner

class HouseFragment : BaseFragment(), MaterialSpinner.OnItemSelectedListener<String>,
    View.OnClickListener {

    /**
     * Tab titles, kept in the same order as the popup views added in initData because both lists
     * are passed side by side to setDropDownMenu.
     */
    private var headers = arrayOf("来源", "区域", "价格", "距离", "类型")
    lateinit var mDropDownMenu: DropDownMenu
    /**
     * Filled only in initData, so a second call to initData would append another five views after
     * the first set.
     */
    private var popupViews: MutableList<View> = ArrayList()
    /**
     * Spinner entries, built on first access when topSp hands them to the spinner.
     */
    val list by lazy {
        mutableListOf("新房", "住宅出售", "商铺出售", "写字楼出售", "住宅出租", "商铺出租", "写字楼出租", "经纪房出售", "经纪房出租")
    }
    override fun getContentLayoutId() = R.layout.fragment_house

    override fun initWidget(root: View) {
        super.initWidget(root)
        // initData reads mDropDownMenu, and a lateinit read before this assignment throws
        // UninitializedPropertyAccessException.
        mDropDownMenu = root.findViewById(R.id.mDropDownMenu)
    }

    override fun initData() {
        super.initData()
        // topSp finds the spinner through requireView, so the fragment's view must already exist
        // here.
        topSp()
        val sourcesView = SourcesView(context)
        val distanceView = DistanceView(context)
        val typeView = MapView(context)
        val priceView = PriceView(context)
        val typeViews = TypeView(context)
        popupViews.add(sourcesView)//来源
        popupViews.add(typeView)//区域
        popupViews.add(priceView)//价格
        popupViews.add(distanceView)//距离
        popupViews.add(typeViews)//类型
        initDropDownMenu()
        val mTabMenuView = mDropDownMenu.getTabMenuView()
        // 解决滚动内容上移不需要的偏移量
        mTabMenuView.post {
            // This runs after the tab bar has been laid out, so its height is measured rather than
            // zero; a 48 px tab bar, for example, gives mContainers a 48 px top margin.
            val params = requireView().findViewById<RelativeLayout>(R.id.mContainers).layoutParams as RelativeLayout.LayoutParams
            params?.let {
                it.topMargin = mTabMenuView.height
                // Assigning layoutParams back makes the view request a new layout with the changed
                // margin.
                requireView().findViewById<RelativeLayout>(R.id.mContainers).layoutParams = it
            }
        }
    }

    /**
     * Gives the menu a blank, centred 20sp TextView that fills its parent as the content view.
     */
    fun initDropDownMenu() {
        val contentView = TextView(context)
        val params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        contentView.layoutParams = params
        contentView.text = ""
        contentView.gravity = Gravity.CENTER
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
        // init DropDownMenu
        mDropDownMenu.setDropDownMenu(headers.toMutableList(), popupViews, contentView)
    }

    /**
     * Looks topSpinner up again for each setting, registering this fragment as its selection
     * listener before loading the category list and colouring text and arrow white.
     */
    fun topSp() {
        requireView().findViewById<BaseSpinner>(R.id.topSpinner).setOnItemSelectedListener(this)
        requireView().findViewById<BaseSpinner>(R.id.topSpinner).setBackgroundResource(R.drawable.house_top_sp_bg)
        requireView().findViewById<BaseSpinner>(R.id.topSpinner).setData(list)
        requireView().findViewById<BaseSpinner>(R.id.topSpinner).setTextColor(Color.parseColor("#FFFFFF"))
        requireView().findViewById<BaseSpinner>(R.id.topSpinner).setArrowColor(Color.parseColor("#FFFFFF"))
    }

    /**
     * Only the chosen text is used; position and id are ignored.
     */
    override fun onItemSelected(view: MaterialSpinner?, position: Int, p2: Long, item: String) {
        Toast.makeText(context, item, Toast.LENGTH_SHORT).show()
    }

    override fun onClick(view: View) {
        when (view.id) {

        }
    }
}
