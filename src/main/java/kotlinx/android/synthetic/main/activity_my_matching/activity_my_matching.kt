package kotlinx.android.synthetic.main.activity_my_matching

import android.app.Activity
import androidx.recyclerview.widget.RecyclerView
import com.example.ft_user.R
import com.kennyc.view.MultiStateView

// The view accessors the kotlin-android-extensions plugin generates for res/layout/activity_my_matching.xml,
// written by hand (the plugin does not run here): only the views MyMatchingActivity uses, each looked up
// by its id.

val Activity.MyMatchingRc: RecyclerView
    get() = findViewById(R.id.MyMatchingRc)

val Activity.mMultiStateViews01: MultiStateView
    get() = findViewById(R.id.mMultiStateViews01)
