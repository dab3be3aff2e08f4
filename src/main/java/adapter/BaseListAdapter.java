/*
 * Keeps a list of items for a recycler-style adapter and tells the view about each change to it.
 * Replacing or clearing the list reports a whole-data change. Appending reports only the inserted
 * range, so existing rows keep their positions. The item count is the list size.
 */
package adapter;

import android.content.Context;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class BaseListAdapter<T> extends BaseAdapter {
    /**
     * getDataList returns this same list, so a caller that edits it directly skips the
     * notifications below.
     */
    protected ArrayList<T> mDataList = new ArrayList<T>();
    protected Context mContext;
    protected int mScreenWidth;
    public void setScreenWidth(int width){
        mScreenWidth=width;
    }
    @Override
    public BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(BaseRecyclerViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return mDataList.size();
    }

    /**
     * 获得数据列表
     */
    public List<T> getDataList() {
        return mDataList;
    }


    /**
     * 设置数据列表
     */
    public void setDataList(ArrayList<T> list) {
        mDataList.clear(); // 添加之前先清空
        mDataList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * 增加元素And更新界面(只更新插入位置，插入后面所有的数都加1)
     */
    public void addAll(Collection<T> list) {
        // The old size is the position of the first appended item. For example, 5 items plus 3 new
        // ones reports start 5 and count 3. An empty collection reports nothing, because addAll
        // then returns false.
        int lastIndex = mDataList.size();
        if (mDataList.addAll(list)) {
            notifyItemRangeInserted(lastIndex, list.size());
        }
    }

    /**
     * 增加元素And更新界面(只更新插入位置，插入后面所有的数都加1)
     */
    public void addItem(T t) {
        // The old size is the new item's position, as in addAll.
        int lastIndex = mDataList.size();
        if (mDataList.add(t)) {
            notifyItemInserted(lastIndex);
        }
    }

    /**
     * 清空所有And更新界面
     */
    public void clear() {
        mDataList.clear();
        notifyDataSetChanged();
    }
}
