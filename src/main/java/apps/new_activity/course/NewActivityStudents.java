/*
 * Shows a course's member grid with its teacher heads and lets the course's teacher stop or allow
 * students' messages in the course group. Students load from the server into mStuList and are
 * split by their gag flag into mNoBanStuList (gag 0) and mBanStuList (any other value). The steps
 * below share these three lists. A round runs onClickBan or onClickNoBan, then grid taps recorded
 * in banList, then btBaseMenu, a confirm dialog, setGad and a fresh getStudents. The isBanState
 * and isNoBanState flags carry the chosen direction across those calls and are reset when the
 * round ends.
 */
package apps.new_activity.course;

import adapter.newAdapter.NewStudentsAdapter;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import application.MyApplication;

import apps.new_activity.NewBaseActivity;
import apps.new_activity.main.NewMainMsgUserDetailActivity;

import com.google.gson.Gson;
import com.projectapp.lichen.R;

import http.HttpService;
import http.NewSimpleStringCallback;

import java.util.ArrayList;
import java.util.List;

import models.FriendShareModel;
import models.NewCourseIntroductionModel;
import models.NewStudentsModel;
import models.TeacherInfo;

import util.ConstUtils;
import util.ShowUtils;
import util.ToastUtil;
import util.Utils;

import view.AutoLoadRecyclerView;
import view.CircleImageView;

public class NewActivityStudents extends NewBaseActivity {

    private AutoLoadRecyclerView rlvStudents;
    private LinearLayout mGad_layout;
    private NewStudentsAdapter adapter;
    private Button btEdit;
    private List<NewStudentsModel.EntityBean.StuListBean> mStuList;
    /**
     * Positions picked in the grid, kept as strings. Each is an index into whichever subset list
     * the adapter showed when the pick was made, not into mStuList.
     */
    private List<String> banList = new ArrayList<>();
    private int mCourseID;
    /**
     * A non-zero teacherId makes iniUI fetch the teacher from the server; zero falls back to the
     * teacherImageUrl extra. Both ids default to 0 when the intent lacks them.
     */
    private int mTeacherId;
    private Button mBtnChat;
    private Button mBtnShare;
    private boolean isBanState;
    private LinearLayout mBanLayout;
    private boolean isNoBanState = false;
    private List<NewStudentsModel.EntityBean.StuListBean> mBanStuList;
    private List<NewStudentsModel.EntityBean.StuListBean> mNoBanStuList;

    public void btInvitation(View view) {
        courseSHare();
    }

    /**
     * 群发消息给全部学员
     */
    public void btChat(View view) {

        Intent intent = new Intent(mContext, NewMainMsgUserDetailActivity.class);
        intent.putExtra(ConstUtils.FROM, 2);
        intent.putExtra(ConstUtils.NAME, "群发");
        // Each id gets a trailing comma and the last one is cut off, so ids 5 and 7 give "5,7".
        // With no students loaded, no RECEIVE_ID extra is added at all.
        if (mStuList != null && mStuList.size() > 0) {
            String receiveIds = "";
            for (NewStudentsModel.EntityBean.StuListBean entityBean : mStuList) {
                receiveIds += entityBean.getId() + ",";
            }
            intent.putExtra(ConstUtils.RECEIVE_ID, receiveIds.substring(0, receiveIds.length() - 1));
        }

        mContext.startActivity(intent);
    }

    @Override
    public int iniLayoutID() {
        return R.layout.new_layout_a_students;
    }

