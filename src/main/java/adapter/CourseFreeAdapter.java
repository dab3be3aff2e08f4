/*
 * Lists free courses as cards, filling in the teacher, listen name, title and logo from each
 * CourseListBean. Tapping a card opens ActivityWeb and passes the course URL under the "url"
 * extra. The row layout and binding are supplied through the getItemLayoutId and bindData
 * overrides of BaseRecyclerAdapter.
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import apps.ActivityWeb;

import com.projectapp.lichen.R;

import java.util.List;

import models.CourseModel;

import util.BaseRecyclerAdapter;
import util.RecyclerViewHolder;

public class CourseFreeAdapter extends BaseRecyclerAdapter<CourseModel.EntityBean.CourseListBean> {

    public CourseFreeAdapter(Context ctx, final List<CourseModel.EntityBean.CourseListBean> examinations) {
        super(ctx, examinations);
    }
    @Override
    protected int getItemLayoutId(int viewType) {
        // Every view type uses this one layout.
        return R.layout.view_examination;
    }
    @Override
    protected void bindData(RecyclerViewHolder holder, int position, final CourseModel.EntityBean.CourseListBean item) {
        TextView tvExaminationTime = holder.getView(R.id.tvExaminationTime);//讲师：
        // Shows only the first teacher; a null or empty teacher list falls back to the
        // unknown-teacher label.
        if (item.getTeacherList()!=null&&item.getTeacherList().size() > 0) {
            tvExaminationTime.setText(String.format("讲师：%s", item.getTeacherList().get(0)));
        } else {
            tvExaminationTime.setText("讲师：未知");
        }
        holder.setText(R.id.tvExaminationTitle,item.getListenName());//课程
        holder.setText(R.id.tvExaminationContent, item.getTitle());//标题
        holder.setImageView(R.id.ivExamination, item.getLogo());//图片
        // The listener captures the final item, so each card opens its own course URL.
        holder.getView(R.id.rootExamination).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), ActivityWeb.class);
                intent.putExtra("url",item.getUrl());
                mContext.startActivity(intent);
            }
        });

    }
}
