/*
 * Turns a flat list of ClassType objects into group header rows and child rows, choosing the type
 * from each object's isGroup flag. Data arrives through setDataNone, which stores the list, keeps
 * its size in mCurNum and switches to STATE_NONE. In any other state one extra status row is
 * counted, and its type and binding are left to the superclass. Child rows carry a tag map holding
 * the class type id and the row's checkbox, and every child row shares one external click
 * listener.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.projectapp.lichen.R;

import java.util.ArrayList;
import java.util.HashMap;

import models.ClassTypeResult;

import viewholder.AbsItemHolder;
import viewholder.ClassTypeGroupItemViewHolder;
import viewholder.ClassTypetemViewHolder;

public class ClassTypeAdapter extends BaseRecycleAdapter {
    private int mCurNum;
    private View.OnClickListener mItemClickListener;
    public ClassTypeAdapter(Context context) {
        super(context);
    }

    /**
     * Row types for data rows. They must differ from any type super.getItemViewType returns,
     * because onCreateViewHolder and onBindViewHolder route only these two values to this class.
     */
    private static final int STATE_GROUP = 10001;
    private static final int STATE_CHILD = 10002;
    private DisplayImageOptions mDisplayImageOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.ic_launcher)
            .cacheInMemory(true)
            .cacheOnDisc(true).build();

    @Override
    public int getItemViewType(int position) {
        // Positions are looked up in mItems only in STATE_NONE, where getItemNum equals mCurNum
        // and every position holds data.
        if (mState == STATE_NONE) {
            ClassTypeResult.ClassType classType = (ClassTypeResult.ClassType) mItems.get(position);
            if (classType.isGroup) {
                return STATE_GROUP;
            } else {
                return STATE_CHILD;
            }
        }
        return super.getItemViewType(position);
    }

    @Override
    public AbsItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == STATE_GROUP){
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_class_type_group_view, null);
            return new ClassTypeGroupItemViewHolder(view);
        }else if (viewType == STATE_CHILD){
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_class_type_view, null);
            return new ClassTypetemViewHolder(view);
        }
        return super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(AbsItemHolder holder, int position) {
        int type = getItemViewType(position);
        // Data rows are bound here; any other type falls back to the superclass binding.
        if (type == STATE_CHILD || type == STATE_GROUP){
            bindData(holder,position);
        }else {
            super.onBindViewHolder(holder, position);
        }
    }

    @Override
    public AbsItemHolder bindViewHolder() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_class_type_view, null);
        return new ClassTypetemViewHolder(view);
    }

    @Override
    public void bindData(AbsItemHolder viewHolder, int position) {
        // Skips positions past the data, such as the extra status row at index mCurNum.
        if(position >= mCurNum){
            return;
        }
        int viewType = getItemViewType(position);
        ClassTypeResult.ClassType classType = (ClassTypeResult.ClassType) mItems.get(position);
        if (viewType == STATE_GROUP){
            ClassTypeGroupItemViewHolder groupViewHolder = (ClassTypeGroupItemViewHolder) viewHolder;
            groupViewHolder.mClassTypeNameView.setText(classType.name);
        }else if (viewType == STATE_CHILD){
            ClassTypetemViewHolder classTypetemViewHolder = (ClassTypetemViewHolder) viewHolder;
            classTypetemViewHolder.mClassTypeNameView.setText(classType.name);
            // Key 1 holds the class type id and key 2 the row's checkbox, so the shared click
            // listener can read both from the clicked view's tag.
            HashMap<Integer,Object> map= new HashMap<>();
            map.put(1, classType.id);
            map.put(2,classTypetemViewHolder.mCheckBoxView);
            classTypetemViewHolder.mItemLayoutView.setTag(map);
            // The listener is read at bind time, so setOnItemClickListener must be called before
            // rows are bound.
            classTypetemViewHolder.mItemLayoutView.setOnClickListener(mItemClickListener);
        }
    }

    @Override
    public int getItemNum() {
        // For example, 8 items give 8 rows in STATE_NONE and 9 in any other state, the last being
        // the status row.
        if(mState == STATE_NONE){
            return mCurNum;
        }
        return mCurNum + 1;
    }

    @Override
    public boolean hasHeadView() {
        return false;
    }

    @Override
    public void reset() {

    }

    @Override
    public void setDataNone(ArrayList<Object> items, boolean hasMore) {
        // Stores the caller's list itself rather than a copy, so later edits to that list change
        // what is shown.
        mItems = items;
        mCurNum = items.size();
        mHasMore = hasMore;
        mState = STATE_NONE;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(View.OnClickListener listener){
        mItemClickListener = listener;
    }

}
