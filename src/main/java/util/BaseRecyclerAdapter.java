/*
 * Generic RecyclerView adapter. Subclasses supply the item layout and bind each item, and they can
 * add a single header row by returning a non-zero layout from getHeaderLayoutId(). The header
 * count, 0 or 1, shifts every adapter position. getItemCount adds it, and onBindViewHolder
 * subtracts it before it indexes mItems and before it reports clicks. As a result the click
 * listener receives list indexes, not adapter positions. setDatas replaces the list and redraws
 * every row.
 */
package util;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * RecyclerView 通用适配器：子类给出条目布局并绑定数据。
 * getHeaderLayoutId() 返回非 0 时第 0 个位置是头部，数据从位置 1 开始。
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {

    /**
     * Item rows are reported as type 0, so this negative value marks only the header row.
     */
    private static final int TYPE_HEADER = -1;

    protected Context mContext;
    protected List<T> mItems;
    private OnItemClickListener mOnItemClickListener;

    public BaseRecyclerAdapter(Context context, List<T> items) {
        mContext = context;
        mItems = items;
    }

    protected abstract int getItemLayoutId(int viewType);

    protected abstract void bindData(RecyclerViewHolder holder, int position, T item);

    /** 头部布局，0 表示没有头部 */
    protected int getHeaderLayoutId() {
        return 0;
    }

    protected void bindHeader(RecyclerViewHolder holder, int position) {
    }

    public Context getContext() {
        return mContext;
    }

    public void setDatas(List<T> items) {
        mItems = items;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    protected void startToNewActivity(Class<?> clz) {
        mContext.startActivity(new Intent(mContext, clz));
    }

    private int headerCount() {
        return getHeaderLayoutId() != 0 ? 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 can be the header, and only when a header layout exists.
        return position < headerCount() ? TYPE_HEADER : 0;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty. Three items plus a header give 4, and a header with no list
        // gives 1.
        return (mItems == null ? 0 : mItems.size()) + headerCount();
    }

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The header inflates its own layout. Every other row asks the subclass for a layout by
        // view type.
        int layoutId = viewType == TYPE_HEADER ? getHeaderLayoutId() : getItemLayoutId(viewType);
        View view = LayoutInflater.from(mContext).inflate(layoutId, parent, false);
        return new RecyclerViewHolder(mContext, view);
    }

    @Override
    public void onBindViewHolder(final RecyclerViewHolder holder, int position) {
        if (getItemViewType(position) == TYPE_HEADER) {
            bindHeader(holder, position);
            return;
        }
        // Example: with a header, position 1 becomes index 0. Without a header, position and index
        // are equal.
        final int index = position - headerCount();
        if (mOnItemClickListener != null) {
            // A fresh listener is set on every bind so that the captured index matches the row
            // this recycled holder currently shows.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mOnItemClickListener.onItemClick(v, index);
                }
            });
        }
        // mItems must contain index. With a null list only the header can reach this point, and it
        // returns above.
        bindData(holder, index, mItems.get(index));
    }

    public interface OnItemClickListener {
        void onItemClick(View itemView, int pos);
    }
}
