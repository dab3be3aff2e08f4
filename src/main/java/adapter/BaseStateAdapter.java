/*
 * Base for ListView adapters that show data rows followed, when mState is not STATE_NONE, by one
 * status row: loading, loading more, empty, error or footer. Subclasses supply the row count, the
 * data objects and the data views. getItemViewType derives the status type from mState for the
 * last position, and getView inflates each status view once and then reuses it. Network results
 * enter through setDataByNet, which turns a null list into the error state and a first empty
 * result into the empty state before handing the data to setDataNone.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.projectapp.lichen.R;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseStateAdapter extends android.widget.BaseAdapter {
	protected boolean mHasMore;
    public  static final int STATE_NONE = 0;
    public  static final int STATE_LOADING = 1;
    public  static final int STATE_EMPTY = 2;
    public  static final int STATE_ERROR = 3;
	
	public static final int STATE_HEAD = 4;
	public static final int STATE_FOOT = 5;
	public static final int STATE_LOADING_MORE = 6;
	
	/**
	 * getViewTypeCount returns this value, so every view type returned must lie between 0 and 6,
	 * which the constants STATE_NONE through STATE_LOADING_MORE cover.
	 */
	public static final int STATE_NUMBER = 7;
	/**
	 * Stays null until a subclass stores data, which lets setData tell a first load from a later
	 * one.
	 */
	protected List<Object> mItems;
	/**
	 * Static, so one list is shared by every adapter instance, and resetImageAnimList clears it
	 * for all of them.
	 */
	private static final ArrayList<String> sImageAnimList = new ArrayList<String>();

    protected Context mContext;
    protected int mState;
    private int mScreenWidth;
    private int mScreenHeight;
    private int mHeadHeight;
    private int mDockBarHeight;
    protected ImageView mHeadView;
    private View mLoadingView;
    private View mLoadingMoreView;
    private View mFootView;
    private TextView mErrorBtnView;
    private View mEmptyView;
    private TextView mEmptyTextView;
    private View mErrorView;
    private String mEmptyText;
    private int mStatusHeight;
    private View.OnClickListener mErrorListener;
    private View.OnClickListener mLoadMoreClickListener;
    
    public BaseStateAdapter (Context context) {
        mContext = context;
        mState = STATE_HEAD;
    }
    
	//==================== set - get ====================
    
    public final void setStatusBarHeight(int height){
        mStatusHeight = height;
    }
    
    public final void setScreenWidth(int w){
        mScreenWidth = w;
    }
    
    public final void setScreenHeight(int h){
        mScreenHeight = h;
    }
    
    public final void setHeadHeight(View v){
    	// Reads the measured height, so the view must already have been measured; before that the
    	// value is 0.
    	mHeadHeight = v.getMeasuredHeight();
    }
    
    public final void setDockBarHeight(View v){
    	mDockBarHeight = v.getMeasuredHeight();
    }
    
    public final void setState(int state) {
        mState = state;
        // Refreshes the list because the type and view of the last row depend on mState.
        notifyDataSetChanged();
    }

    public final int getState() {
        return mState;
    }

    /**
     * The empty view reads this text only when it is first inflated, so later changes do not
     * appear on an empty view that already exists.
     */
    public final void setEmptyText(String text){
        mEmptyText = text;
    }
    
    public final void setEmptyText(int id){
        mEmptyText = mContext.getResources().getString(id);
    }

    //==================== set data - get view ====================
    
    public abstract void reset();

    /**
     * A null list stands for a failed request and shows the error row instead of touching the
     * data.
     */
    public final void setDataByNet(ArrayList<Object> items, boolean hasMore) {
        if (null == items) {
            setState(STATE_ERROR);
        } else {
            setData(items, hasMore);
        }
    }
    
    private final void setData(ArrayList<Object> items, boolean hasMore) {
        // Shows the empty row only when no data was ever stored, the new list is empty and no more
        // pages are expected. A first page of 0 items with hasMore false shows the empty view,
        // while the same result after earlier pages goes to setDataNone.
        if (null == mItems && items.size() == 0 && !hasMore) {
        	setState(STATE_EMPTY);
        } else {
            setDataNone(items, hasMore);
        }
    }

    public abstract void setDataNone(List<Object> items, boolean hasMore);

    @Override
    public int getViewTypeCount() {
        return STATE_NUMBER;
    }

    @Override
    public int getItemViewType(int position) {
    	// With more than one row in the loading-more state, the first row is always treated as a
    	// data row.
    	if(position == 0 && getItemNum() > 1){
    		if(mState == STATE_LOADING_MORE){
    			return STATE_NONE;
    		}
    	}
    	// The state row is the last position whenever mState is not STATE_NONE. With a count of
    	// 1, position 0 is the last row and gets the state type.
    	if (position == getItemNum() - 1) {
    		if(mState != STATE_NONE){
    			return mState;
    		}
        }
        return STATE_NONE;
    }

    @Override
    public int getCount() {
        return getItemNum();
    }

    @Override
    public Object getItem(int position) {
        int type = getItemViewType(position);
        // Status rows have no data object, so only data rows reach getItemObject.
        if (type == STATE_NONE) {
            return getItemObject(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);

        if (type == STATE_NONE) {
            // Data rows go to the subclass together with convertView, so the subclass can reuse
            // recycled views.
            return getItemView(position, convertView, parent);

        } else if (STATE_LOADING == type) {
        	initLoadingView();
            return mLoadingView;

        } else if (STATE_LOADING_MORE == type) {
        	initLoadingMoreView();
            return mLoadingMoreView;
            
        } else if (STATE_EMPTY == type) {
            if(mEmptyView == null){
                // Inflated once without a parent; later calls return the same instance.
                mEmptyView = LayoutInflater.from(mContext).inflate(R.layout.loading_empty_view, null);
                mEmptyTextView = mEmptyView.findViewById(R.id.loading_empty_text);
                mEmptyTextView.setText(mEmptyText);
            }
            return mEmptyView;
        } else if (STATE_ERROR == type) {
        	if(mErrorView == null){
        		mErrorView = LayoutInflater.from(mContext).inflate(R.layout.loading_error_view, null);
        		mErrorBtnView = mErrorView.findViewById(R.id.loading_error_view);
        		// The listener is attached only at first inflation, so setLoadErrorClickListener
        		// must be called before the error row is first shown.
        		mErrorView.setOnClickListener(mErrorListener);
        	}
            return mErrorView;
            
        } else if (STATE_FOOT == type) {
        	initFootView();
            return mFootView;

        } 
        return null;
    }
    
   
    //==================== init view type ====================

    private final void initLoadingView(){
        if(mLoadingView == null){
            // Uses the same layout as the loading-more view but is a separate instance, sized to
            // fill the list.
            mLoadingView = LayoutInflater.from(mContext).inflate(R.layout.loading_more_view, null);
            // The loading view fills the list in both directions.
            mLoadingView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }
    
    private final void initLoadingMoreView(){
    	if(mLoadingMoreView == null){
    		// Gets no full-size layout params, unlike the loading view, so it does not stretch to
    		// fill the list.
    		mLoadingMoreView = LayoutInflater.from(mContext).inflate(R.layout.loading_more_view, null);
    	}
    }
    
    public final void initFootView(){
        if(mFootView == null){
            mFootView = LayoutInflater.from(mContext).inflate(R.layout.item_home_course_list_foot_view, null);
            // As with the error view, the listener is attached only once, so
            // setLoadMoreClickListener must come before the footer is first shown.
            mFootView.setOnClickListener(mLoadMoreClickListener);
        }
    }


    //==================== interface -- control ====================
    
    public final boolean hasMore() {
    	// Returns false whenever mState is not STATE_NONE, for example during STATE_LOADING_MORE,
    	// even if the last page reported more data.
    	return mState == STATE_NONE && mHasMore;
    }

    //==================== interface -- must override ====================
    
    public abstract Object getItemObject(int position);
    
    public abstract int getItemNum();
    
    public abstract View getItemView(int position, View convertView, ViewGroup parent);
    
    //==================== interface -- can override ====================
    
    protected final void resetImageAnimList(){
        if(sImageAnimList != null){
            sImageAnimList.clear();
        }
    }
    
    public void setLoadMoreClickListener(View.OnClickListener listener){
        mLoadMoreClickListener = listener;
    }
    
    public void setLoadErrorClickListener(View.OnClickListener listener){
        mErrorListener = listener;
    }
}
