/*
 * Shows the publish menu and sends each tapped entry to its screen. initData looks up each entry
 * in the layout and makes this fragment its click listener, and onClick then switches on the view
 * id. Publishing entries start their form activity, some with an addRole extra. Notice entries
 * open MyProtocolWebActivity, and the advertising entry goes through TheUserProvider. Nothing is
 * kept between taps, and each click builds a new Intent.
 */
package com.example.ft_publish

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.example.ft_publish.ui.BrokerJoiningActivity
import com.example.ft_publish.ui.BuyHouseActivity
import com.example.ft_publish.ui.FacilitatorActivity
import com.example.ft_publish.ui.FacilitatorGoodActivity
import com.example.ft_publish.ui.LeaseHouseMessageActivity
import com.example.ft_publish.ui.MyProtocolWebActivity
import com.example.ft_publish.ui.PublishInformationActivity
import com.example.ft_publish.ui.PublishNeedLeaseHouseActivity
import com.example.ft_publish.ui.PublishTauntActivity
import com.example.ft_publish.ui.TheLawyerJoinedActivity
import com.example.lib_base.dialog.SimpleMessageDialog
import com.example.lib_base.dialog.SimpleMessageDialogOne
import com.example.lib_base.provider_impl.user.TheUserProvider
import com.example.lib_base.ui.BaseFragment

/**
 * Acts as its own click listener, so a single when over view ids handles every menu entry.
 */
class PublishFragment : BaseFragment(), View.OnClickListener {

    /**
     * initData looks up its views in this layout; each id there must resolve to a TextView, since
     * a null result fails at setOnClickListener.
     */
    override fun getContentLayoutId(): Int {
        return R.layout.fragment_publish
    }

