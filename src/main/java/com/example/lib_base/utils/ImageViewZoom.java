/*
 * ImageView that tracks its own zoom and pan state in a Matrix, supporting animated button zoom
 * between 1x and 2x, pinch zoom clamped to 0.5x–2x, and panning. onLayout computes a
 * fit-and-center base matrix that becomes both imageMatrix and initMatrix and resets the scale
 * fields to 0, meaning "unset". A pinch is expected to start with startZoomingByPinchGesture,
 * which snapshots the matrix and current scale, followed by repeated zoomBy calls whose factor is
 * applied to that snapshot. panBy translates imageMatrix within limits derived from its current
 * scale, and the delegate is a static field shared by every instance.
 */
package com.example.lib_base.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.lib_base.R;

public class ImageViewZoom extends ImageView {

    private Context context;

    private float bitmapWidth, bitmapHeight;

    /**
     * imageMatrix is the live transform, savedMatrixForPinchZoom its snapshot at the start of a
     * pinch, and initMatrix the fitted base used to reset.
     */
    private Matrix imageMatrix, savedMatrixForPinchZoom, initMatrix;
    private boolean isZoomedIn;
    public float scale; // Zoom scale of the base image
    /**
     * myScale is the effective zoom relative to the base fit, 0 until the first zoom after layout
     * or a new image; myXTrans and myYTrans accumulate accepted pan distances.
     */
    private float myScale, myXTrans, myYTrans;
    private float baseScale; // Loading(Reset) scale of the base image
    /**
     * Counts pinch gestures since the last reset; zoomBy treats the first one (count 1) specially.
     */
    private int zoomCount;
    /**
     * View center, used as the pivot for the zoom animations.
     */
    private float centerX, centerY;
    public ImageViewZoom(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        init();
    }