    @Override
    public void iniUI() {
        // The lists are created before the adapter because the adapter is built on mStuList, and
        // getStudents later refills these same instances rather than replacing them.
        mStuList = new ArrayList<>();
        mBanStuList = new ArrayList<>();
        mNoBanStuList = new ArrayList<>();
        btEdit = findViewById(R.id.btMenu);
        // The edit button stays hidden until a ban or unban round starts.
        btEdit.setVisibility(View.GONE);
        btEdit.setText("取消");
        btEdit.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText("成员");

        layoutTeacherHead = findViewById(R.id.layoutTeacherHead);
        rlvStudents = findViewById(R.id.rlvStudents);
        mGad_layout = findViewById(R.id.gad_layout);
        rlvStudents.setLayoutManager(new GridLayoutManager(this, 5));
        adapter = new NewStudentsAdapter(this, mStuList);
        adapter.setChooseBanListener(new NewStudentsAdapter.ChooseBanListener() {
            @Override
            public void OnClickChooseBanListener(int position) {
                // The position is stored as a String so that remove takes the element by value;
                // with an int it would call List.remove(int) and drop by index instead. A second
                // tap on the same cell removes it, so tapping cell 3 twice leaves banList as it
                // was.
                String positionKey = position + "";
                if (banList.contains(positionKey)) {
                    banList.remove(positionKey);
                } else {
                    banList.add(positionKey);
                }

                // The same button either submits the picks or just leaves selection mode in
                // onClickMenu, so its label switches between finish while anything is picked and
                // cancel when nothing is.
                if (banList.size() > 0) {
                    btEdit.setText("完成");
                } else {
                    btEdit.setText("取消");
                }

                // The adapter gets the updated picks first, then only the tapped cell is redrawn.
                adapter.setBanList(banList);
                adapter.notifyItemChanged(position);
            }
        });
        rlvStudents.setAdapter(adapter);
        mCourseID = getIntent().getIntExtra("courseId", 0);
        mTeacherId = getIntent().getIntExtra("teacherId", 0);
        mBtnChat = findViewById(R.id.btChat);
        mBtnShare = findViewById(R.id.btInvitation);
        mBanLayout = findViewById(R.id.gad_linearlayout);
        if (mTeacherId != 0) {
            getTeachers();
        } else {
            @SuppressWarnings("unchecked")
            ArrayList<NewCourseIntroductionModel.EntityBean.CourseBean.TeacherListBean> courseVos = getIntent().getParcelableArrayListExtra("teacherImageUrl");
            // Each teacher in the extra gets its own inflated head view appended to
            // layoutTeacherHead; a missing or empty extra leaves that row empty.
            if (courseVos != null && courseVos.size() > 0) {
                for (NewCourseIntroductionModel.EntityBean.CourseBean.TeacherListBean entityBean : courseVos) {
                    View headView = LayoutInflater.from(mContext).inflate(R.layout.new_layout_course_teacher_head, null);
                    CircleImageView imageView = headView.findViewById(R.id.civTeacher);
                    TextView tvName = headView.findViewById(R.id.tvCourseTeacherName);
                    tvName.setText(entityBean.getName());
                    MyApplication.showDrawableImage(mContext, entityBean.getPicPath(), imageView, R.drawable.ic_user_head);

                    layoutTeacherHead.addView(headView);
                }
            }
        }
    }

    /**
     * 当前课程群分享
     */
    public void courseSHare() {
        /**获取分享链接*/
        HttpService.friendShare(new NewSimpleStringCallback() {
            @Override
            public void onSuccessful(String result) {
                FriendShareModel shareModel = new Gson().fromJson(result, FriendShareModel.class);
                FriendShareModel.EntityBean entityBean = shareModel.getEntity();
                // The share dialog opens only when the response carries a non-empty URL; otherwise
                // a share-failed toast is shown.
                if (!TextUtils.isEmpty(entityBean.getUrl())) {
                    Utils.showShare(mContext, null, false, entityBean.getUrl(), "邀请好友", "邀请好友加入班级，一起快乐学习吧！", "");
                } else {
                    ToastUtil.showShortToast("分享失败");
                }
            }

            @Override
            public void onErrorState(String errorContent) {
                ToastUtil.showShortToast("分享失败,请检查网络");
            }
        });

    }

    @Override
    public void iniDatas() {
        // The progress dialog opened here is closed in getStudents' callbacks, on success or on
        // error.
        showBaseProgressDialog();
        getStudents();
    }

    @Override
    public void mOnClick(View v) {

    }


    public void btBaseMenu(View view) {
        onClickMenu();

    }

    /**
     * Leaves selection mode and shows the full list again. With no picks this acts as cancel and
     * just brings back the ban/unban buttons; with picks it goes on to the confirm dialog.
     */
    private void onClickMenu() {
        btEdit.setVisibility(View.GONE);
        adapter.setInState(false);
        adapter.setDatas(mStuList);
        if (banList.size() == 0) {
            mBanLayout.setVisibility(View.VISIBLE);
        } else {
            setBanStu();
        }

    }

