/*
 * Shows the user's followed items or browsing history in four lists (housing, service people,
 * lawyers, brokers), chosen by the "tag" intent extra. initData sets the title and clear button,
 * attaches each RecyclerView to its lazily built adapter, then getData fills all four adapters
 * from one request. Follow and like taps run requests in mainScope and change the tapped row only
 * after a Success result, finding the row again by its item rather than its position. Once the
 * clear dialog is confirmed, the server is asked to clear the data and every list is emptied.
 * mainScope is cancelled in onDestroy, which cancels any pending request.
 */
package com.example.ft_user.ui

import android.content.ClipData
import android.content.ClipboardManager
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.example.ft_user.R
import com.example.ft_user.adapter.AttentionAttorneyAdapter
import com.example.ft_user.adapter.AttentionHouseResourceAdapter
import com.example.ft_user.adapter.JJRAdapter
import com.example.ft_user.adapter.ServicePersonAdapter
import com.example.ft_user.dialog.MyWxDialog
import com.example.ft_user.net.UserDataHelp
import com.example.ht.mytest02.ui.activity.BaseActivity
import com.example.lib_base.beans.AllTypeBeans
import com.example.lib_base.dialog.InforShowDialog
import com.example.lib_base.ext.setVisible
import com.example.lib_base.ext.toast
import com.example.lib_base.net.base.NetResult
import com.example.lib_base.provider_impl.bases.TheBaseProvider
import com.example.lib_base.provider_impl.home.TheUserProvider
import com.example.lib_base.widget.SimpleRecyclerAdapter
import com.example.network.executeRequest

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/*
* 浏览和关注
* */
class MyAttentionActivity : BaseActivity(), View.OnClickListener,
    AttentionHouseResourceAdapter.OnHouseAdapterChangeListener,
    ServicePersonAdapter.OnServiceChangeListener,
    AttentionAttorneyAdapter.OnAttentionAttorneyListener, MyWxDialog.OnCopyListener,
    JJRAdapter.OnJJRListener, InforShowDialog.OnBaseDialogClickListener {
    val back:RelativeLayout by lazy { findViewById(R.id.back)  }
    val titleTv: TextView by lazy { findViewById(R.id.title_tv)  }
    /**
     * Lazy, so each adapter is built on first use, inside the init...Rc methods. The activity is
     * passed as both constructor arguments, and it also implements each adapter's listener
     * interface.
     */
    val mAttentionHouseResourceAdapter: AttentionHouseResourceAdapter by lazy { AttentionHouseResourceAdapter(this,this) }
    val mServicePersonAdapter: ServicePersonAdapter by lazy { ServicePersonAdapter(this,this) }
    val mAttentionAttorneyAdapter: AttentionAttorneyAdapter by lazy { AttentionAttorneyAdapter(this,this) }
    val mJJRAdapter: JJRAdapter by lazy { JJRAdapter(this,this) }
    /**
     * Kept so the anonymous click listeners below can pass the activity, because inside an object
     * expression this refers to that object.
     */
    var context: MyAttentionActivity=this
    val myWxDialog: MyWxDialog by lazy { MyWxDialog(this,this) }
    /**
     * Set once in initData and sent as the argument of the list request in getData.
     */
    var tag = ""
    /**
     * MainScope runs on the main dispatcher, so results can update adapters and show toasts
     * directly.
     */
    private val mainScope = MainScope()
    /**
     * Confirmation dialog for clearing history. This activity is its click listener, so confirming
     * runs onBaseDialogClick.
     */
    val clearAll:InforShowDialog by lazy { InforShowDialog(this,"确定清空所有浏览吗?",this) }

    override fun initContentLayoutId(): Int {
        return R.layout.activity_my_attention
    }

    override fun initData() {
        super.initData()
        // getStringExtra returns null when the extra is missing, and toString then gives "null",
        // which falls into the browsing branch below.
        tag = intent.getStringExtra("tag").toString()
        //tag: keep为关注，否则为浏览
        if (tag == "keep") {
            titleTv.text="我的关注"
            // Clearing is offered only for browsing history, so the button is hidden in follow
            // mode.
            setVisible(findViewById(R.id.clear),false)
        }else{
            titleTv.text="我的浏览"
            setVisible(findViewById(R.id.clear),true)
        }
        // The listener is set in both modes, but in follow mode the button is hidden and can't be
        // tapped.
        findViewById<RelativeLayout>(R.id.clear).setOnClickListener {
            clearAll.show()
        }
        back.setOnClickListener(this)
        // The lists are set up before getData, so every adapter is already attached to its
        // RecyclerView when data arrives.
        initHousingResourceRc()
        initServicePersonRc()
        initAttorneyRc()
        initmJJRRc()
        getData()
    }

    /**
     * Loads all four lists in one request for the current tag. Only a Success result fills them;
     * any other result leaves the lists unchanged and shows nothing.
     */
    fun getData(){
        mainScope.launch {
            val result = UserDataHelp.toAllTypeListData(tag)
            val resultHandle = executeRequest(result)
            when (resultHandle) {
                is NetResult.Success ->{
                    resultHandle.data.let {
                        // Each field of the response goes to its own adapter: housing,
                        // facilitator, lawyer and broker.
                        mAttentionHouseResourceAdapter.add(it.housing)
                        mServicePersonAdapter.add(it.facilitator)
                        mAttentionAttorneyAdapter.add(it.lawyer)
                        mJJRAdapter.add(it.broker)
                    }
                }
            }
        }
    }

    /**
     * Vertical housing list. Tapping a row opens the house details screen for that item's id.
     */
    fun initHousingResourceRc(){
        findViewById<RecyclerView>(R.id.mHousingResourceRc).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.mHousingResourceRc).adapter=mAttentionHouseResourceAdapter
        //点击事件
        mAttentionHouseResourceAdapter.setListener(object : SimpleRecyclerAdapter.AdapterListenerImpl<AllTypeBeans.HousingBean?>() {
            override fun onItemClick(
                holder: SimpleRecyclerAdapter.ViewHolder<*>?, data: AllTypeBeans.HousingBean?
            ) {
                super.onItemClick(holder, data)
                // context is used here because this would be the listener object, not the
                // activity.
                TheUserProvider.showHouseDetailsActive(context, data?.id.toString())
            }
        })
    }

    /**
     * Vertical service-person list. Tapping a row opens that facilitator's screen by id.
     */
    fun initServicePersonRc(){
        findViewById<RecyclerView>(R.id.mServicePersonRc).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.mServicePersonRc).adapter=mServicePersonAdapter
        mServicePersonAdapter.setListener(object : SimpleRecyclerAdapter.AdapterListenerImpl<AllTypeBeans.FacilitatorBean?>() {
            override fun onItemClick(
                holder: SimpleRecyclerAdapter.ViewHolder<*>?, data: AllTypeBeans.FacilitatorBean?
            ) {
                super.onItemClick(holder, data)
                TheUserProvider.showFacilitatorActive(context, data?.id.toString())
            }
       })
    }

    /**
     * Vertical lawyer list. Unlike the lists above, the item type here is non-null, so the id is
     * read without a safe call.
     */
    fun initAttorneyRc(){
        findViewById<RecyclerView>(R.id.mAttorneyRc).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.mAttorneyRc).adapter=mAttentionAttorneyAdapter
        mAttentionAttorneyAdapter.setListener(object : SimpleRecyclerAdapter.AdapterListenerImpl<AllTypeBeans.LawyerBean>() {
            override fun onItemClick(
                holder: SimpleRecyclerAdapter.ViewHolder<*>?, data: AllTypeBeans.LawyerBean
            ) {
                super.onItemClick(holder, data)
                TheUserProvider.showLawyerActive(context, data.id.toString())
            }
        })

    }

    /**
     * Vertical broker list. Tapping a row opens the broker info screen by id.
     */
    fun initmJJRRc(){
        findViewById<RecyclerView>(R.id.mJJRRc).layoutManager = LinearLayoutManager(this)
        findViewById<RecyclerView>(R.id.mJJRRc).adapter=mJJRAdapter
        mJJRAdapter.setListener(object : SimpleRecyclerAdapter.AdapterListenerImpl<AllTypeBeans.BrokerBean>() {
            override fun onItemClick(
                holder: SimpleRecyclerAdapter.ViewHolder<*>?, data: AllTypeBeans.BrokerBean
            ) {
                super.onItemClick(holder, data)
                TheUserProvider.showBrokerInforActive(context, data.id.toString())
            }
        })

    }


    /**
     * Only the back button is registered with this listener, so any click that arrives here closes
     * the screen.
     */
    override fun onClick(v: View?) {
        finish()
    }

    //关注房源
    override fun onHouseAttention(pos: Int,superId:String,collectType: String) {
        // The item is taken before the request, while pos still matches the list; getOrNull avoids
        // an exception if pos is out of range.
        val item = mAttentionHouseResourceAdapter.mDataList.getOrNull(pos)
        // collectType "1" means the house is already followed, so this tap unfollows it and sets
        // the row to "0". Any other value follows it and sets the row to "1".
        if (collectType=="1"){
           mainScope.launch {
               // Unfollowing sends the type "keep", while following below sends "house".
               val  result = UserDataHelp.toCancelAttention(superId,"keep")
               val   resultHandle = executeRequest(result)
               when (resultHandle) {
                   is NetResult.Success -> {
                       toast(this@MyAttentionActivity,"已取消关注")
                       // The row is changed only after the server reports success, so a failed
                       // request leaves the button unchanged. The tapped item is looked up again,
                       // as the list may have been cleared meanwhile.
                       val index = mAttentionHouseResourceAdapter.indexOfItem(item)
                       if (index < 0) return@launch
                       mAttentionHouseResourceAdapter.mDataList?.get(index).let {
                           it?.collectType="0"
                       }
                       mAttentionHouseResourceAdapter.notifyItemChanged(index)
                   }

               }
           }

        }else{
            mainScope.launch {
                val  result = UserDataHelp.toAttention(superId,"house")
                val   resultHandle = executeRequest(result)
                when (resultHandle) {
                    is NetResult.Success -> {
                        toast(this@MyAttentionActivity,"已关注")
                        // Same lookup after success as in the unfollow branch, so a cleared or
                        // changed list does not get the wrong row updated.
                        val index = mAttentionHouseResourceAdapter.indexOfItem(item)
                        if (index < 0) return@launch
                        mAttentionHouseResourceAdapter.mDataList?.get(index).let {
                            it?.collectType="1"
                        }
                        mAttentionHouseResourceAdapter.notifyItemChanged(index)
                    }

                }
            }
        }
    }

    /**
     * Same flow as onHouseAttention, but for likes, with giveType "1" meaning already liked.
     * Example: giveType "1" and giveCount 5 sends toCancelZan(superId, "housing"); on success the
     * row becomes "0" with a count of 4. Tapping again sends toZan, giving "1" and 5.
     */
    override fun onHouseZan(pos: Int,superId:String,giveType: String) {
        val item = mAttentionHouseResourceAdapter.mDataList.getOrNull(pos)
        if (giveType=="1"){
            mainScope.launch {
                val  result = UserDataHelp.toCancelZan(superId,"housing")
                val   resultHandle = executeRequest(result)
                when (resultHandle) {
                    is NetResult.Success -> {
                        toast(this@MyAttentionActivity,"已取消点赞")
                        val index = mAttentionHouseResourceAdapter.indexOfItem(item)
                        if (index < 0) return@launch
                        mAttentionHouseResourceAdapter.let {
                            it.mDataList.get(index).giveType="0"
                            // The count is adjusted locally by one rather than reloaded from the
                            // server.
                            it.mDataList.get(index).giveCount=it.mDataList.get(index).giveCount.minus(1)
                            it.notifyItemChanged(index)
                        }
                    }
                }
            }

        }else{
            mainScope.launch {
                val  result = UserDataHelp.toZan(superId,"housing")
                val   resultHandle = executeRequest(result)
                when (resultHandle) {
                    is NetResult.Success -> {
                        toast(this@MyAttentionActivity,"已点赞")
                        val index = mAttentionHouseResourceAdapter.indexOfItem(item)
                        if (index < 0) return@launch
                        mAttentionHouseResourceAdapter.let {
                            it.mDataList.get(index).giveType="1"
                            it.mDataList.get(index).giveCount=it.mDataList.get(index).giveCount.plus(1)
                            it.notifyItemChanged(index)
                        }
                    }
                }
            }
        }
    }

    //服务人员
    override fun onAttention(pos: Int,superId: String,collectType: String) {
        // Service people keep their follow state in attentionType rather than collectType.
        // Unfollowing sends "keep" and following sends "facilitator"; the row becomes "0" or "1"
        // only after Success.
        val item = mServicePersonAdapter.mDataList.getOrNull(pos)
        if (collectType=="1"){
            mainScope.launch {
                val  result = UserDataHelp.toCancelAttention(superId,"keep")
                val   resultHandle = executeRequest(result)
                when (resultHandle) {
                    is NetResult.Success -> {
                        toast(this@MyAttentionActivity,"已取消关注")
                        val index = mServicePersonAdapter.indexOfItem(item)
                        if (index < 0) return@launch
                        mServicePersonAdapter.mDataList?.get(index).let {
                            it?.attentionType="0"
                        }
                        mServicePersonAdapter.notifyItemChanged(index)
                    }

                }
            }

        }else{
            mainScope.launch {
                val  result = UserDataHelp.toAttention(superId,"facilitator")
                val   resultHandle = executeRequest(result)
                when (resultHandle) {
                    is NetResult.Success -> {
                        toast(this@MyAttentionActivity,"已关注")
                        val index = mServicePersonAdapter.indexOfItem(item)
                        if (index < 0) return@launch
                        mServicePersonAdapter.mDataList?.get(index).let {
                            it?.attentionType="1"
                        }
                        mServicePersonAdapter.notifyItemChanged(index)
                    }

                }
            }
        }
    }

    /**
     * Likes for service people. Both branches send the type "attorney", and on success giveType
     * flips and giveCount moves by one, as in onHouseZan.
     */
    override fun onZan(pos: Int, superId: String,giveType: String) {
        val item = mServicePersonAdapter.mDataList.getOrNull(pos)
        if (giveType=="1"){
            mainScope.launch {
                val  result = UserDataHelp.toCancelZan(superId,"attorney")
                val   resultHandle = executeRequest(result)
                when (resultHandle) {
                    is NetResult.Success -> {
                        toast(this@MyAttentionActivity,"已取消点赞")
                        val index = mServicePersonAdapter.indexOfItem(item)
                        if (index < 0) return@launch
                        mServicePersonAdapter.let {
                            it.mDataList.get(index).giveType="0"
                            it.mDataList.get(index).giveCount=it.mDataList.get(index).giveCount.minus(1)
                            it.notifyItemChanged(index)
                        }
                    }
                }
            }

        }else{
            mainScope.launch {
                val  result = UserDataHelp.toZan(superId,"attorney")
                val   resultHandle = executeRequest(result)
                when (resultHandle) {
                    is NetResult.Success -> {
                        toast(this@MyAttentionActivity,"已点赞")
                        val index = mServicePersonAdapter.indexOfItem(item)
                        if (index < 0) return@launch
                        mServicePersonAdapter.let {
                            it.mDataList.get(index).giveType="1"
                            it.mDataList.get(index).giveCount=it.mDataList.get(index).giveCount.plus(1)
                            it.notifyItemChanged(index)
                        }
                    }
                }
            }
        }
    }

    /**
     * 查看微信
     */
    override fun onAddWX(wx: String) {
        // onAddWX and onShowWx both use the same dialog. setCode runs before show, so the dialog
        // shows the wx value from this tap.
        myWxDialog.setCode(wx)
        myWxDialog.show()
    }

    /**
     * 复制信息
     */
    override fun copy(str: String) {
        // myWxDialog was built with this activity as its OnCopyListener. The text becomes the
        // primary clip as plain text and replaces whatever was on the clipboard.
        val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText("Label",str)
        clipboard.setPrimaryClip(clip)
        toast(this, "复制成功")
    }


    override fun onShowWx(wx: String) {
        myWxDialog.setCode(wx)
        myWxDialog.show()
    }

    override fun onToIm(data: AllTypeBeans.LawyerBean) {
        // Opens chat with the lawyer's phone, name, user id and id, using the role "lawyer" and 1.
        // showIm below does the same for brokers with "broker".
        TheBaseProvider.showImActive(this, data.phone, data.username, data.userId, data.id, "lawyer", 1)
    }

    override fun showIm(data: AllTypeBeans.BrokerBean) {
        TheBaseProvider.showImActive(this, data.phone, data.username, data.userId, data.id, "broker", 1)
    }

    override fun onDestroy() {
        // Cancelled before super, so a request that finishes later can't touch the adapters or
        // show toasts for a destroyed activity.
        mainScope.cancel()
        super.onDestroy()
    }

    /**
     * Runs when the clearAll dialog is confirmed. All four lists are emptied only after a Success,
     * and the toast shows the message the server returned. notifyDataSetChanged is used because
     * every row is gone at once.
     */
    override fun onBaseDialogClick() {
        mainScope.launch {
            val  result = UserDataHelp.suClearData()
            val   resultHandle = executeRequest(result)
            when (resultHandle) {
                is NetResult.Success -> {
                    toast(this@MyAttentionActivity, resultHandle.data.msg)
                    mAttentionHouseResourceAdapter.mDataList.clear()
                    mAttentionHouseResourceAdapter.notifyDataSetChanged()
                    mServicePersonAdapter.mDataList.clear()
                    mServicePersonAdapter.notifyDataSetChanged()
                    mAttentionAttorneyAdapter.mDataList.clear()
                    mAttentionAttorneyAdapter.notifyDataSetChanged()
                    mJJRAdapter.mDataList.clear()
                    mJJRAdapter.notifyDataSetChanged()

                }
            }
        }
    }

}