    public ImageViewZoom(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    public ImageViewZoom(Context context) {
        super(context);
        this.context = context;
        init();
    }

    private void init() {
        isZoomedIn = false;
        this.setScaleType(ScaleType.FIT_CENTER);
        imageMatrix = new Matrix();
        savedMatrixForPinchZoom = new Matrix();
        initMatrix = new Matrix();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (this.getDrawable() == null)
            return;

        // Recomputed on every layout so the pivot and base fit follow size changes; the early
        // return above skips this while no drawable is set.
        centerX = this.getWidth() / 2.0f;
        centerY = this.getHeight() / 2.0f;
        getProperBaseMatrix(imageMatrix);
        setImageMatrix(imageMatrix);

        myScale = 0;
        scale = 0;
        zoomCount = 0;
    }

    public void setImageUrl(String path1, String path2) {
        zoomCount = 0;
        scale = 0;
        myScale = 0;
        isZoomedIn = false;
        // Only when the release string equals "1.5" is the base matrix recomputed here instead of
        // waiting for the next layout.
        if (Build.VERSION.RELEASE.equals("1.5")) {
            getProperBaseMatrix(imageMatrix);
            setImageMatrix(imageMatrix);
        }
        Glide.with(context.getApplicationContext())
                .load(path2)
                .placeholder(R.drawable.base_camera)
                .into(this);
    }

    public void zoomIn() {
        // A scale of 0 means no zoom has happened yet, so the animation starts from 1x.
        if (myScale == 0.0f) {
            myScale = 1.0f;
        }
        Animation ani = new ScaleAnimation(myScale, 2, myScale, 2,
                centerX, centerY);
        ani.setFillAfter(true);
        ani.setFillBefore(true);
        ani.setDuration(400);
        // The matrix is reset to the base fit and the 2x enlargement is carried by the animation,
        // which fillAfter keeps applied after it ends.
        setImageMatrix(initMatrix);
        this.startAnimation(ani);

        isZoomedIn = true;
        scale = 2;
        myScale = 2;
        zoomCount = 0;
        myXTrans = 0;
        myYTrans = 0;
        imageMatrix.set(initMatrix);
    }

    public void zoomOut() {
        // An unset scale is treated as 2x, and anything at or below 1x starts from 1x so the
        // animation never grows the image on zoom out.
        if (myScale == 0.0f) {
            myScale = 2.0f;
        } else if (myScale <= 1.0f) {
            myScale = 1.0f;
        }
        Animation ani = new ScaleAnimation(myScale, 1, // fromXScale,
                // toXScale
                myScale, 1, centerX, centerY
        );
        ani.setFillAfter(true);
        ani.setFillBefore(true);
        ani.setDuration(400);
        this.setImageMatrix(initMatrix);
        this.startAnimation(ani);

        isZoomedIn = false;
        scale = 1f;
        myScale = 1;

        zoomCount = 0;
        myXTrans = 0;
        myYTrans = 0;
        imageMatrix.set(initMatrix);
    }

    public void startZoomingByPinchGesture() {
        savedMatrixForPinchZoom.set(imageMatrix);
        zoomCount += 1;
        scale = myScale;
    }

    public void zoomBy(float scaleFactor, PointF midPoint) {
        if (scaleFactor == 1)
            return;

        // On the first pinch after a reset, a view already at 2x ignores growing and clamps
        // shrinking to at least 0.25, giving a scale of 0.5x–2x (factor 0.5 gives 1x); otherwise
        // the factor itself is clamped to 0.5–2.
        if (zoomCount == 1) {
            if (isZoomedIn) {
                if (scaleFactor > 1) {
                    zoomCount = 0;
                    myXTrans = 0;
                    myYTrans = 0;
                    return;
                }
                if (scaleFactor <= 0.25) {
                    scaleFactor = 0.25f;
                }
                scale = scaleFactor * 2;
                myScale = scale;

            } else {
                if (scaleFactor >= 2) {
                    scaleFactor = 2;
                } else if (scaleFactor <= 0.5) {
                    scaleFactor = 0.5f;
                }
                scale = scaleFactor;
                myScale = scale;
            }
        } else {
            // Later pinches stop at the limits, then rescale the factor so the result lands
            // exactly on them: with scale 1.5 and factor 1.6, myScale 2.4 becomes 2 and the factor
            // becomes 2/1.5 ≈ 1.33; with scale 0.8 and factor 0.5 it becomes 0.5 with factor
            // 0.625.
            if (scaleFactor > 1 && myScale >= 2) {
                return;
            } else if (scaleFactor < 1 && myScale <= 0.5) {
                return;
            }

            myScale = scale * scaleFactor;
            isZoomedIn = false;
            if (myScale > 2) {
                scaleFactor = 2f / scale;
                myScale = 2f;

                // Reaching 2x marks the view as zoomed in and resets the pinch count, so the next
                // pinch goes through the first-pinch branch above.
                zoomCount = 0;
                myXTrans = 0;
                myYTrans = 0;
                isZoomedIn = true;

            } else if (myScale < 0.5) {
                scaleFactor = 0.5f / scale;
                myScale = 0.5f;
            }
        }
        // The factor is applied to the snapshot, not to the live matrix, so it is relative to
        // where the gesture began.
        imageMatrix.set(savedMatrixForPinchZoom);

        imageMatrix.postScale(scaleFactor, scaleFactor, midPoint.x, midPoint.y);
        setImageMatrix(imageMatrix);

        // The clamped scale is reported after every effective pinch step.
        delegate.setZoomBtnEnable(myScale);

    }

    public void panBy(float x, float y) {
        myXTrans += x;
        myYTrans += y;

        float imageViewWidth = this.getWidth();
        float imageViewHeight = this.getHeight();

        float[] mValues = new float[9];
        imageMatrix.getValues(mValues);
        float transX = mValues[2];
        float transY = mValues[5];
        float baseScale_x = mValues[0];
        float baseScale_y = mValues[4];

        // Allowed leftward or upward travel is one view width or height, multiplied by the current
        // scale over the base fit when that ratio exceeds 1.
        float maxTransX = Math.max(baseScale_x / baseScale, 1) * imageViewWidth;
        float maxTransY = Math.max(baseScale_y / baseScale, 1) * imageViewHeight;

        // A pan is accepted only while the accumulated offset stays under half the view size and
        // the translation stays above the negative limit; a rejected pan is taken back out of the
        // accumulators.
        if (transX + x > -maxTransX && Math.abs(myXTrans) < imageViewWidth / 2
                && transY + y > -maxTransY
                && Math.abs(myYTrans) < imageViewHeight / 2) {
            if (isZoomedIn) {
                // When zoomed in the image moves half the requested distance, while myXTrans and
                // myYTrans still count the full amount.
                imageMatrix.postTranslate(x / 2, y / 2);
            } else {
                imageMatrix.postTranslate(x, y);
            }
        } else {
            myXTrans -= x;
            myYTrans -= y;
        }
        setImageMatrix(imageMatrix);
    }

    private void getProperBaseMatrix(   Matrix imageMatrix) {
        Drawable drawable = this.getDrawable();
        if (drawable instanceof BitmapDrawable) {
            Bitmap bm = ((BitmapDrawable) drawable).getBitmap();
            float vWidth = this.getWidth();
            float vHeight = this.getHeight();

            bitmapWidth = bm.getWidth();
            bitmapHeight = bm.getHeight();
            float[] mValues = new float[9];
            imageMatrix.getValues(mValues);
            float m_scale_x = mValues[0];
            float m_scale_y = mValues[4];

            float[] mValues1 = new float[9];
            savedMatrixForPinchZoom.getValues(mValues1);
            float n_scale_x = mValues1[0];
            float n_scale_y = mValues1[4];
            float n_scale_x1, n_scale_y1;

            // Carries over the zoom ratio between the live matrix and the pinch snapshot, falling
            // back to 1 when the snapshot scale is zero.
            if (n_scale_x == 0) {
                n_scale_x1 = 1;
            } else {
                n_scale_x1 = m_scale_x / n_scale_x;
            }
            if (n_scale_y == 0) {
                n_scale_y1 = 1;
            } else {
                n_scale_y1 = m_scale_y / n_scale_y;
            }

            imageMatrix.reset();
            // Fit-center scale: for a 1080x1920 view and a 2160x1080 bitmap this is min(0.5, 1.78)
            // = 0.5, and the image is then offset by (0, 690) to center it vertically.
            float scale = Math.min(vWidth / bitmapWidth, vHeight / bitmapHeight);
            this.baseScale = scale;
            imageMatrix.postScale(scale * n_scale_x1, scale * n_scale_y1);
            imageMatrix.postTranslate((vWidth - bitmapWidth * scale)
                    / 2F, (vHeight - bitmapHeight * scale) / 2F);

            myXTrans = 0;
            myYTrans = 0;

            // Both the snapshot and the reset matrix start from the fitted result.
            savedMatrixForPinchZoom.set(imageMatrix);
            initMatrix.set(imageMatrix);
        }
    }


    public interface ImageViewDelegate{
        void setZoomBtnEnable(float myScale);
    }
    public static ImageViewDelegate delegate;

    public ImageViewDelegate getDelegate() {
        return delegate;
    }

    public void setDelegate(ImageViewDelegate delegate) {
        ImageViewZoom.delegate = delegate;
    }
}
