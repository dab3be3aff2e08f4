/*
 * Fills exam article rows through the util BaseRecyclerAdapter, which inflates view_examination
 * for every view type and calls bindData with each item. Tapping a row opens ActivityWeb and
 * passes the article's link as the "url" extra.
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import apps.ActivityWeb;

import com.projectapp.lichen.R;

import java.util.List;

import models.ExaminationModel;

import util.BaseRecyclerAdapter;
import util.RecyclerViewHolder;

public class ExaminationAdapter extends BaseRecyclerAdapter<ExaminationModel.EntityBean.ArtListBean> {

    public ExaminationAdapter(Context ctx, List<ExaminationModel.EntityBean.ArtListBean> list) {
        super(ctx, list);
    }

    @Override
    protected void bindData(RecyclerViewHolder holder, int position, final ExaminationModel.EntityBean.ArtListBean item) {
        holder.setText(R.id.tvExaminationTitle, item.getTitle());
        holder.setText(R.id.tvExaminationTime, item.getTime());
        holder.setText(R.id.tvExaminationContent, item.getSummary());
        holder.setImageView(R.id.ivExamination,item.getImageUrl());
        // A new listener is created on each bind and captures this row's item, so a recycled row
        // opens the link of the item it now shows.
        holder.getView(R.id.rootExamination).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), ActivityWeb.class);
                intent.putExtra("url", item.getLinkUrl());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.view_examination;
    }
}
