/*
 * Runs a search screen. On start it loads the stored search history from the server into a
 * three-column grid. A query entered through the search button or the keyboard's search action
 * goes through the same steps: the term is uploaded, appended to the grid, and
 * `SearchInforsActivity` is opened with the term under "searchData". The delete button asks for
 * confirmation, and `onVerify` then clears the history on the server and in the grid. Every
 * request runs in one main-thread coroutine scope, which is cancelled when the activity is
 * destroyed.
 */
package com.example.ft_home.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.example.ft_home.R
import com.example.ft_home.adapter.MySearchAdapter
import com.example.ft_home.beans.SerachBeanss
import com.example.ft_home.net.DataHelper
import com.example.ht.mytest02.ui.activity.BaseActivity
import com.example.lib_base.dialog.SimpleMessageDialog
import com.example.lib_base.ext.toast
import com.example.lib_base.widget.BaseSpinner
import com.example.lib_base.widget.SimpleRecyclerAdapter
import com.example.network.executeRequest
import com.jaredrummler.materialspinner.MaterialSpinner

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

class SearchActivity : BaseActivity(), MaterialSpinner.OnItemSelectedListener<String>, View.OnClickListener, SimpleMessageDialog.OnVerifyListener, TextView.OnEditorActionListener {

    /**
     * Labels for the top spinner, passed to `setData` in `topSp`; a selected position indexes this
     * list in this order.
     */
    val list by lazy {
        mutableListOf(
            "新房", "住宅出售", "商铺出售", "写字楼出售", "住宅出租"
                ,"商铺出租","写字楼出租","经纪房出售","经纪房出租"
        )
    }
    val mMySearchAdapter by lazy {
        MySearchAdapter()
    }

    /**
     * Keeps a reference to the activity so the anonymous adapter listener can build an Intent,
     * since `this` inside that object is the listener.
     */
    var context = this
    /**
     * Main-dispatcher scope, so request results can touch the adapter directly; it is cancelled in
     * `onDestroy`.
     */
    private val scope = MainScope()

    /**
     * Built once, on the first delete tap, and reused afterwards; the activity is its verify
     * listener, so confirming calls `onVerify`.
     */
    val mSimpleMessageDialog by lazy {
        SimpleMessageDialog(this,"确定要删除浏览记录吗?",this)
    }

    override fun initContentLayoutId(): Int = R.layout.activity_search
    /**
     * The grid and its adapter are attached before `getData` starts, so history that arrives later
     * lands in a list that is already on screen.
     */
    override fun initData() {
        super.initData()
        findViewById<RelativeLayout>(R.id.delete).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.back).setOnClickListener(this)
        findViewById<RelativeLayout>(R.id.toSearchs).setOnClickListener(this)
        topSp()
        searchRc()

        findViewById<EditText>(R.id.et_search).setOnEditorActionListener(this)

