/*
 * Lists the steps for applying as a teacher, each row showing a title, a text and an icon from its
 * model, and opens the matching screen on a tap. Rows are routed by list position, not by title: 0
 * is the self-introduction, 1 the ID card, 2 the certificate, and other positions do nothing. The
 * ID-card and certificate screens receive a status field read from NewBecomeTeacherActivity, so
 * the adapter must be built with that activity as its context.
 */
package adapter.newAdapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import apps.new_activity.my.NewBecomeTeacherActivity;
import apps.new_activity.my.NewCertificationActivity;
import apps.new_activity.my.NewIdCardActivity;
import apps.new_activity.my.NewMyselfActivity;

import com.projectapp.lichen.R;

import java.util.List;

import models.NewBecomeTeacherModel;

import util.BaseRecyclerAdapter;
import util.PreferenceUtils;
import util.RecyclerViewHolder;

public class NewBecomeTeacherAdapter extends BaseRecyclerAdapter<NewBecomeTeacherModel> {
    private final int MYSELF = 0;//自我介绍
    private final int IDCARD = 1;//身份证图片
    private final int CERTIFICATION = 2;//资质证书图片
    private Context mContext;

    public NewBecomeTeacherAdapter(Context context, List<NewBecomeTeacherModel> mCacheList) {
        super(context, mCacheList);
        mContext = context;
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.new_layout_a_become_teacher_item;
    }

    @Override
    protected void bindData(RecyclerViewHolder holder, final int position, final NewBecomeTeacherModel newBecomeTeacherModel) {
        holder.setText(R.id.tvBecomeTeacherTitle, newBecomeTeacherModel.getTitle());
        String title = newBecomeTeacherModel.getTitle();

        // Only the row titled 自我介绍 can show text saved under the preference key user_introduce;
        // when nothing is saved there, the model's content is shown, as for every other row.
        if ("自我介绍".equals(title)) {
            String user_introduce = PreferenceUtils.getStringPref(mContext, "user_introduce", "");
            if (!TextUtils.isEmpty(user_introduce)) {
                holder.setText(R.id.tvBecomeTeacherContent, user_introduce);
            }else {
                holder.setText(R.id.tvBecomeTeacherContent, newBecomeTeacherModel.getContent());
            }
        } else {
            holder.setText(R.id.tvBecomeTeacherContent, newBecomeTeacherModel.getContent());
        }

        ImageView imageView = holder.getImageView(R.id.civCenterAptitude);
        // The icon is a drawable resource id applied as the view's background, not as its image
        // source.
        imageView.setBackgroundResource(newBecomeTeacherModel.getDrawable());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Positions are compared with the MYSELF, IDCARD and CERTIFICATION constants, so
                // the model list must be ordered to match them.
                switch (position) {
                    case MYSELF:
                        startToNewActivity(NewMyselfActivity.class);
                        break;
                    case IDCARD:
                        mContext.startActivity(new Intent(mContext, NewIdCardActivity.class).putExtra("typeCertification", ((NewBecomeTeacherActivity) mContext).authStatus));
                        break;
                    case CERTIFICATION:
                        mContext.startActivity(new Intent(mContext, NewCertificationActivity.class).putExtra("typeCertification", ((NewBecomeTeacherActivity) mContext).ideStatus));
                        break;

                }
            }
        });
    }
}
