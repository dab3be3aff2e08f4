/*
 * Lists recorded live sessions for replay. Each row shows the title, the lecturer, the cover, a
 * fixed replay label and a trimmed time range. A tap opens either the in-app player or a web page,
 * depending on the item's play type and video url.
 */
package adapter.newAdapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import application.MyApplication;

import apps.ActivityWeb;
import apps.new_activity.course.AliyunPlayActivity;

import bean.VedioBackPlayBean;

import com.projectapp.lichen.R;

import java.util.List;

import util.BaseRecyclerAdapter;
import util.PreferenceUtils;
import util.RecyclerViewHolder;

/**
 * 直播回放
 */
public class NewLiveBackAdapter extends BaseRecyclerAdapter<VedioBackPlayBean.EntityBean.VlListBean> {

    /**
     * Read once from preferences when the adapter is built, and 0 if the key is absent.
     */
    int userLevel;

    public NewLiveBackAdapter(Context context, List<VedioBackPlayBean.EntityBean.VlListBean> dataList) {
        super(context, dataList);
        userLevel = PreferenceUtils.getIntPref("user_level", 0);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.live_list_item;
    }

    @Override
    protected void bindData(RecyclerViewHolder holder, int position, final VedioBackPlayBean.EntityBean.VlListBean item) {

        holder.setText(R.id.live_title, item.getTitle());
        holder.setText(R.id.live_teacher, "主讲：" + item.getTeacherName());
        MyApplication.showImage(mContext, item.getLogo(), holder.getImageView(R.id.live_image));
        holder.setText(R.id.bespoke, "回放");

        // Drops the last 3 characters of the start time and keeps characters length-8 to length-3
        // of the end time; an end of "… 14:30:00" gives "14:30". An end shorter than 8 characters
        // or a start shorter than 3 throws StringIndexOutOfBoundsException.
        holder.getTextView(R.id.live_time).setText(item.getLiveTime().substring(0, item.getLiveTime().length() - 3)
                + " — " + item.getEndTime().substring(item.getEndTime().length() - 8, item.getEndTime().length() - 3));

        holder.getView(R.id.live_relative).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent;
                // Uses the player only when bfType parses to 2 and a video url is present; any
                // other value, or an empty url, falls back to the web page with the item's
                // outlink. A non-numeric bfType throws NumberFormatException on tap.
                if (Integer.parseInt(item.getBfType()) == 2 && !TextUtils.isEmpty(item.getVideourl())) {
                    intent = new Intent(getContext(), AliyunPlayActivity.class);
                    intent.putExtra("url", item.getVideourl());
                    intent.putExtra("vedio_title", item.getTitle());
                    intent.putExtra("vedio_teacher", item.getTeacherName());
                    intent.putExtra("vedio_content", item.getContent());
                    intent.putExtra("live_image", item.getLogo());

                } else {
                    intent = new Intent(getContext(), ActivityWeb.class);
                    intent.putExtra("url", item.getOutlink());
                }
                // Uses the adapter's context, so both branches start from the same host.
                getContext().startActivity(intent);
            }
        });
    }

}
