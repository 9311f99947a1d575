package com.example.lib_base.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 通用的 RecyclerView 适配器
 * <p>
 * 子类通过 {@link #getItemViewType(int, Object)} 返回条目的布局 id（同时作为 viewType），
 * 通过 {@link #onCreateViewHolder(View, int)} 为已加载的布局创建 ViewHolder。
 * 条目的点击、长按交给 {@link AdapterListener}。
 */
public abstract class SimpleRecyclerAdapter<T> extends RecyclerView.Adapter<SimpleRecyclerAdapter.ViewHolder<T>> {

    /**
     * 数据集合，子类和外部都可以直接读写；直接修改后需自己调用 notify 方法
     */
    public final List<T> mDataList;

    private AdapterListener<T> mListener;

    public SimpleRecyclerAdapter() {
        this(null);
    }

    public SimpleRecyclerAdapter(AdapterListener<T> listener) {
        this.mDataList = new ArrayList<>();
        this.mListener = listener;
    }

    /**
     * 得到布局的类型，返回的是条目的布局 id
     */
    @Override
    public int getItemViewType(int position) {
        return getItemViewType(position, mDataList.get(position));
    }

    /**
     * 得到布局的类型
     *
     * @param position 坐标
     * @param data     当前的数据
     * @return 条目的布局 id（xml 文件的 id）
     */
    public abstract int getItemViewType(int position, T data);

    /**
     * 创建一个 ViewHolder：按 viewType 加载布局，并把条目的点击、长按转给监听器
     */
    @NonNull
    @Override
    public ViewHolder<T> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // viewType 就是布局 id
        View root = inflater.inflate(viewType, parent, false);
        final ViewHolder<T> holder = onCreateViewHolder(root, viewType);

        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getBindingAdapterPosition();
                if (mListener != null && pos != RecyclerView.NO_POSITION) {
                    mListener.onItemClick(holder, mDataList.get(pos));
                }
            }
        });
        root.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                int pos = holder.getBindingAdapterPosition();
                if (mListener != null && pos != RecyclerView.NO_POSITION) {
                    mListener.onItemLongClick(holder, mDataList.get(pos));
                    return true;
                }
                return false;
            }
        });
        return holder;
    }

    /**
     * 得到一个新的 ViewHolder
     *
     * @param root     已加载的条目布局
     * @param viewType 布局类型，即布局 id
     */
    public abstract ViewHolder<T> onCreateViewHolder(View root, int viewType);

    /**
     * 绑定数据到 ViewHolder 上
     */
    @Override
    public void onBindViewHolder(@NonNull ViewHolder<T> holder, int position) {
        T data = mDataList.get(position);
        holder.bind(data);
    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * 插入一条数据并通知插入
     */
    public void add(T data) {
        mDataList.add(data);
        notifyItemInserted(mDataList.size() - 1);
    }

    /**
     * 插入一堆数据并通知这段集合更新
     */
    public void add(Collection<T> dataList) {
        if (dataList != null && dataList.size() > 0) {
            int startPos = mDataList.size();
            mDataList.addAll(dataList);
            notifyItemRangeInserted(startPos, dataList.size());
        }
    }

    /**
     * Where data itself (the same object, not an equal one) stands in the list now, or -1 once it
     * is gone, e.g. when a reply arrives after the list was reloaded.
     */
    public int indexOfItem(T data) {
        for (int i = 0; i < mDataList.size(); i++) {
            if (mDataList.get(i) == data) return i;
        }
        return -1;
    }

    /**
     * 删除所有数据
     */
    public void clear() {
        mDataList.clear();
        notifyDataSetChanged();
    }

    public AdapterListener<T> getListener() {
        return mListener;
    }

    /**
     * 设置条目点击、长按的监听
     */
    public void setListener(AdapterListener<T> listener) {
        this.mListener = listener;
    }

    /**
     * 自定义的 ViewHolder
     */
    public static abstract class ViewHolder<T> extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * 用于绑定数据的触发
         */
        void bind(T data) {
            onBind(data);
        }

        /**
         * 当触发绑定数据的时候的回调，必须复写
         */
        public abstract void onBind(T data);
    }

    /**
     * 条目点击、长按的监听器
     */
    public interface AdapterListener<T> {
        // 当 Cell 点击的时候触发
        void onItemClick(ViewHolder holder, T data);

        // 当 Cell 长按时触发
        void onItemLongClick(ViewHolder holder, T data);
    }

    /**
     * 对回调接口做一次实现，子类只需复写需要的方法
     */
    public static abstract class AdapterListenerImpl<T> implements AdapterListener<T> {

        @Override
        public void onItemClick(ViewHolder holder, T data) {
        }

        @Override
        public void onItemLongClick(ViewHolder holder, T data) {
        }
    }
}
