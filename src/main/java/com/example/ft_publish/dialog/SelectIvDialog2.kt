/*
 * Bottom sheet that offers album, camera or video as a source, with its own layout and its own
 * listener interface. Each choice dismisses the dialog and then calls back, while cancel only
 * dismisses.
 */
package com.example.ft_publish.dialog

import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import com.example.ft_publish.R
import com.example.lib_base.widget.SimpleBottomDialog

class SelectIvDialog2(context: Context, val mOnSelectPhotoClickListener: OnSelectPhotoClickListener) :
    SimpleBottomDialog(context), View.OnClickListener {

    val cancel: RelativeLayout by lazy { findViewById(R.id.cancel) }
    val toPhotoAlbum: RelativeLayout by lazy { findViewById(R.id.toPhotoAlbum) }
    val takePicture: RelativeLayout by lazy { findViewById(R.id.takePicture) }
    /**
     * This id must exist in select_iv_dialog_layout2. The lookup is lazy, so a missing view would
     * fail only when initView first touches it.
     */
    val videoLayout: RelativeLayout by lazy { findViewById(R.id.videoLayout) }

    override fun dialogLayout(): Int {
        return R.layout.select_iv_dialog_layout2
    }

    override fun start() {

    }

    override fun initView() {
        cancel.setOnClickListener(this)
        toPhotoAlbum.setOnClickListener(this)
        takePicture.setOnClickListener(this)
        videoLayout.setOnClickListener(this)
    }

    /**
     * Dismissal comes before each callback, and unknown ids fall through with no effect.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.cancel -> dismiss()
            R.id.toPhotoAlbum -> {
                dismiss()
                mOnSelectPhotoClickListener.onPhotoAlbumClick()
            }
            R.id.takePicture -> {
                dismiss()
                mOnSelectPhotoClickListener.onTakePicture()
            }
            R.id.videoLayout -> {
                dismiss()
                mOnSelectPhotoClickListener.onSelectVideo()
            }
        }
    }

    /**
     * This interface is separate from the same-named one in SelectIvDialog, so a listener must
     * implement each interface to serve both dialogs.
     */
    interface OnSelectPhotoClickListener {
        fun onPhotoAlbumClick()
        fun onTakePicture()
        fun onSelectVideo()
    }

}
