/*
 * Backs the row count with mDataList and leaves view holder creation and binding to subclasses;
 * data changes go through setDataList, which refreshes every row.
 */
package adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * RecyclerView 列表适配器基类。mDataList 始终是同一个对象，setDataList 只替换其中的内容，
 * 所以子类在构造时保存的引用（如 SchoolAreaDetailsAdapter.mList）一直有效。
 */
public abstract class ListBaseAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected Context mContext;
    protected ArrayList<T> mDataList = new ArrayList<T>();

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * 获得数据列表（返回的就是内部列表，改动它后需自行通知刷新）
     */
    public List<T> getDataList() {
        return mDataList;
    }

    /**
     * 设置数据列表：先清空再添加，然后刷新
     */
    public void setDataList(Collection<T> list) {
        mDataList.clear();
        // Passing getDataList() itself leaves the list empty, since clear runs before addAll; a
        // null collection makes addAll throw.
        mDataList.addAll(list);
        notifyDataSetChanged();
    }
}
