/*
 * Shows already uploaded image urls as a grid of square cells built in code, ending with an add
 * cell while fewer than the maximum are shown. The screen hands the adapter urls through setData
 * and a limit through setMaxImgSize, and each call rebuilds the whole grid. Every tap is passed
 * back through ImagePickHttp, and the adapter never changes its own list, so the screen must call
 * setData again after it adds or removes an url.
 */
package com.example.lib_base.imagepicker;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

/**
 * 已上传图片（网络地址）的九宫格：每张图片一格，未满 maxImgSize 时最后多一格"添加"。
 * Tapping an image reports its url, tapping the add cell reports null, both with the id the
 * adapter was made with.
 */
public class ImageHttpPickRecyclerViewAdapter extends RecyclerView.Adapter<ImageHttpPickRecyclerViewAdapter.ViewHolder> {

    private static final int TYPE_IMAGE = 0;
    private static final int TYPE_ADD = 1;

    private final Context mContext;
    private final ImagePickHttp mImagePickHttp;
    private final int mRecycleViewId;
    private final List<String> mData = new ArrayList<>();
    /**
     * Default limit of nine cells; with nine or more urls no add cell appears.
     */
    private int mMaxImgSize = 9;

    public ImageHttpPickRecyclerViewAdapter(Context context, ImagePickHttp imagePickHttp) {
        this(context, imagePickHttp, 0);
    }

    public ImageHttpPickRecyclerViewAdapter(Context context, ImagePickHttp imagePickHttp, int recycleViewId) {
        this.mContext = context;
        this.mImagePickHttp = imagePickHttp;
        this.mRecycleViewId = recycleViewId;
    }

    /**
     * Shows these urls in place of the current ones (the list is copied).
     */
    public void setData(List<String> data) {
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    public void setMaxImgSize(int maxImgSize) {
        this.mMaxImgSize = maxImgSize;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The add cell takes a slot only while there is room: 3 urls with a limit of 9 give 4
        // cells, 9 urls give 9, and an empty list with a limit of 0 gives none.
        return mData.size() < mMaxImgSize ? mData.size() + 1 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        return position < mData.size() ? TYPE_IMAGE : TYPE_ADD;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int pad = dp(4);
        // The cell matches the column width and SquareLayout makes its height equal, so the column
        // width alone decides the cell size.
        SquareLayout cell = new SquareLayout(mContext);
        cell.setLayoutParams(new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        cell.setPadding(pad, pad, pad, pad);

        ImageView image = new ImageView(mContext);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cell.addView(image, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        TextView mark = new TextView(mContext);
        // The overlay is chosen once per holder; RecyclerView reuses holders only at positions of
        // the same view type, so an add holder never shows an url and an image holder never shows
        // the plus.
        if (viewType == TYPE_ADD) {
            mark.setText("+");
            mark.setTextSize(32);
            mark.setTextColor(Color.parseColor("#999999"));
            mark.setGravity(Gravity.CENTER);
            mark.setBackgroundColor(Color.parseColor("#F2F2F2"));
            cell.addView(mark, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            // Small delete mark in the top right corner; a tap anywhere on the cell removes it.
            mark.setText("×");
            mark.setTextColor(Color.WHITE);
            mark.setGravity(Gravity.CENTER);
            mark.setBackgroundColor(Color.parseColor("#80000000"));
            cell.addView(mark, new FrameLayout.LayoutParams(dp(20), dp(20), Gravity.TOP | Gravity.END));
        }
        return new ViewHolder(cell, image);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Listeners are set again on every bind because holders are reused for other positions;
        // the url is captured in a final local, so a click reports the url bound now, not a later
        // one.
        if (getItemViewType(position) == TYPE_ADD) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mImagePickHttp.openPickImage(null, mRecycleViewId);
                }
            });
        } else {
            final String url = mData.get(position);
            Glide.with(mContext).load(url).into(holder.image);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mImagePickHttp.openPickImage(url, mRecycleViewId);
                }
            });
        }
    }

    /**
     * Converts dp to pixels, rounding to nearest: at density 2.75, dp(4) is 11 + 0.5, truncated to
     * 11, and dp(20) is 55.5, truncated to 55.
     */
    private int dp(int value) {
        return (int) (value * mContext.getResources().getDisplayMetrics().density + 0.5f);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        ViewHolder(View itemView, ImageView image) {
            super(itemView);
            this.image = image;
        }
    }

    /**
     * A cell as tall as it is wide.
     */
    static class SquareLayout extends FrameLayout {
        SquareLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Measuring with the width spec for both dimensions gives the cell its own width as
            // height, whatever height the parent offered.
            super.onMeasure(widthMeasureSpec, widthMeasureSpec);
        }
    }
}
