package com.example.ft_home.provider

import android.content.Context
import android.content.Intent
import com.example.ft_home.ui.AttorneyDetailsActivity
import com.example.ft_home.ui.BrokerHouseActivity
import com.example.ft_home.ui.BrokerInforActivity
import com.example.ft_home.ui.CommentEtActivity
import com.example.ft_home.ui.HouseDetailsActivity
import com.example.ft_home.ui.ServicePersonInformationActivity
import com.example.lib_base.provider.home.HomeProvider

/**
 * Every method here only builds an Intent and starts an Activity; each target screen reads the
 * id it loads from the "id" extra. Callers must pass an Activity context.
 */
class HomeProviderImpl : HomeProvider {
    override fun init(context: Context) {

    }

    /**
     * Opens the comment editor for the house, broker, lawyer or service provider with this id.
     */
    override fun showCommitActive(context: Context, id: String) {
        val intent1 = Intent(context, CommentEtActivity::class.java)
        intent1.putExtra("id", id)
        context.startActivity(intent1)
    }

    /**
     * BrokerHouseActivity lists the houses published by the user with this id.
     */
    override fun showBrokerHouseActive(context: Context, userId: String) {
        val intent1 = Intent(context, BrokerHouseActivity::class.java)
        intent1.putExtra("id", userId)
        context.startActivity(intent1)
    }

    override fun showHouseDetailsActive(context: Context, id: String) {
        val intent1 = Intent(context, HouseDetailsActivity::class.java)
        intent1.putExtra("id", id)
        context.startActivity(intent1)
    }

    override fun showFacilitatorActive(context: Context, id: String) {
        val intent1 = Intent(context, ServicePersonInformationActivity::class.java)
        intent1.putExtra("id", id)
        context.startActivity(intent1)
    }

    override fun showLawyerActive(context: Context, id: String) {
        val intent1 = Intent(context, AttorneyDetailsActivity::class.java)
        intent1.putExtra("id", id)
        context.startActivity(intent1)
    }

    override fun showBrokerInforActive(context: Context, id: String) {
        val intent1 = Intent(context, BrokerInforActivity::class.java)
        intent1.putExtra("id", id)
        context.startActivity(intent1)
    }
}
