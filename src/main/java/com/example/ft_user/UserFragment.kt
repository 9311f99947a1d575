/*
 * Builds the user profile page: it wires the menu rows to one click handler, fills the header and
 * counters from three server requests, and routes taps to other screens, dialogs, the clipboard or
 * logout. Each loader launches a coroutine in viewScope, builds a request through UserDataHelp
 * (most with the stored "id"), runs it with executeRequest, and writes into views found through
 * requireView() only on NetResult.Success. initData runs all three loads, onResume reloads only
 * the user data, and onHiddenChanged reloads all three. The identity field links getUserData to
 * the services row, and ShareUtils holds the "id", "token", "refresh" and "phones" values that the
 * loaders and logout read or clear.
 */
package com.example.ft_user

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast

import com.bumptech.glide.Glide
import com.example.basesupport.utils.ShareUtils
import com.example.ft_user.R
import com.example.ft_user.bean.UserDataBeans
import com.example.ft_user.bean.UserSimpleData
import com.example.ft_user.dialog.ClearCacheDialog
import com.example.ft_user.net.UserDataHelp
import com.example.ft_user.ui.JoinRenewActivity
import com.example.ft_user.ui.MyAttentionActivity
import com.example.ft_user.ui.MyGoldInforActivity
import com.example.ft_user.ui.MyInvoiceActivity
import com.example.ft_user.ui.MyMatchingActivity
import com.example.ft_user.ui.MyMessageActivity
import com.example.ft_user.ui.MyPublishActivity
import com.example.ft_user.ui.MyReportActivity
import com.example.ft_user.ui.MyServicesActivity
import com.example.ft_user.ui.PayGoldActivity
import com.example.ft_user.ui.UserCenterActivity
import com.example.lib_base.beans.UsersBeans
import com.example.lib_base.dialog.SimpleMessageDialogOne
import com.example.lib_base.ext.loge
import com.example.lib_base.ext.loadImage
import com.example.lib_base.ext.setVisible
import com.example.lib_base.ext.toast
import com.example.lib_base.net.base.NetResult
import com.example.lib_base.provider_impl.login.TheLoginProvider
import com.example.lib_base.provider_impl.publish.ThePublishProvider
import com.example.lib_base.ui.BaseFragment
import com.example.network.executeRequest

import de.hdodenhof.circleimageview.CircleImageView

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch

/**
 * One onClick dispatches every registered row by view id, and the OnVerifyListener side lets the
 * fragment pass itself to SimpleMessageDialogOne in the showZB branch.
 */
class UserFragment : BaseFragment(), View.OnClickListener, SimpleMessageDialogOne.OnVerifyListener {
    /**
     * Empty until getUserData succeeds with non-null data; the myServices branch sends it as the
     * "tag" extra, so a tap before that load finishes sends an empty string.
     */
    var identity: String = ""

    /**
     * Scope for the view loads. It is cancelled and replaced when the view is destroyed.
     */
    private var viewScope = MainScope()