    /**
     * 禁言
     */
    public void onClickBan(View view) {
        // This flag, together with isNoBanState, decides in setBanStu() and in the request
        // callback whether the chosen students are banned or unbanned.
        isBanState = true;
        // Clearing the opposite flag keeps exactly one direction active. Picks from an earlier
        // round are dropped so their positions cannot point into the wrong list.
        isNoBanState = false;
        mBanLayout.setVisibility(View.GONE);
        btEdit.setVisibility(View.VISIBLE);
        btEdit.setText("取消");
        banList.clear();
        if (adapter != null) {
            adapter.setBanList(banList);
            adapter.setInState(true);
            // Only students not yet banned are offered, so positions picked now index into
            // mNoBanStuList, which setGad relies on when banning.
            adapter.setDatas(mNoBanStuList);
        }

    }

    /**
     * 解除禁言
     */
    public void onClickNoBan(View view) {
        isNoBanState = true;
        isBanState = false;
        mBanLayout.setVisibility(View.GONE);
        btEdit.setVisibility(View.VISIBLE);
        btEdit.setText("取消");
        banList.clear();
        if (adapter != null) {
            adapter.setBanList(banList);
            adapter.setInState(true);
            // Only banned students are offered, so positions picked now index into mBanStuList,
            // which setGad reads when unbanning.
            adapter.setDatas(mBanStuList);
        }
    }

