/*
 * Bottom dialog from the change_portrait_items layout with a cancel row and a photo-album row,
 * both sending clicks to one onClick; every click closes the dialog, and only the album row then
 * calls the constructor's listener.
 */
package com.example.ft_user.dialog

import android.content.Context
import android.view.View
import android.widget.RelativeLayout
import com.example.ft_user.R
import com.example.lib_base.widget.SimpleBottomDialog

class ChangePortraitDialog(
    context: Context,
    val onPhotoAlbumClickListener: OnPhotoAlbumClickListener
) : SimpleBottomDialog(context), View.OnClickListener {


    interface OnPhotoAlbumClickListener {
        fun onPhotoAlbumClick()
    }

    val cancel: RelativeLayout by lazy { findViewById(R.id.cancel) }
    val toPhotoAlbum: RelativeLayout by lazy { findViewById(R.id.toPhotoAlbum) }


    override fun initView() {
        cancel.setOnClickListener(this)
        toPhotoAlbum.setOnClickListener(this)
    }

    override fun start() {

    }

    override fun dialogLayout(): Int {
        return R.layout.change_portrait_items
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.cancel -> {
                dismiss()
            }
            // The dialog is dismissed first, and only then is the caller told to open the album.
            R.id.toPhotoAlbum -> {
                dismiss()
                onPhotoAlbumClickListener.onPhotoAlbumClick()
            }
        }
    }
}
