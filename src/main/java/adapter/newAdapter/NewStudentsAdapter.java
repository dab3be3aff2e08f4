/*
 * Shows students with an avatar, a name and a mark for those with gag equal to 1, and runs in one
 * of two modes. In normal mode a tap on the avatar opens a private-message screen, except for the
 * current user. In ban mode (isInState) each row shows a state icon. The icon is chosen by whether
 * the row's position is in the ban list, and a tap on it is reported to ChooseBanListener.
 */
package adapter.newAdapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import apps.new_activity.main.NewMainMsgUserDetailActivity;

import com.projectapp.lichen.R;

import java.util.ArrayList;
import java.util.List;

import models.NewStudentsModel;

import util.BaseRecyclerAdapter;
import util.ConstUtils;
import util.PreferenceUtils;
import util.RecyclerViewHolder;
import util.ToastUtil;

public class NewStudentsAdapter extends BaseRecyclerAdapter<NewStudentsModel.EntityBean.StuListBean> {
    private boolean isInState = false;
    /**
     * Holds row positions as strings and is checked with String.valueOf(position); it is a
     * separate list from the caller's.
     */
    private List<String> mBanList = new ArrayList<>();
    private ChooseBanListener mListerer;

    public NewStudentsAdapter(Context context, List<NewStudentsModel.EntityBean.StuListBean> models) {
        super(context, models);
    }

    /**
     * 设置禁言状态
     * 影响头像和item的点击事件
     * 头像的点击事件
     */
    public void setInState(boolean isIn) {
        isInState = isIn;
        // Rebinds every row so the state icons appear or disappear at once when the mode changes.
        notifyDataSetChanged();
    }

    /**
     * 设置禁言学生的序号
     */
    public void setBanList(List<String> banList) {
        // Does not notify the adapter; the caller must refresh for the new icons to show. A null
        // or empty argument leaves the list empty.
        mBanList.clear();
        if (banList != null && banList.size() > 0) {
            mBanList.addAll(banList);
        }
    }

    /**
     * 点击事件
     */
    public void setChooseBanListener(ChooseBanListener listener) {
        mListerer = listener;
    }

    public interface ChooseBanListener {
        /**
         * Receives the adapter position of the tapped row, the same index used in the ban list.
         */
        void OnClickChooseBanListener(int position);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.new_layout_course_teacher_head;
    }

    /**
     * 禁言
     * gag为1时显示禁言标记
     * item的点击事件
     */
    @Override
    protected void bindData(final RecyclerViewHolder holder, final int position,
                            final NewStudentsModel.EntityBean.StuListBean model) {
        holder.setText(R.id.tvCourseTeacherName, model.getRealName());
        ImageView civTeacher = holder.getImageView(R.id.civTeacher);
        ImageView civState = holder.getImageView(R.id.civState);
        ImageView gadState = holder.getImageView(R.id.gadState);
        gadState.setVisibility(View.GONE);
        if (isInState) {
            civState.setVisibility(View.VISIBLE);
            civTeacher.setClickable(false);
            // With a ban list of "0" and "2", rows 0 and 2 show student_no_gad and all other rows
            // show student_gad.
            if (mBanList.contains(String.valueOf(position))) {
                civState.setImageResource(R.drawable.student_no_gad);
            } else {

                civState.setImageResource(R.drawable.student_gad);
            }
            civState.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Called without a null check, so a listener must be set before ban mode is
                    // entered.
                    mListerer.OnClickChooseBanListener(position);
                }
            });
        } else {
            civState.setVisibility(View.GONE);
            civTeacher.setClickable(true);
        }
        holder.showDrawableImage(R.id.civTeacher, model.getAvatar());

        if (model.getGag() == 1) {
            gadState.setVisibility(View.VISIBLE);
        } else {
            gadState.setVisibility(View.GONE);
        }

        holder.setClickListener(R.id.civTeacher, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Compares the stored user id, which is 0 when none is stored, with the student's
                // id to stop a user from messaging themselves.
                if (PreferenceUtils.getIntPref("user_id", 0) == model.getId()) {
                    ToastUtil.showShortToast("不能跟自己私信");
                } else {
                    Intent intent = new Intent(mContext, NewMainMsgUserDetailActivity.class);
                    intent.putExtra(ConstUtils.FROM, 3);
                    intent.putExtra(ConstUtils.NAME, model.getRealName());
                    // The receiver id goes into the intent as a string, not as an int.
                    intent.putExtra(ConstUtils.RECEIVE_ID, model.getId() + "");
                    mContext.startActivity(intent);
                }
            }
        });
    }
}
