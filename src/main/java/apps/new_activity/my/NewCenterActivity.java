/*
 * Shows the teacher center: identity check, qualification check and teaching fields, each with a
 * status line. getCerTiFication settles the two statuses either from cached preferences, where
 * both count as passed, or from the server. It stores them in authStatus and ideStatus and renders
 * them through updateState. The same fields are later handed to the detail screens opened by the
 * layout_ handlers. The teaching-field text comes from the cached subject names and is read again
 * when the field screen returns RESULT_OK.
 */
package apps.new_activity.my;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import application.MyApplication;

import apps.new_activity.NewBaseActivity;

import com.google.gson.Gson;
import com.projectapp.lichen.R;

import http.HttpService;
import http.NewSimpleStringCallback;

import models.NewCerTificationModel;

import util.PreferenceUtils;

import view.CircleImageView;

public class NewCenterActivity extends NewBaseActivity  {

    /**
     * Status codes as updateState renders them: 0 not started, 1 passed, 2 rejected, 3 under
     * review. Both stay 0 until a lookup finishes.
     */
    private int authStatus,ideStatus;
    private CircleImageView civCenterIdCard, civCenterAptitude;
    private TextView tvUpdateAptitudeState,tvUpdateIdCardState;

    /**
     * Passes the identity status under "typeCertification": the server's value, or 1 when the
     * cached path skipped the request.
     */
    public void layout_idCard(View v){
        Intent intent=new Intent(mContext,NewIdCardActivity.class);
        intent.putExtra("typeCertification",authStatus);
        startActivity(intent);
    }

    public void layout_aptitude(View v){
        Intent intent=new Intent(mContext,NewCertificationActivity.class);
        // The qualification screen receives ideStatus under the same key. A value of 3 there puts
        // its upload button in the under-review state.
        intent.putExtra("typeCertification",ideStatus);
        startActivity(intent);
    }

    public void layout_good(View v){
        Intent intent=new Intent(mContext,NewFieldActivity.class);
        // Request code 0. onActivityResult does not check it and refreshes on any RESULT_OK.
        startActivityForResult(intent,0);
    }

    @Override
    public int iniLayoutID() {

        return R.layout.new_layout_center;
    }

    @Override
    public void iniUI() {
        tvUpdateAptitudeState = findViewById(R.id.tvUpdateAptitudeState);
        tvUpdateIdCardState= findViewById(R.id.tvUpdateIdCardState);
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText(getResources().getString(R.string.user_my_center));
        TextView tvCenterIdCard = findViewById(R.id.tvCenterIdCard);
        tvCenterIdCard.setText(getResources().getString(R.string.user_my_id_card));
        TextView tvCenterIdCardContent = findViewById(R.id.tvCenterIdCardContent);
        tvCenterIdCardContent.setText(getResources().getString(R.string.become_teacher_idcard));
        TextView tvCenterAptitude = findViewById(R.id.tvCenterAptitude);
        tvCenterAptitude.setText(getResources().getString(R.string.user_my_certification));
        TextView tvCenterAptitudeContent = findViewById(R.id.tvCenterAptitudeContent);
        tvCenterAptitudeContent.setText(getResources().getString(R.string.become_teacher_certification));
        // The text is empty when no subject names have been cached.
        String subjectNames=PreferenceUtils.getStringPref("user_subjectNames","");
        TextView tvGoodContent= findViewById(R.id.tvGoodContent);
        tvGoodContent.setText(subjectNames);
    }

    @Override
    public void mOnClick(View v) {

    }

    @Override
    public void iniDatas() {
        getCerTiFication();
    }

    private void getCerTiFication() {
        boolean userStatus=  PreferenceUtils.getBooleanPref("user_center_status",false);
        int userType= PreferenceUtils.getIntPref("user_type",0);
        // A cached pass or a cached user type of 2 skips the request and marks both items as
        // certified. NewBecomeTeacherActivity shares the same preference keys.
        if (userStatus==true || userType==2){
            authStatus = ideStatus = 1;
            updateState(tvUpdateIdCardState,1);
            updateState(tvUpdateAptitudeState,1);
            return;
        }else {
            HttpService.getCerTification(new NewSimpleStringCallback() {
                @Override
                public void onSuccessful(String result) {
                    NewCerTificationModel.EntityBean model= new Gson().fromJson(result,NewCerTificationModel
                            .class).getEntity();
                    PreferenceUtils.setIntPref("user_type",model.getType());
                    authStatus=model.getUser().getAuthStatus();
                    ideStatus=model.getUser().getIdeStatus();
                    // The labels follow the server values before the cache is rewritten. A status
                    // of 3 therefore shows under review now, and because the flag is stored as
                    // false, the next visit queries the server again.
                    updateState(tvUpdateIdCardState,authStatus);
                    updateState(tvUpdateAptitudeState,ideStatus);
                    if (authStatus==1&& ideStatus==1){
                        PreferenceUtils.setBooleanPref("user_center_status",true);
                    }else {
                        PreferenceUtils.setBooleanPref("user_center_status",false);
                    }
                }

                @Override
                public void onErrorState(String errorContent) {
                    // On failure the labels keep the text from the layout and the statuses keep
                    // their previous values.
                    MyApplication.showMsg("查询认证状态失败,请检查网络!");
                }
            });
        }
    }

    /**
     * Maps a status code to its label. Any code outside 0 to 3 leaves the current text unchanged.
     */
    private void updateState(TextView tvState,int checkStatus) {
        switch (checkStatus){
            case 0:
                tvState.setText("去认证");
                break;
            case 1:
                tvState.setText("已认证");
                break;
            case 2:
                tvState.setText("未通过");
                break;
            case 3:
                tvState.setText("审核中");
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reads the cached subject names again, from the same source as iniUI, and takes nothing
        // from the returned intent.
        if (resultCode== RESULT_OK){
            //刷新数据
            String subjectNames=PreferenceUtils.getStringPref("user_subjectNames","");
            TextView tvGoodContent= findViewById(R.id.tvGoodContent);
            tvGoodContent.setText(subjectNames);

        }
    }
}