    /**
     * Wires the 18 menu entries to onClick. requireView throws if the fragment has no view yet, so
     * this must run after the view is created; calling it again only re-registers the same
     * listener.
     */
    override fun initData() {
        super.initData()
        requireView().findViewById<TextView>(R.id.publish_house_sell_message).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.publish_jjr_house_sell_message).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.mLeaseHouseMessage).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.mjjrLeaseHouseMessage).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.toBuyHouse).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.mPublishNeedLeaseHouse).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.mTheLawyerJoined).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.mBrokerJoining).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.mFacilitator).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.mFacilitatorGood).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.publish_information_layout).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.publishAdvertising).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.tcLayout).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.fdExplain).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.fkExplain).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.lsExplain).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.jjrExplain).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.ffsExplain).setOnClickListener(this)
    }


    /**
     * Dispatches on view.id, and an id that matches no branch does nothing. Most branches build an
     * explicit Intent from the fragment's context and start it with the fragment's own
     * startActivity.
     */
    override fun onClick(view: View) {
        when (view.id) {
            // The landlord and broker sell entries open the same HouseSellMessageActivity and
            // differ only in the addRole extra, "landlord" here and "broker" for
            // publish_jjr_house_sell_message.
            R.id.publish_house_sell_message -> {
                startActivity(
                        Intent(context, HouseSellMessageActivity::class.java)
                                .apply { putExtra("addRole", "landlord") })
            }
            // The lease entries mirror the sell pair: both open LeaseHouseMessageActivity, with
            // addRole "landlord" here and "broker" for mjjrLeaseHouseMessage.
            R.id.mLeaseHouseMessage -> {
                startActivity(Intent(context, LeaseHouseMessageActivity::class.java)
                        .apply { putExtra("addRole", "landlord") })
            }
            R.id.publish_jjr_house_sell_message -> {
               startActivity(Intent(context, HouseSellMessageActivity::class.java)
                        .apply { putExtra("addRole", "broker") })
            }
            R.id.mjjrLeaseHouseMessage -> {
                startActivity(Intent(context, LeaseHouseMessageActivity::class.java)
                        .apply { putExtra("addRole", "broker") })
            }
            // The entries from here through mFacilitatorGood start their screen with no extras, so
            // each target works without any input from this fragment.
            R.id.toBuyHouse -> {
                startActivity(Intent(context, BuyHouseActivity::class.java))
            }
             R.id.mPublishNeedLeaseHouse -> {
                 startActivity(Intent(context, PublishNeedLeaseHouseActivity::class.java))
             }
            R.id.mTheLawyerJoined -> {
                 startActivity(Intent(context, TheLawyerJoinedActivity::class.java))
            }
            R.id.mBrokerJoining -> {
                startActivity(Intent(context, BrokerJoiningActivity::class.java))
            }
            R.id.mFacilitator -> {
                 startActivity(Intent(context, FacilitatorActivity::class.java))
            }
            R.id.mFacilitatorGood -> {
                 startActivity(Intent(context, FacilitatorGoodActivity::class.java))
            }
            // Shows a one-button message that the feature is not yet available. onVerify is empty,
            // so confirming starts nothing further, and context?.let skips the dialog when the
            // fragment has no context.
            R.id.anchor -> {
                context?.let {
                    SimpleMessageDialogOne(it, "本功能暂未开放，敬请期待！", object : SimpleMessageDialog.OnVerifyListener,SimpleMessageDialogOne.OnVerifyListener{
                        override fun onVerify() {

                        }
                    }).show()
                }

            }
            // Opens the information publishing form with no extras.
            R.id.publish_information_layout -> {
                startActivity(Intent(context, PublishInformationActivity::class.java))
            }
            // Advertising opens through TheUserProvider instead of an Intent built here;
            // context?.let skips the call when the fragment is detached.
            R.id.publishAdvertising -> {
                context?.let {
                    TheUserProvider.showAdvertisingActive(it)
                }
            }
            // The taunt entry starts PublishTauntActivity with no extras.
            R.id.tcLayout -> {
                startActivity(Intent(context, PublishTauntActivity::class.java))
            }

            // All notice branches open MyProtocolWebActivity. titles is the heading text and tag
            // names which role's notice is meant: land, caller, lawyer, broker, facilitator or
            // anchor.
            R.id.fdExplain -> {
                startActivity(Intent(context, MyProtocolWebActivity::class.java)
                        .apply {
                            putExtra("titles", "敬告房东书")
                            putExtra("tag", "land")
                        })
            }
            // Builds the same Intent as fdExplain, so either id opens the landlord notice with
            // identical extras.
            R.id.fdExplain2 -> {
                startActivity(Intent(context, MyProtocolWebActivity::class.java)
                        .apply {
                            putExtra("titles", "敬告房东书")
                            putExtra("tag", "land")
                        })
            }
            R.id.fkExplain -> {
                startActivity(Intent(context, MyProtocolWebActivity::class.java)
                        .apply {
                            putExtra("titles", "敬告访客书")
                            putExtra("tag", "caller")
                        })
            }
            // Matches the fkExplain branch exactly, so both ids lead to the caller notice.
            R.id.fkExplain2 -> {
                startActivity(Intent(context, MyProtocolWebActivity::class.java)
                        .apply {
                            putExtra("titles", "敬告访客书")
                            putExtra("tag", "caller")
                        })
            }
            R.id.lsExplain -> {
                startActivity(Intent(context, MyProtocolWebActivity::class.java)
                        .apply {
                            putExtra("titles", "敬告律师书")
                            putExtra("tag", "lawyer")
                        })
            }
            R.id.jjrExplain -> {
                startActivity(Intent(context, MyProtocolWebActivity::class.java)
                        .apply {
                            putExtra("titles", "敬告经纪书")
                            putExtra("tag", "broker")
                        })
            }
            R.id.ffsExplain -> {
                startActivity(Intent(context, MyProtocolWebActivity::class.java)
                        .apply {
                            putExtra("titles", "敬告服务商书")
                            putExtra("tag", "facilitator")
                        })
            }

            // Same pattern as the other notices, using the anchor heading and tag "anchor".
            R.id.zbExplain -> {
                startActivity(Intent(context, MyProtocolWebActivity::class.java)
                        .apply {
                            putExtra("titles", "敬告主播书")
                            putExtra("tag","anchor")
                        })
            }


        }
    }
}
