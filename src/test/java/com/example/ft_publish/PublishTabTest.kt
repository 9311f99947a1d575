/*
 * Signs in, switches the main screen to the publish tab and clicks every entry of that tab in
 * turn. For each entry it checks that the expected activity is started and survives setup. For
 * some entries it also checks that the intent carries the right role, or the right notice title
 * and tag. The local helper open does the click, finds the intent through started, builds the
 * screen from that intent and returns the requested extras in the order they were named.
 */
package com.example.ft_publish

import android.app.Activity
import android.view.View
import com.example.TestServer
import com.example.ft_main.MainScreenTest.Companion.logIn
import com.example.ft_main.MainScreenTest.Companion.started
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
import com.example.ft_user.ui.ModificationAdvActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PublishTabTest {
    /**
     * Reads TestServer.server when the test instance is created, so whatever that access sets up
     * is in place before logIn runs.
     */
    init { TestServer.server }

    @Test
    fun eachEntryOfThePublishTabOpensItsScreen() {
        val main = logIn("13707000031")
        main.findViewById<View>(R.id.action_publish).performClick()
        // single fails unless exactly one PublishFragment is attached, and requireView throws if
        // the tab's view has not been created by the click.
        val tab = main.supportFragmentManager.fragments.filterIsInstance<PublishFragment>().single().requireView()
        // With no extras named, open returns an empty list, so the calls that ignore its result
        // only check that the screen starts and sets up.
        fun open(entry: Int, screen: Class<out Activity>, vararg extras: String): List<String?> {
            tab.findViewById<View>(entry).performClick()
            val intent = started(screen)
            // setup drives the activity through create, start and resume, so a crash in any
            // screen's startup fails this test.
            Robolectric.buildActivity(screen, intent).setup()
            return extras.map { intent.getStringExtra(it) }
        }
        // The same screen is reached from two entries, and only the addRole extra tells them
        // apart, for example landlord here and broker on the next line.
        assertEquals(listOf("landlord"), open(R.id.publish_house_sell_message, HouseSellMessageActivity::class.java, "addRole"))
        assertEquals(listOf("broker"), open(R.id.publish_jjr_house_sell_message, HouseSellMessageActivity::class.java, "addRole"))
        assertEquals(listOf("landlord"), open(R.id.mLeaseHouseMessage, LeaseHouseMessageActivity::class.java, "addRole"))
        assertEquals(listOf("broker"), open(R.id.mjjrLeaseHouseMessage, LeaseHouseMessageActivity::class.java, "addRole"))
        open(R.id.toBuyHouse, BuyHouseActivity::class.java)
        open(R.id.mPublishNeedLeaseHouse, PublishNeedLeaseHouseActivity::class.java)
        open(R.id.mTheLawyerJoined, TheLawyerJoinedActivity::class.java)
        open(R.id.mBrokerJoining, BrokerJoiningActivity::class.java)
        open(R.id.mFacilitator, FacilitatorActivity::class.java)
        open(R.id.mFacilitatorGood, FacilitatorGoodActivity::class.java)
        open(R.id.publish_information_layout, PublishInformationActivity::class.java)
        open(R.id.publishAdvertising, ModificationAdvActivity::class.java)
        open(R.id.tcLayout, PublishTauntActivity::class.java)
        // Every notice entry opens the one web screen; for example fdExplain must pass titles
        // 敬告房东书 and tag land.
        for ((entry, notice) in listOf(R.id.fdExplain to listOf("敬告房东书", "land"), R.id.fkExplain to listOf("敬告访客书", "caller"),
                R.id.lsExplain to listOf("敬告律师书", "lawyer"), R.id.jjrExplain to listOf("敬告经纪书", "broker"),
                R.id.ffsExplain to listOf("敬告服务商书", "facilitator")))
            assertEquals(notice, open(entry, MyProtocolWebActivity::class.java, "titles", "tag"))
    }
}
