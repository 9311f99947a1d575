/*
 * Bottom sheet that offers the photo album or the camera as a photo source and reports the choice
 * to a listener. The shared click handler dismisses the dialog first and then calls back, while
 * cancel only dismisses.
 */
package com.example.ft_publish.dialog

import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import com.example.ft_publish.R
import com.example.lib_base.widget.SimpleBottomDialog

class SelectIvDialog(context: Context, val mOnSelectPhotoClickListener: OnSelectPhotoClickListener) :
    SimpleBottomDialog(context), View.OnClickListener {

    val cancel: RelativeLayout by lazy { findViewById(R.id.cancel) }
    val toPhotoAlbum: RelativeLayout by lazy { findViewById(R.id.toPhotoAlbum) }
    val takePicture: RelativeLayout by lazy { findViewById(R.id.takePicture) }

    override fun dialogLayout(): Int {
        return R.layout.select_iv_dialog_layout
    }

    override fun start() {

    }

    /**
     * One handler serves all three rows and branches on the view id.
     */
    override fun initView() {
        cancel.setOnClickListener(this)
        toPhotoAlbum.setOnClickListener(this)
        takePicture.setOnClickListener(this)
    }

    override fun onClick(view: View) {
        // Any id other than the three handled here is ignored, and the dialog stays open.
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
        }
    }

    /**
     * Each method fires at most once per tap, and only after the dialog has been dismissed.
     */
    interface OnSelectPhotoClickListener {
        fun onPhotoAlbumClick()
        fun onTakePicture()
    }

}
