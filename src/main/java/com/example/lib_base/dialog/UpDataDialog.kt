/*
 * A bottom dialog that lets the user choose between an image and a video. The two choice rows each
 * dismiss the dialog first and then call the matching OnSelectResourceListener method, while
 * cancel only dismisses. The rows are found lazily by id in base_updata_dialog, so they resolve
 * only after that layout is set.
 */
package com.example.lib_base.dialog

import android.content.Context
import android.widget.RelativeLayout
import com.example.lib_base.R
import com.example.lib_base.widget.SimpleBottomDialog

class UpDataDialog constructor(context: Context, val mOnSelectResourceListener: OnSelectResourceListener): SimpleBottomDialog(context) {
    val cancel: RelativeLayout by lazy { findViewById<RelativeLayout>(R.id.cancel)}
    val ivSelect: RelativeLayout by lazy { findViewById<RelativeLayout>(R.id.ivSelect)}
    val videoSelect: RelativeLayout by lazy { findViewById<RelativeLayout>(R.id.videoSelect)}

    override fun initView() {
        cancel.setOnClickListener {
            dismiss()
        }
        ivSelect.setOnClickListener {
            dismiss()
            mOnSelectResourceListener.selectIv()
        }
        videoSelect.setOnClickListener {
            dismiss()
            mOnSelectResourceListener.selectVideo()
        }
    }

    override fun dialogLayout(): Int {
        return R.layout.base_updata_dialog
    }

    /**
     * Left empty because nothing here depends on input: all fixed content comes from the layout,
     * and all click wiring happens in initView.
     */
    override fun start() {

    }

    interface OnSelectResourceListener {
        fun  selectIv()
        fun  selectVideo()
    }
}
