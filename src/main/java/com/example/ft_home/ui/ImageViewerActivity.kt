/*
 * Displays one image that can be zoomed with two buttons or a pinch and moved by dragging; the
 * back view closes the screen. initData hands the small and large URLs from the intent to
 * ImageViewZoom. It sends each touch on that view to a pinch detector, and to a drag detector only
 * while no pinch is running. ImageViewZoom calls setZoomBtnEnable through its delegate to keep the
 * buttons in step with its scale.
 */
package com.example.ft_home.ui

import android.annotation.SuppressLint
import android.graphics.PointF
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.example.ft_home.R
import com.example.ht.mytest02.ui.activity.BaseActivity
import com.example.lib_base.utils.ImageViewZoom

/**
 * 查看大图：extras "avator_small"（可无）与 "avator_large"，显示大图；
 * 放大/缩小按钮、双指缩放、拖动平移，返回关闭。
 */
class ImageViewerActivity : BaseActivity(), View.OnClickListener, ImageViewZoom.ImageViewDelegate {

    val back: RelativeLayout by lazy { findViewById(R.id.back) }
    val mImageViewZoom: ImageViewZoom by lazy { findViewById(R.id.mImageViewZoom) }
    val zoomIn: TextView by lazy { findViewById(R.id.zoomIn) }
    val zoomOut: TextView by lazy { findViewById(R.id.zoomOut) }

    /** Product of the scale steps since the pinch began, which zoomBy expects. */
    private var pinchFactor = 1f

    override fun initContentLayoutId(): Int {
        return R.layout.activity_image_viewer
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initData() {
        super.initData()
        back.setOnClickListener(this)
        zoomIn.setOnClickListener(this)
        zoomOut.setOnClickListener(this)
        mImageViewZoom.setDelegate(this)
        mImageViewZoom.setImageUrl(
            intent.getStringExtra("avator_small"),
            intent.getStringExtra("avator_large")
        )

        val scaleDetector = ScaleGestureDetector(this,
            object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
                override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
                    // Resets the running product so each pinch is measured from the scale it began
                    // at; without this, a second pinch would compound the first.
                    pinchFactor = 1f
                    mImageViewZoom.startZoomingByPinchGesture()
                    return true
                }

                override fun onScale(detector: ScaleGestureDetector): Boolean {
                    // scaleFactor is relative to the previous event, so it is multiplied in: steps
                    // of 1.1 then 1.2 give 1.32 overall.
                    pinchFactor *= detector.scaleFactor
                    mImageViewZoom.zoomBy(pinchFactor, PointF(detector.focusX, detector.focusY))
                    return true
                }
            })
        val panDetector = GestureDetector(this, object : GestureDetector.SimpleOnGestureListener() {
            override fun onScroll(
                e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float
            ): Boolean {
                // onScroll distances are the old position minus the new one, so they are negated
                // to move the image with the finger.
                mImageViewZoom.panBy(-distanceX, -distanceY)
                return true
            }
        })
        mImageViewZoom.setOnTouchListener { _, event ->
            scaleDetector.onTouchEvent(event)
            // Drags are ignored during a pinch, so two moving fingers do not also pan the image.
            if (!scaleDetector.isInProgress) {
                panDetector.onTouchEvent(event)
            }
            true
        }
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.back -> finish()
            R.id.zoomIn -> {
                mImageViewZoom.zoomIn()
                // The buttons pass fixed scales: after zoomIn only zoom-out stays enabled, and
                // after zoomOut only zoom-in does.
                setZoomBtnEnable(2f)
            }
            R.id.zoomOut -> {
                mImageViewZoom.zoomOut()
                setZoomBtnEnable(1f)
            }
        }
    }

    /**
     * The view zooms between 0.5x and 2x: at 2x there is nothing left to zoom in, at 1x or less
     * the button zoom-out has nothing to undo.
     */
    override fun setZoomBtnEnable(myScale: Float) {
        zoomIn.isEnabled = myScale < 2f
        zoomOut.isEnabled = myScale > 1f
    }
}
