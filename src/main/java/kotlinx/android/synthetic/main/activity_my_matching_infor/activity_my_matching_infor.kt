package kotlinx.android.synthetic.main.activity_my_matching_infor

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.ft_user.R

// The view accessors the kotlin-android-extensions plugin generates for res/layout/activity_my_matching_infor.xml,
// written by hand (the plugin does not run here): only the views MyMatchingInforActivity uses, each looked up
// by its id.

val Activity.mAddWX: View
    get() = findViewById(R.id.mAddWX)

val Activity.mToIM: View
    get() = findViewById(R.id.mToIM)

val Activity.mTelephoneCounseling: View
    get() = findViewById(R.id.mTelephoneCounseling)

val Activity.mMatchingInforRc: RecyclerView
    get() = findViewById(R.id.mMatchingInforRc)

val Activity.icon: ImageView
    get() = findViewById(R.id.icon)

val Activity.nameTv: TextView
    get() = findViewById(R.id.nameTv)

val Activity.nameTv2: TextView
    get() = findViewById(R.id.nameTv2)

val Activity.phoneTv2: TextView
    get() = findViewById(R.id.phoneTv2)

val Activity.wxTv2: TextView
    get() = findViewById(R.id.wxTv2)

val Activity.contentTv: TextView
    get() = findViewById(R.id.contentTv)