    /**
     * 设置禁言
     */
    private void setBanStu() {
        final boolean isBan;
        String conetent;

        // The direction comes from the round flags; with neither set the method returns without a
        // dialog.
        if (isBanState) {
            isBan = true;
            conetent = "请确定要禁止";
        } else if (isNoBanState) {

            isBan = false;
            conetent = "请确定允许";
        } else {
            return;
        }

        ShowUtils.showDilog(this,
                "提示",
                conetent + "这些同学在当前课程群里发消息吗？",
                //确定回调
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setGad(isBan);
                    }
                }
                , new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Declining brings back the ban/unban buttons but keeps banList and the
                        // flags; the next round start clears them.
                        mBanLayout.setVisibility(View.VISIBLE);
                    }
                }
        );

    }


    private void setGad(boolean isBan) {
        final List<Integer> changeList = new ArrayList<>();
        StringBuilder studentId = new StringBuilder("");
        int count = banList.size();
        // Each picked position is turned back into a student id from the subset that was shown:
        // banning reads mNoBanStuList, unbanning mBanStuList. With picks "0" and "2" over
        // mNoBanStuList ids 11, 12 and 13, setIds becomes "11,13" and changeList holds 11 and 13.
        for (int i = 0; i < count; i++) {
            int pos = Integer.valueOf(banList.get(i));
            int id = 0;
            if (isBan) {
                if (mNoBanStuList.size() > 0) {
                    id = mNoBanStuList.get(pos).getId();
                }

            } else {
                if (mBanStuList.size() > 0) {
                    id = mBanStuList.get(pos).getId();
                }

            }

            // An id of 0 means the subset list was empty, so that pick is skipped.
            if (id != 0) {
                studentId.append(id);
                changeList.add(id);

                if (i != count - 1) {
                    studentId.append(",");
                }
            }

        }
        String setIds = studentId.toString();
        // No pick resolved to an id, so no request is sent and the round ends as if cancelled.
        if (TextUtils.isEmpty(setIds)) {
            mBanLayout.setVisibility(View.VISIBLE);
            isBanState = false;
            isNoBanState = false;
            return;
        }
        HttpService.setGag(isBan, setIds, mCourseID, new NewSimpleStringCallback() {
            @Override
            public void onSuccessful(String result) {
                // Local gag flags for the changed ids follow the round flags, and both subsets are
                // rebuilt from mStuList at once.
                for (NewStudentsModel.EntityBean.StuListBean entityBean : mStuList) {
                    if (changeList.contains(entityBean.getId())) {
                        if (isBanState) {
                            entityBean.setGag(1);
                        } else if (isNoBanState) {
                            entityBean.setGag(0);
                        }
                    }
                }

                mNoBanStuList.clear();
                mBanStuList.clear();

                for (NewStudentsModel.EntityBean.StuListBean entityBean : mStuList) {
                    if (entityBean.getGag() == 0) {
                        mNoBanStuList.add(entityBean);
                    } else {
                        mBanStuList.add(entityBean);
                    }
                }


                mBanLayout.setVisibility(View.VISIBLE);
                isBanState = false;
                isNoBanState = false;
                // Reloaded once the server has applied the change, so the list is never older than it.
                getStudents();
            }

            @Override
            public void onErrorState(String errorContent) {
                // On failure the round ends with no local change; banList keeps its picks until
                // the next round start clears it.
                mBanLayout.setVisibility(View.VISIBLE);
                isBanState = false;
                isNoBanState = false;
            }
        });

    }


    /**
     * 获取学生列表
     */
    private void getStudents() {
        // Clearing before the request leaves the lists empty until the response arrives, and still
        // empty on error.
        mStuList.clear();
        mNoBanStuList.clear();
        mBanStuList.clear();
        HttpService.getStudens(mCourseID, new NewSimpleStringCallback() {
            @Override
            public void onSuccessful(String result) {
                showEmptyView();
                dismissDialog();
                NewStudentsModel studentsModel = new Gson().fromJson(result, NewStudentsModel.class);
                if (studentsModel.getEntity() != null) {
                    List<NewStudentsModel.EntityBean.StuListBean> stuListBeen = studentsModel.getEntity().getStuList();
                    if (stuListBeen != null && stuListBeen.size() > 0) {
                        mStuList.addAll(stuListBeen);

                        for (NewStudentsModel.EntityBean.StuListBean entityBean : stuListBeen) {
                            if (entityBean.getGag() == 0) {
                                mNoBanStuList.add(entityBean);
                            } else {
                                mBanStuList.add(entityBean);
                            }
                        }

                        // The full list goes to the adapter, so the grid shows every member after
                        // each load.
                        adapter.setDatas(mStuList);
                    } else {
                        // An empty student list, like a missing entity below, hides chat and the
                        // ban controls and leaves only the invite button.
                        mBanLayout.setVisibility(View.GONE);
                        mBtnChat.setVisibility(View.GONE);
                        mBtnShare.setVisibility(View.VISIBLE);
                    }
                } else {
                    mBanLayout.setVisibility(View.GONE);
                    mBtnChat.setVisibility(View.GONE);
                    mBtnShare.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onErrorState(String errorContent) {
                dismissDialog();
                showNoNetView();
            }
        });

    }

    /**
     * Holds the inflated teacher head views, filled either from the teacherImageUrl extra or by
     * getTeachers.
     */
    private LinearLayout layoutTeacherHead;

    /**
     * 获取老师信息
     */
    private void getTeachers() {
        HttpService.getTeacherInfo(mTeacherId, new NewSimpleStringCallback() {
            @Override
            public void onSuccessful(String result) {
                showEmptyView();
                TeacherInfo teacherInfo = new Gson().fromJson(result, TeacherInfo.class);
                if (teacherInfo.getEntity() != null) {

                    TeacherInfo.EntityBean.TeacherInfoBean infoBean = teacherInfo.getEntity().getTeacherInfo();
                    if (infoBean != null) {
                        //头像处理
                        View headView = LayoutInflater.from(mContext).inflate(R.layout.new_layout_course_teacher_head, null);
                        CircleImageView imageView = headView.findViewById(R.id.civTeacher);
                        TextView tvName = headView.findViewById(R.id.tvCourseTeacherName);
                        tvName.setText(infoBean.getName());
                        MyApplication.showDrawableImage(mContext, infoBean.getPicPath(), imageView, R.drawable.ic_user_head);

                        layoutTeacherHead.addView(headView);

                        // Only the course's own teacher, found by comparing the logged-in USER_ID
                        // with the teacher's userId, gets group chat and the ban/unban buttons;
                        // anyone else gets the invite button. Integer.valueOf throws
                        // NumberFormatException on a non-numeric userId.
                        if (MyApplication.USER_ID == Integer.valueOf(infoBean.getUserId())) {
                            mBtnChat.setVisibility(View.VISIBLE);
                            mBtnShare.setVisibility(View.GONE);
                            mBanLayout.setVisibility(View.VISIBLE);
                        } else {
                            mBtnChat.setVisibility(View.GONE);
                            mBtnShare.setVisibility(View.VISIBLE);
                            mBanLayout.setVisibility(View.GONE);
                        }
                    } else {
                        // With no teacher info all three controls are hidden; a null entity leaves
                        // them unchanged.
                        mBanLayout.setVisibility(View.GONE);
                        mBtnChat.setVisibility(View.GONE);
                        mBtnShare.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onErrorState(String errorContent) {
                showNoNetView();
            }
        });

    }

}
