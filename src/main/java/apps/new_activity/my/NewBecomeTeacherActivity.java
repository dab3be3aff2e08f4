/*
 * Builds the become-a-teacher screen: a list of rows made from a string array of titles plus local
 * text and icons, and a certification status lookup. getCerTiFication fills authStatus and
 * ideStatus either from cached preferences or from the server. On the server path it also rewrites
 * the cache and may notify other subscribers through EventBus. The list is built once in iniDatas
 * and only redrawn on resume; it is never rebuilt.
 */
package apps.new_activity.my;

import adapter.newAdapter.NewBecomeTeacherAdapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import application.MyApplication;

import apps.new_activity.NewBaseActivity;

import com.google.gson.Gson;
import com.projectapp.lichen.R;

import http.HttpService;
import http.NewSimpleStringCallback;

import java.util.ArrayList;
import java.util.List;

import models.ChangeViewEventModel;
import models.NewBecomeTeacherModel;
import models.NewCerTificationModel;

import org.greenrobot.eventbus.EventBus;

import util.PreferenceUtils;

public class NewBecomeTeacherActivity extends NewBaseActivity {

    private NewBecomeTeacherAdapter mBecomeTeacherAdapter;
    private RecyclerView mRecyclerView;
    private List<NewBecomeTeacherModel>becomeTeacherList;
    public int authStatus,ideStatus;//认证状态，列表点击时传给认证页

    @Override
    public int iniLayoutID() {
        return R.layout.new_layout_a_become_teacher;
    }

    @Override
    public void iniUI() {
        becomeTeacherList = new ArrayList<>();
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getString(R.string.user_my_become_teacher));
        mRecyclerView = findViewById(R.id.rlvBecomeTeacher);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // On the network path both statuses stay at their default of 0 until the response arrives.
        // On the cached path they are set at once.
        getCerTiFication();

    }

    /**
     * The request is skipped once the user is cached as fully certified or the cached user type is
     * 2; both statuses are then 1. On success the type and the combined flag are rewritten. When
     * both statuses equal 1, a ChangeViewEventModel(2) is posted to subscribers. Any other
     * combination resets the flag to false.
     */
    private void getCerTiFication() {
        // NewCenterActivity reads and writes the same two keys. A result cached on either screen
        // therefore lets the other skip its request.
        boolean userStatus=  PreferenceUtils.getBooleanPref("user_center_status",false);
        int userType= PreferenceUtils.getIntPref("user_type",0);
        if (!userStatus && userType!=2){
            HttpService.getCerTification(new NewSimpleStringCallback() {
                @Override
                public void onSuccessful(String result) {
                    NewCerTificationModel.EntityBean model= new Gson().fromJson(result,NewCerTificationModel
                            .class).getEntity();
                    PreferenceUtils.setIntPref("user_type",model.getType());
                    authStatus=model.getUser().getAuthStatus();
                    ideStatus=model.getUser().getIdeStatus();
                    if (authStatus==1&& ideStatus==1){
                        PreferenceUtils.setBooleanPref("user_center_status",true);
                        ChangeViewEventModel eventModel=new ChangeViewEventModel(2);
                        EventBus.getDefault().post(eventModel);
                    }else {
                        PreferenceUtils.setBooleanPref("user_center_status",false);
                    }
                }

                @Override
                public void onErrorState(String errorContent) {
                    // On failure the statuses keep their previous values (0 on first load) and
                    // neither preference is touched.
                    MyApplication.showMsg("查询认证状态失败,请检查网络!");
                }
            });
        } else authStatus = ideStatus = 1;
    }


    @Override
    public void iniDatas() {
        String[]titles=getResources().getStringArray(R.array.becomeTecherTitle);
        // Each title yields one row. The switch only covers indices 0 to 2, so a fourth or later
        // title would get its text but no content or icon.
        for (int i=0;i<titles.length;i++){
            NewBecomeTeacherModel model=new NewBecomeTeacherModel();
            model.setTitle(titles[i]);
            switch (i){
                case 0:
                   //补全个人信息
                    model.setContent(getString(R.string.become_teacher_introduce));
                    model.setDrawable(R.drawable.ic_introduce_myself);
                    break;
                case 1:
                    //身份认证
                    model.setContent(getResources().getString(R.string.become_teacher_idcard));
                    model.setDrawable(R.drawable.ic_idcard_certification);
                    break;
                case 2:
                    //资质认证
                    model.setContent(getResources().getString(R.string.become_teacher_certification));
                    model.setDrawable(R.drawable.ic_qualification_certification);
                    break;
            }
            becomeTeacherList.add(model);
        }
        // The adapter gets the list filled above. Later changes reach the screen only through
        // notifyDataSetChanged in onResume.
        mBecomeTeacherAdapter = new NewBecomeTeacherAdapter(mContext, becomeTeacherList);
        mRecyclerView.setAdapter(mBecomeTeacherAdapter);
    }

    @Override
    protected void onResume() {
        // The adapter exists only after iniDatas has run, hence the null check. The rows are
        // redrawn each time the screen comes back to the foreground.
        if (mBecomeTeacherAdapter!=null){
            mBecomeTeacherAdapter.notifyDataSetChanged();
        }
        super.onResume();
    }

    @Override
    public void mOnClick(View v) {

    }
}