        getData()
    }

    fun searchRc() {

        findViewById<RecyclerView>(R.id.searchRc).layoutManager = GridLayoutManager(this, 3)
        findViewById<RecyclerView>(R.id.searchRc).adapter = mMySearchAdapter

        // Tapping a history entry opens results for that entry's term; unlike the two submit
        // paths, it does not upload the term or add it again.
        mMySearchAdapter.listener = object : SimpleRecyclerAdapter.AdapterListenerImpl<SerachBeanss>() {
            override fun onItemClick(holder: SimpleRecyclerAdapter.ViewHolder<*>?, data: SerachBeanss) {
                super.onItemClick(holder, data)
                val intent = Intent(context,SearchInforsActivity::class.java)
                intent.putExtra("searchData",data.search)
                startActivity(intent)
            }
        }
    }

    fun topSp() {
        findViewById<BaseSpinner>(R.id.topSpinner).setOnItemSelectedListener(this)
        findViewById<BaseSpinner>(R.id.topSpinner).setBackgroundResource(R.drawable.house_top_sp_bg)
        findViewById<BaseSpinner>(R.id.topSpinner).setData(list)
        findViewById<BaseSpinner>(R.id.topSpinner).setTextColor(Color.parseColor("#FFFFFF"))
        findViewById<BaseSpinner>(R.id.topSpinner).setArrowColor(Color.parseColor("#FFFFFF"))
    }

    override fun onItemSelected(view: MaterialSpinner?, position: Int, id: Long, item: String?) {

    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.delete -> {
                mSimpleMessageDialog.show()
            }
            R.id.back -> {
                finish()
            }
            // Empty input does nothing. `upData` is not awaited, so the results screen opens
            // before the upload finishes, and a repeated term is appended again as a duplicate
            // entry.
            R.id.toSearchs -> {
                val et = findViewById<EditText>(R.id.et_search)
                val s = et.text.toString()
                if (s.isNotEmpty()) {
                    upData(s)
                    val serachBeanss = SerachBeanss()
                    serachBeanss.search = s
                    mMySearchAdapter.add(serachBeanss)
                    mMySearchAdapter.notifyDataSetChanged()
                    hideSoftKeyboard(this)
                    val intent = Intent(this,SearchInforsActivity::class.java)
                    intent.putExtra("searchData",s)
                    startActivity(intent)
                }
            }
        }
    }

    /**
     * The server clear is launched in the background, while the local list is emptied at once
     * without waiting for it. The toast appears only when `executeRequest` returns a non-null
     * value.
     */
    override fun onVerify() {
        scope.launch {
            val serchClear = DataHelper.serchClear()
            val value = executeRequest(serchClear)
            value?.let {
                toast(this@SearchActivity,"清除记录成功")
            }
        }
        mMySearchAdapter.mDataList.clear()
        mMySearchAdapter.notifyDataSetChanged()
    }

    /**
     * When the request yields null, the grid keeps whatever it already holds.
     */
    fun getData() {
        scope.launch {
            val suSerchList = DataHelper.suSerchList()
            val value = executeRequest(suSerchList)
            value?.let {
                mMySearchAdapter.add(it.data)
            }
        }
    }

    /**
     * The response is discarded; the local list is updated by the callers, not here.
     */
    fun upData(serch:String) {
        scope.launch {
            val suSerchList = DataHelper.suUpDataSearch(serch)
            executeRequest(suSerchList)
        }
    }

    /**
     * The scope is cancelled before `super`, so a pending request cannot update the adapter after
     * destruction.
     */
    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    /**
     * Only the IME search action is consumed, by returning true; any other action returns false
     * and keeps its default handling. The keyboard is hidden using the token from `currentFocus`,
     * which may be null.
     */
    override fun onEditorAction(v: TextView, actionId: Int, event: KeyEvent?): Boolean {
        when (actionId) {
            EditorInfo.IME_ACTION_SEARCH -> {
                //在这里编写搜索的代码
                //隐藏软键盘
                val inputManager =
                    findViewById<EditText>(R.id.et_search).context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputManager.hideSoftInputFromWindow(
                    currentFocus?.windowToken,
                    InputMethodManager.HIDE_NOT_ALWAYS
                )
                // Mirrors the `toSearchs` branch of `onClick`, except that the keyboard is hidden
                // inline above.
                val s = v.text.toString()
                if (s.isEmpty()) {
                }else{
                    upData(s)
                    val serachBeanss = SerachBeanss()
                    serachBeanss.search = s
                    mMySearchAdapter.add(serachBeanss)
                    mMySearchAdapter.notifyDataSetChanged()
                    val intent = Intent(this,SearchInforsActivity::class.java)
                    intent.putExtra("searchData",s)
                    startActivity(intent)
                }
                return true
            }
        }
        return false
    }

    /**
     * Does nothing when no view has focus, because there is no window token to pass.
     */
    fun hideSoftKeyboard(activity: Activity) {
        val focusView = activity.currentFocus
        //view不为空
        if (focusView != null) {
            //拿到InputMethodManager
            val systemService = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            systemService.hideSoftInputFromWindow(
                focusView.windowToken,
                InputMethodManager.HIDE_NOT_ALWAYS
            )
        }
    }

}
