package kotlinx.android.synthetic.main.activity_deal_house

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.example.ft_user.R

// The view accessors the kotlin-android-extensions plugin generates for res/layout/activity_deal_house.xml,
// written by hand (the plugin does not run here): only the views DealHouseActivity uses, each looked up
// by its id.

val Activity.mDealHouseRc: RecyclerView
    get() = findViewById(R.id.mDealHouseRc)