    /**
     * requireView() throws if the view is not created yet, so this must run after inflation; the
     * three loads are separate coroutines and may finish in any order.
     */
    override fun initData() {
        super.initData()
        requireView().findViewById<LinearLayout>(R.id.showGold).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.contact_v).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.xfLayout).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.rechargeLayout).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.showUserCenter).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.showMyPublish).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.matching).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.mMessages).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.myAttention).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.mBrowsingHistory).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.showZB).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.myReport).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.mMyInvoice).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.myServices).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.mClearCache).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.mUserAgreement).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.mPrivacyAgreement).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.logOut).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.zhuxiaoOut).setOnClickListener(this)
        requireView().findViewById<RelativeLayout>(R.id.ysxy).setOnClickListener(this)

        getSimpleData()

        getGold()

        getUserData()
    }

    override fun getContentLayoutId(): Int {
        return R.layout.fragment_user
    }

    /**
     * Only the user data is refreshed on resume; gold and the five counters keep their last
     * values.
     */
    override fun onResume() {
        super.onResume()
        loge("aaaaa111111111111", "hhhhhhhhhhhhhhh")
        getUserData()
    }

    /**
     * hidden is only logged, so all three requests are sent both when the fragment is hidden and
     * when it is shown again.
     */
    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        loge("aaaaa111111111111", "$hidden")
        getSimpleData()
        getGold()
        getUserData()
    }

    /**
     * Cancelling first stops pending loads from calling requireView() on a destroyed view; the
     * fresh scope lets loads started for a later view still launch.
     */
    override fun onDestroyView() {
        viewScope.cancel()
        viewScope = MainScope()
        super.onDestroyView()
    }

    //获取数据
    fun getUserData() {
        // MainScope runs on the main dispatcher, so the view writes below happen on the UI thread
        // after the request returns.
        viewScope.launch {
            val helpInfor = UserDataHelp.suUserData(ShareUtils.getString("id"))
            val executeResponse = executeRequest(helpInfor)
            // A failed result or null data leaves every view and field unchanged.
            if (executeResponse is NetResult.Success) {
                if (executeResponse.data != null) {
                    ShareUtils.putString("phones", executeResponse.data.phone)
                    identity = executeResponse.data.identity
                    requireView().findViewById<TextView>(R.id.userName).text =
                        executeResponse.data.username

                    loge("jashsahj", executeResponse.data.phone)
                    // A null or empty head keeps whatever portrait is shown; otherwise loadImage
                    // and then Glide both load the same URL into the same CircleImageView.
                    if (!TextUtils.isEmpty(executeResponse.data?.head)) {
                        if (context != null) {
                            loadImage(
                                requireView().findViewById<CircleImageView>(R.id.userPortrait),
                                executeResponse.data?.head
                            )
                        }
                        context?.let {
                            Glide.with(it).load(
                                executeResponse.data?.head
                            ).into(requireView().findViewById<CircleImageView>(R.id.userPortrait))
                        }
                    }

                    // A null pastTime falls back to a fixed label; for example, identity "lawyer"
                    // with pastTime null shows the lawyer label followed by that fallback text.
                    var pastTime: String? = executeResponse.data.pastTime
                    if (executeResponse.data.pastTime == null) {
                        pastTime = "到期"
                    }
                    // Only the three identity values get a label; any other value, including an
                    // empty one, clears tag6.
                    if (executeResponse.data.identity == "lawyer") {
                        requireView().findViewById<TextView>(R.id.tag6).text = "律师 $pastTime"
                    } else if (executeResponse.data.identity == "broker") {
                        requireView().findViewById<TextView>(R.id.tag6).text = "经纪人 $pastTime"
                    } else if (executeResponse.data.identity == "facilitator") {
                        requireView().findViewById<TextView>(R.id.tag6).text = "服务商 $pastTime"
                    } else {
                        requireView().findViewById<TextView>(R.id.tag6).text = ""
                    }
                    // xfLayout is hidden on every successful load with data, whatever the identity
                    // is.
                    setVisible(requireView().findViewById<RelativeLayout>(R.id.xfLayout), false)
                }


            }

        }

    }

    //获取金币数量
    fun getGold() {
        // Fetches the gold balance for the stored "id" and shows it as a whole number in goldsTv.
        viewScope.launch {
            val helpInfor = UserDataHelp.userInfor(
                ShareUtils.getString("id")
            )
            val executeResponse = executeRequest(helpInfor)
            if (executeResponse is NetResult.Success) {
                executeResponse.data.let {
                    var gold = it.gold
                    val parseDouble = gold.toDouble()
                    requireView().findViewById<TextView>(R.id.goldsTv).text =
                        "金币: ${parseDouble.toInt()}"
                }
            }
        }
    }

    /**
     * Fills tag1 to tag5 with the publish, matching, inform, keep and record counts in that fixed
     * order; this request takes no user id.
     */
    fun getSimpleData() {
        try {
            viewScope.launch {
                val helpInfor = UserDataHelp.suSimpleData()
                val executeResponse = executeRequest(helpInfor)
                if (executeResponse is NetResult.Success) {
                    requireView().findViewById<TextView>(R.id.tag1)
                        .text = executeResponse.data.publish.toString()
                    requireView().findViewById<TextView>(R.id.tag2)
                        .text = executeResponse.data.matching.toString()
                    requireView().findViewById<TextView>(R.id.tag3)
                        .text = executeResponse.data.inform.toString()
                    requireView().findViewById<TextView>(R.id.tag4)
                        .text = executeResponse.data.keep.toString()
                    requireView().findViewById<TextView>(R.id.tag5)
                        .text = executeResponse.data.record.toString()
                }
            }
        }catch (_: Exception) {

        }
    }

    /**
     * Branches that need a Context skip their action when the fragment is detached and context is
     * null; ids not listed here do nothing.
     */
    override fun onClick(v: View) {
         when (v.id) {
             R.id.showGold -> {
                 //查看金币明细
                 context?.let {
                     it.startActivity(Intent(context, MyGoldInforActivity::class.java))
                 }
             }
             R.id.xfLayout -> {
                 //续费
                 context?.let {
                     it.startActivity(Intent(context, JoinRenewActivity::class.java))
                 }
             }
             R.id.rechargeLayout -> {
                 //充值金币
                 context?.let {
                     it.startActivity(Intent(context, PayGoldActivity::class.java))
                 }
             }
             R.id.showUserCenter -> {
                 //用户中心
                 context?.let {
                     it.startActivity(Intent(context, UserCenterActivity::class.java))
                 }

             }
             R.id.showMyPublish -> {
                 //我的发布
                 context?.let {
                     it.startActivity(Intent(context, MyPublishActivity::class.java))
                 }
             }
             R.id.matching -> {
                 //智能匹配
                 context?.let {
                     it.startActivity(Intent(context, MyMatchingActivity::class.java))
                 }
             }
             R.id.mMessages -> {
                 //我的消息
                 context?.let {
                     it.startActivity(Intent(context, MyMessageActivity::class.java))
                 }
             }
             // Favourites and browsing history open the same activity and differ only by the "tag"
             // extra, "keep" here and "record" below.
             R.id.myAttention -> {
                 //我的收藏
                 val it = context
                 val intent = Intent(context, MyAttentionActivity::class.java)
                 intent.putExtra("tag", "keep")
                 it?.let { it1 ->
                     it1.startActivity(intent)
                 }
             }
             R.id.mBrowsingHistory -> {
                 //浏览记录
                 val it = context
                 val intent = Intent(context, MyAttentionActivity::class.java)
                 intent.putExtra("tag", "record")
                 it?.let { it1 ->
                     it1.startActivity(intent)
                 }
             }
             // The dialog gets this fragment as its listener, and onVerify has an empty body, so
             // confirming it takes no further action.
             R.id.showZB -> {
                 context?.let {

                     SimpleMessageDialogOne(it, "本功能暂未开放,敬请期待!", this).show()
                 }
             }
             R.id.myReport -> {
                 //我的报告
                 context?.let {
                     it.startActivity(Intent(context, MyReportActivity::class.java))
                 }
             }
             R.id.mMyInvoice -> {
                 //我的发票
                 context?.let {
                     it.startActivity(Intent(context, MyInvoiceActivity::class.java))

                 }
             }
             R.id.myServices -> {
                 //我的服务
                 val it = context
                 val intent = Intent(context, MyServicesActivity::class.java)
                 // Passes the identity last loaded by getUserData, or the empty string if no load
                 // has succeeded yet.
                 intent.putExtra("tag", identity)
                 it?.let { it1 ->
                     it1.startActivity(intent)
                 }
             }
             R.id.mClearCache -> {
                 //清除缓存
                 CacheUtil.clearAllCache(context)
                 context?.let {
                     ClearCacheDialog(it).show()
                 }
             }
             R.id.mUserAgreement -> {
                 //用户协议
                 context?.let {
                     ThePublishProvider.showProtocol(it, "user", "用户协议")
                 }
             }
             R.id.mPrivacyAgreement -> {
                 context?.let {
                     ThePublishProvider.showProtocol(it, "privacy", "隐私协议")
                 }
             }
             // The toast appears as soon as the row is tapped, before the logout request returns.
             R.id.logOut -> {
                 Toast.makeText(context, "退出登录", Toast.LENGTH_SHORT).show()
                 // A new MainScope rather than viewScope, so onDestroyView does not cancel this
                 // request.
                 MainScope().launch {
                     val helpInfor = UserDataHelp.suLogout()
                     val executeResponse = executeRequest(helpInfor)
                     // Only on success are the refresh, id and token entries overwritten with
                     // empty strings, the login screen opened and the host activity finished; a
                     // failure leaves the stored session in place.
                     if (executeResponse is NetResult.Success) {
                         toast("退出成功")
                         ShareUtils.putString("refresh", "")
                         ShareUtils.putString("id", "")
                         ShareUtils.putString("token", "")
                         context?.let { it1 -> TheLoginProvider.showLoginActive(it1) }
                         activity?.finish()
                     }
                 }
             }
             // Copies fixed support contact text to the system clipboard and confirms with a
             // toast.
             R.id.contact_v -> {
                 val cm = activity?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                 // 将文本内容放到系统剪贴板里。
                 cm.setPrimaryClip(ClipData.newPlainText("Label", "contact@support.example"))
                 toast("复制成功")
             }
             // Sends the same suLogout request and performs the same cleanup as logOut, but shows
             // no toast before or after.
             R.id.zhuxiaoOut -> {
                 MainScope().launch {
                     val helpInfor = UserDataHelp.suLogout()
                     val executeResponse = executeRequest(helpInfor)
                     if (executeResponse is NetResult.Success) {
                         ShareUtils.putString("refresh", "")
                         ShareUtils.putString("id", "")
                         ShareUtils.putString("token", "")
                         context?.let { it1 -> TheLoginProvider.showLoginActive(it1) }
                         activity?.finish()
                     }
                 }
             }
             // Opens the same privacy protocol as the mPrivacyAgreement row, with the same
             // arguments.
             R.id.ysxy -> {
                 context?.let {
                     ThePublishProvider.showProtocol(it, "privacy", "隐私协议")
                 }
             }
        }
    }

    /**
     * Called back by SimpleMessageDialogOne, which is shown only from the showZB branch; no action
     * is taken.
     */
    override fun onVerify() {
    }

}
