package com.example.lib_base.ext

import android.graphics.Bitmap
import com.bumptech.glide.request.RequestListener

/**
 * Narrows Glide's RequestListener to nullable Bitmap results, adding no members.
 */
interface CustomRequestListener : RequestListener<Bitmap ?>{

}
