/*
 * Shows the video play history, with a title, subtitle, cover, percentage bar and minutes watched
 * out of total minutes per record. The list is supplied by setDataList and must be set before the
 * RecyclerView asks for the item count. Neither setDataList nor setEditStatus calls notify, so the
 * caller refreshes the list after changing data or edit mode. Edit mode shows a delete icon on
 * each row. Delete taps and long presses on a row report the holder's current adapter position
 * through the two listener interfaces.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import application.MyApplication;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.projectapp.lichen.R;

import java.util.List;

import models.VideoPlayRecordInfo;

import util.Address;

public class PlayRecordAdapter extends BaseAdapter {
    // 删除控件的点击事件
    private OnDeleteClickListener mDeleteViewClickListener;
    // item控件的点击事件
    private View.OnClickListener mItemClickListener;
    // item控件的长按点击事件
    private OnItemLongClickListener mItemLongClickListener;
    // 控制是否显示删除按钮
    private boolean isEditStatus = false;
    /**
     * Held by reference from setDataList, with no copy; it stays null until that call.
     */
    private List<VideoPlayRecordInfo> mDataList;
    private LayoutInflater mLayoutInflater;
    private Context mContext;

    public PlayRecordAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
    }

    public List<VideoPlayRecordInfo> getDataList() {
        return mDataList;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mItemLongClickListener = listener;
    }

    public void setOnDeleteClickListener(OnDeleteClickListener listener) {
        mDeleteViewClickListener = listener;
    }

    @Override
    public BaseAdapter.BaseRecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.item_play_record_view, parent, false));
    }

    @Override
    public int getItemCount() {
        // Throws NullPointerException while setDataList has not been called.
        return mDataList.size();
    }

    @Override
    public void onBindViewHolder(BaseAdapter.BaseRecyclerViewHolder holder, final int position) {
        VideoPlayRecordInfo videoPlayRecordInfo = mDataList.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.mTitleView.setText(videoPlayRecordInfo.getTitle());
        viewHolder.mSubtitleView.setText(videoPlayRecordInfo.getSubtitle());
        viewHolder.mProgressbarView.setProgress(getProgress(videoPlayRecordInfo));
        // These tags record the position at bind time; the listeners below use getAdapterPosition
        // instead, which follows later inserts and removals.
        viewHolder.mItemView.setTag(position);
        viewHolder.mDeleteView.setTag(position);
        setPlayProgressView(viewHolder.mPlayProgressView, videoPlayRecordInfo);
        // ImageLoader显示图片
        ImageLoader.getInstance().displayImage(Address.IMAGE_NET + videoPlayRecordInfo.getImageUrl(), viewHolder.mCoverView, MyApplication.DISPLAY_IMAGE_OPTIONS);

        if (isEditStatus) {
            viewHolder.mDeleteView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mDeleteView.setVisibility(View.GONE);
        }
    }

    public void setDataList(List<VideoPlayRecordInfo> dataList) {
        // This only stores the list and does not notify, so the caller must refresh the adapter
        // for the new rows to appear.
        mDataList = dataList;
    }

    /**
     * 获取进度条的进度
     * @param videoPlayRecordInfo
     */
    private int getProgress(VideoPlayRecordInfo videoPlayRecordInfo) {
        // The float division gives a percentage, for example 30000 / 120000 = 0.25, which becomes
        // 25. With a zero length, a nonzero position casts Infinity to Integer.MAX_VALUE and a
        // zero position casts NaN to 0.
        return (int)(((float)videoPlayRecordInfo.getLastPosition() / videoPlayRecordInfo.getVideoLength()) * 100);
    }

    /**
     * 设置观看进度
     *
     * @param textView
     * @param videoPlayRecordInfo
     */
    private void setPlayProgressView(TextView textView, VideoPlayRecordInfo videoPlayRecordInfo) {
        // The cast applies to the millisecond value before dividing, and integer division
        // truncates, so 150000 ms becomes 150 s and then 2 minutes.
        int currentMinute = (int) videoPlayRecordInfo.getLastPosition() / 1000 / 60;
        int totalMinute = (int) videoPlayRecordInfo.getVideoLength() / 1000 / 60;
        textView.setText(mContext.getString(R.string.video_play_record_progress, currentMinute, totalMinute));
    }

    /**
     * 设置是否处于编辑状态
     * false表示不处于编辑状态
     * true表示处于编辑状态
     *
     * @param status
     */
    public void setEditStatus(boolean status) {
        // The delete icons change only when rows are bound again, so the caller must notify after
        // this.
        isEditStatus = status;
    }

    private class ViewHolder extends BaseAdapter.BaseRecyclerViewHolder {
        private RelativeLayout mItemView;
        private TextView mTitleView;
        private TextView mSubtitleView;
        private ProgressBar mProgressbarView;
        private TextView mPlayProgressView;
        private ImageView mCoverView;
        private ImageView mDeleteView;

        public ViewHolder(View itemView) {
            super(itemView);
            mTitleView = itemView.findViewById(R.id.subject_view);
            mSubtitleView = itemView.findViewById(R.id.subtitle_view);
            mProgressbarView = itemView.findViewById(R.id.progressbar_view);
            mPlayProgressView = itemView.findViewById(R.id.play_progress_view);
            mCoverView = itemView.findViewById(R.id.cover_view);
            mDeleteView = itemView.findViewById(R.id.delete_view);
            mItemView = (RelativeLayout) itemView;
            // Both listeners are attached once per holder and read their interface fields at click
            // time, so listeners set after the rows were created still receive events.
            mDeleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mDeleteViewClickListener != null) {
                        mDeleteViewClickListener.onclick(v, getAdapterPosition());
                    }
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mItemLongClickListener != null) {
                        mItemLongClickListener.onclick(v, getAdapterPosition());
                    }
                    // Returning true consumes the long press even when no listener is set, so no
                    // ordinary click follows it.
                    return true;
                }
            });
        }
    }

    public interface OnItemLongClickListener {
        void onclick(View view, int position);
    }

    public interface OnDeleteClickListener {
        void onclick(View view, int position);
    }

}
