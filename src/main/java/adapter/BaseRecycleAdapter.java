/*
 * Drives a RecyclerView whose rows are data items plus, unless mState is STATE_NONE, one trailing
 * status row. getItemViewType marks that last position with the current state, and
 * onCreateViewHolder maps each state to its status holder and layout. Every other row is built by
 * the subclass's bindViewHolder and filled by bindData. getItemCount defers to the subclass's
 * getItemNum, so the subclass must count the extra row whenever the state is not STATE_NONE.
 */
package adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.projectapp.lichen.R;

import java.util.ArrayList;

import viewholder.AbsItemHolder;
import viewholder.EmptyViewHolder;
import viewholder.LoadingErrorViewHolder;
import viewholder.LoadingMoreErrorViewHolder;
import viewholder.LoadingMoreViewHolder;
import viewholder.LoadingViewHolder;

/**
 * RecyclerView 适配器基类。mState 为 STATE_NONE 时只有数据行；其它状态下子类在 getItemNum 里
 * 多算一行，这最后一行显示对应的状态视图（加载中、空、错误、加载更多、加载更多失败）。
 */
public abstract class BaseRecycleAdapter extends RecyclerView.Adapter<AbsItemHolder> {
    /**
     * The state values double as view types, and 0 (STATE_NONE) is the type of every data row, so
     * the other states must stay non-zero and distinct.
     */
    public static final int STATE_NONE = 0;
    public static final int STATE_LOADING = 1;
    public static final int STATE_EMPTY = 2;
    public static final int STATE_ERROR = 3;
    public static final int STATE_LOADING_MORE = 4;
    public static final int STATE_LOADING_MORE_ERROR = 5;

    protected Context mContext;
    // 数据到来之前显示加载中
    protected int mState = STATE_LOADING;
    protected ArrayList<Object> mItems;
    protected boolean mHasMore;

    public BaseRecycleAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: getItemNum() is 11 with mState STATE_LOADING_MORE, so position 10 gets type 4
        // and positions 0 to 9 get 0; when the count is 0, no position matches.
        if (mState != STATE_NONE && position == getItemNum() - 1) {
            return mState;
        }
        return STATE_NONE;
    }

    @Override
    public AbsItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case STATE_LOADING:
                // Loading and loading-more share one layout, as do error and loading-more-error,
                // but each state gets its own holder class.
                return new LoadingViewHolder(inflate(R.layout.loading_more_view, parent));
            case STATE_EMPTY:
                return new EmptyViewHolder(inflate(R.layout.loading_empty_view, parent));
            case STATE_ERROR:
                return new LoadingErrorViewHolder(inflate(R.layout.loading_error_view, parent));
            case STATE_LOADING_MORE:
                return new LoadingMoreViewHolder(inflate(R.layout.loading_more_view, parent));
            case STATE_LOADING_MORE_ERROR:
                return new LoadingMoreErrorViewHolder(inflate(R.layout.loading_error_view, parent));
            default:
                return bindViewHolder();
        }
    }

    @Override
    public void onBindViewHolder(AbsItemHolder holder, int position) {
        // 状态行没有数据可绑定
        if (getItemViewType(position) == STATE_NONE) {
            bindData(holder, position);
        }
    }

    @Override
    public int getItemCount() {
        return getItemNum();
    }

    private View inflate(int layoutId, ViewGroup parent) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself; parent is
        // still passed so the layout params resolve against it.
        return LayoutInflater.from(mContext).inflate(layoutId, parent, false);
    }

    /** 创建数据行的 ViewHolder */
    public abstract AbsItemHolder bindViewHolder();

    public abstract void bindData(AbsItemHolder holder, int position);

    /** 总行数，含状态行 */
    public abstract int getItemNum();

    public abstract boolean hasHeadView();

    public abstract void reset();

    public abstract void setDataNone(ArrayList<Object> items, boolean hasMore);
}
