/*
 * Builds the grid of entries on the personal page. Each label string is shown with an icon from a
 * parallel Drawable array. Tapping an entry opens the screen whose string resource matches its
 * label. The constructor chooses the icon array from the type argument and trims it when IS_SENCHA
 * is off. The labels must therefore arrive in the same order and number as the icons.
 */
package adapter.newAdapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import application.MyApplication;

import apps.ActivitySchoolArea;
import apps.ActivityWeb;
import apps.new_activity.course.NewMyCourseActivity2;
import apps.new_activity.main.NewMainMessageActivity;
import apps.new_activity.my.NewBecomeTeacherActivity;
import apps.new_activity.my.NewCenterActivity;
import apps.new_activity.my.NewClassManagementActivity;
import apps.new_activity.my.NewMyOrderActivity;
import apps.new_activity.my.NewMyTopicActivity;
import apps.new_activity.my.NewShareFriendActivity;
import apps.new_activity.my.NewTeacherCourseActivity;
import apps.new_activity.my.NewTeacherMienActivity;

import com.projectapp.lichen.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import util.Address;
import util.BaseRecyclerAdapter;
import util.RecyclerViewHolder;

public class NewMyAdapter extends BaseRecyclerAdapter<String> {
    /**
     * Icons indexed by adapter position; they must line up one to one with the label list.
     */
    private Drawable[] myClassiFication;

    public NewMyAdapter(Context context, List<String> datas, int type) {
        super(context, datas);
        iniMyClassiFication(mContext, type);
    }

    @Override
    protected int getItemLayoutId(int viewType) {
        return R.layout.new_layout_f_my_item;
    }

    @Override
    protected void bindData(RecyclerViewHolder holder, int position, final String item) {
        TextView textView = holder.getTextView(R.id.tvMyContent);
        textView.setText(item);
        // A position past the array's end throws, so the label list may not be longer than the
        // icon set.
        Drawable drawable = myClassiFication[position];
        // setCompoundDrawables draws with the bounds already set, so the bounds are sized to the
        // drawable's minimum size before it is placed above the text.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(null, drawable, null, null);

        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Labels are matched by text against string resources, so they must equal those
                // resources exactly. A label with no match does nothing when tapped.
                if (item.equals(mContext.getResources().getString(R.string.user_my_course))) {
                    // USER_TYPE 1 opens NewMyCourseActivity2; any other value opens
                    // NewTeacherCourseActivity.
                    if (MyApplication.USER_TYPE == 1) {
                        startToNewActivity(NewMyCourseActivity2.class);
                    } else {
                        startToNewActivity(NewTeacherCourseActivity.class);
                    }

                } else if (item.equals(mContext.getResources().getString(R.string.user_my_class))) {
                    startToNewActivity(NewClassManagementActivity.class);

                } else if (item.equals(mContext.getResources().getString(R.string.user_my_center))) {
                    startToNewActivity(NewCenterActivity.class);

                } else if (item.equals(mContext.getResources().getString(R.string.user_my_teachers))) {
                    startToNewActivity(NewTeacherMienActivity.class);

                } else if (item.equals(mContext.getResources().getString(R.string.user_my_become_teacher))) {
                    startToNewActivity(NewBecomeTeacherActivity.class);

                } else if (item.equals(mContext.getResources().getString(R.string.user_my_topic))) {
                    startToNewActivity(NewMyTopicActivity.class);

                } else if (item.equals(mContext.getResources().getString(R.string.user_my_message))) {
                    startToNewActivity(NewMainMessageActivity.class);

                } else if (item.equals(mContext.getResources().getString(R.string.user_my_order))) {
                    startToNewActivity(NewMyOrderActivity.class);

                } else if (item.equals(mContext.getResources().getString(R.string.user_my_friend))) {
                    startToNewActivity(NewShareFriendActivity.class);

                } else if (item.equals(mContext.getResources().getString(R.string.user_my_campus))) {
                    startToNewActivity(ActivitySchoolArea.class);

                } else if (item.equals(mContext.getResources().getString(R.string.user_my_service))) {
                    // The service entry opens the web screen on the online consult URL with a
                    // fixed title, not a dedicated activity.
                    mContext.startActivity(new Intent(mContext, ActivityWeb.class).
                            putExtra("url", Address.ONLINE_CONSULT_URL).
                            putExtra("bannerTitle", "咨询"));
                }
            }
        });
    }

    /**
     * type 1 selects one eight-icon order and any other value a different eight-icon order. Both
     * are then trimmed the same way.
     */
    private void iniMyClassiFication(Context mContext, int type) {
        if (type == 1) {
            myClassiFication = new Drawable[]{
                    mContext.getResources().getDrawable(R.drawable.ic_my_course),
                    mContext.getResources().getDrawable(R.drawable.ic_my_huati),

                    mContext.getResources().getDrawable(R.drawable.ic_my_become_teacher),
                    mContext.getResources().getDrawable(R.drawable.ic_my_message),

                    mContext.getResources().getDrawable(R.drawable.ic_my_order),
                    mContext.getResources().getDrawable(R.drawable.ic_my_invite_friends),

                    mContext.getResources().getDrawable(R.drawable.ic_my_campus),
                    mContext.getResources().getDrawable(R.drawable.ic_my_service)};
        } else {
            myClassiFication = new Drawable[]{
                    mContext.getResources().getDrawable(R.drawable.ic_my_class),
                    mContext.getResources().getDrawable(R.drawable.ic_my_message),

                    mContext.getResources().getDrawable(R.drawable.ic_my_teacher_mien),
                    mContext.getResources().getDrawable(R.drawable.ic_my_order),

                    mContext.getResources().getDrawable(R.drawable.ic_my_course),
                    mContext.getResources().getDrawable(R.drawable.ic_my_huati),

                    mContext.getResources().getDrawable(R.drawable.ic_my_invite_friends),
                    mContext.getResources().getDrawable(R.drawable.ic_my_become_teacher)};
        }
        // NewFragmentMy leaves out the order and friend entries unless IS_SENCHA; their icons go too,
        // so the icons after them stay with their labels.
        if (!MyApplication.IS_SENCHA) {
            // Copied into an ArrayList because the list returned by Arrays.asList cannot shrink.
            List<Drawable> icons = new ArrayList<>(Arrays.asList(myClassiFication));
            // The higher index goes first so the lower one still points at the same icon. For type
            // 1, removing 5 (invite friends) and then 4 (order) turns eight icons into six;
            // otherwise it removes 6 (invite friends) and then 3 (order).
            icons.remove(type == 1 ? 5 : 6);
            icons.remove(type == 1 ? 4 : 3);
            myClassiFication = icons.toArray(new Drawable[0]);
        }
    }
}
