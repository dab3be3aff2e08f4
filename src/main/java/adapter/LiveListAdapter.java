/*
 * Shows live sessions, one row each with title, teacher, time range, price and cover image, all
 * taken from a LiveListResult.Live item. Each row is tagged with its item for click handling. The
 * texts come from format strings filled with the item's fields. getTime builds the time range by
 * slicing fixed positions from the start and end timestamp strings.
 */
package adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import application.MyApplication;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.projectapp.lichen.R;

import models.LiveListResult;

import util.Address;

public class LiveListAdapter extends ListBaseAdapter<LiveListResult.Live> {
    private LayoutInflater mLayoutInflater;

    public LiveListAdapter(Context context) {
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mLayoutInflater.inflate(R.layout.item_live_view, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LiveListResult.Live live = mDataList.get(position);

        ViewHolder viewHolder = (ViewHolder) holder;
        // A listener on the item view can read the Live object back from the tag.
        viewHolder.mItemView.setTag(live);

        viewHolder.mTitleView.setText(live.title);
        viewHolder.mTeacherView.setText(mContext.getString(R.string.live_teacher, live.teacherName));
        viewHolder.mTimeView.setText(mContext.getString(R.string.live_time, getTime(live.liveTime, live.endTime)));
        viewHolder.mPriceView.setText(mContext.getString(R.string.live_price, String.valueOf(live.price)));
        // The scale type is set before loading because this displayImage call passes no listener
        // that would change it.
        viewHolder.mCoverView.setScaleType(ImageView.ScaleType.FIT_XY);

        ImageLoader.getInstance().displayImage(Address.IMAGE_NET + live.logo, viewHolder.mCoverView, MyApplication.DISPLAY_IMAGE_OPTIONS);
    }

    /**
     * Expects timestamps like yyyy-MM-dd HH:mm:ss. From the start time it keeps characters 5 to
     * 15, the month, day, hour and minute, for example "MM-dd HH:mm".
     */
    private String getTime(String beganTime, String endTime) {
        StringBuilder builder = new StringBuilder();

        String tempStr = beganTime.substring(5, 16);
        builder.append(tempStr);
        builder.append("~");

        // Indexes count back from the end: a 19-character end time gives 11 and 16, which keeps
        // "HH:mm" and drops the seconds. A string too short for these indexes makes substring
        // throw StringIndexOutOfBoundsException.
        int endStart=endTime.length()-8;
        int endEnd=endTime.length()-3;
        //XXXX-XX-XX XX:XX:XX
        tempStr = endTime.substring(endStart, endEnd);
        builder.append(tempStr);

        return builder.toString();
    }

    private class ViewHolder extends RecyclerView.ViewHolder {
        //Item View
        private RelativeLayout mItemView;
        //封面
        private ImageView mCoverView;
        //标题
        private TextView mTitleView;
        //讲师
        private TextView mTeacherView;
        //时间
        private TextView mTimeView;
        //价格
        private TextView mPriceView;

        public ViewHolder(View itemView) {
            super(itemView);
            mItemView = (RelativeLayout) itemView;
            mCoverView = itemView.findViewById(R.id.cover_view);
            // The title text goes into the view with id subject_view.
            mTitleView = itemView.findViewById(R.id.subject_view);
            mTeacherView = itemView.findViewById(R.id.teacher_view);
            mTimeView = itemView.findViewById(R.id.time_view);
            mPriceView = itemView.findViewById(R.id.price_view);
        }
    }
}
