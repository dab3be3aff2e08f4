/*
 * Lets the user choose their fields from a server label list and save the choice. iniDatas shows a
 * progress dialog and loads the labels, and NewFiledAdapter both displays them and later reports
 * the selected subject IDs and names. Saving sends the selected IDs with the current user id; on
 * success it stores the names in preferences, returns RESULT_OK to the caller and closes.
 */
package apps.new_activity.my;

import adapter.newAdapter.NewFiledAdapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import application.MyApplication;

import apps.new_activity.NewBaseActivity;

import bean.Label;

import com.google.gson.Gson;
import com.projectapp.lichen.R;

import http.HttpService;
import http.NewSimpleStringCallback;
import http.SimpleStringCallback;

import java.util.List;

import models.NewBaseModel;

import util.PreferenceUtils;
import util.ShowUtils;

public class NewFieldActivity extends NewBaseActivity {

    private Button btSave;
    private RecyclerView rlvFiled;

    private NewFiledAdapter mNewFiledAdapter;

    /**
     * Takes the clicked view but does not use it; it only starts saveField.
     */
    public void btUpdateImage(View btSave) {
        saveField();
    }

    @Override
    public void mOnClick(View view) {

    }

    @Override
    public void iniUI() {
        btSave = findViewById(R.id.btEdit);
        btSave.setText("保存");
        btSave.setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.tvTitle)).setText(getResources().getString(R.string.user_my_field));
        rlvFiled = findViewById(R.id.rlvTeacherField);

        rlvFiled.setLayoutManager(new LinearLayoutManager(mContext));
    }

    @Override
    public void iniDatas() {
        // Both label callbacks dismiss this dialog.
        showBaseProgressDialog();
        getFiled();
    }

    private void getFiled() {
        // The label request goes through the older SimpleStringCallback type, with onSuccess and
        // onError, while saving uses NewSimpleStringCallback.
        HttpService.getLabelList("", new SimpleStringCallback() {
            @Override
            public void onSuccess(String result) {
                dismissDialog();
                Label label = new Gson().fromJson(result, Label.class);
                List<Label.EntityBean.ListBean> subList = label.getEntity().getList();
                // The adapter is created only for a non-empty list, so an empty or failed load
                // leaves it null and saveField returns without doing anything.
                if (subList != null && subList.size() > 0) {
                    mNewFiledAdapter = new NewFiledAdapter(mContext, subList, label);
                    rlvFiled.setAdapter(mNewFiledAdapter);
                } else
                    mStatusViewLayout.showEmptyNoDatas();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                dismissDialog();
                mStatusViewLayout.showEmptyNoDatas();
            }
        });
    }

    private void saveField() {
        // nothing to save until the label list has loaded
        if (mNewFiledAdapter == null)
            return;
        // IDs and names are read together before the request, so the names stored on success match
        // the IDs that were sent.
        final String subjectIDs = mNewFiledAdapter.getSubjectIDs();
        final String flieds = mNewFiledAdapter.getFlieds();
        HttpService.saveLabel(String.valueOf(MyApplication.USER_ID),
                subjectIDs,
                new NewSimpleStringCallback() {
                    @Override
                    public void onSuccessful(String result) {
                        NewBaseModel model = new Gson().fromJson(result, NewBaseModel.class);
                        // A reply that reports failure does nothing at all: no message, and the
                        // screen stays open.
                        if (model.isSuccess()) {
                            // Stores the saved names under "user_subjectNames" so other screens
                            // can read them from preferences.
                            PreferenceUtils.setStringPref("user_subjectNames", flieds);
                            ShowUtils.showMsg(mContext, "保存成功！");
                            // Returns RESULT_OK to the caller before this screen closes.
                            setResult(RESULT_OK);
                            finish();
                        }
                    }

                    @Override
                    public void onErrorState(String errorContent) {
                        MyApplication.showMsg("保存失败！");
                    }
                });
    }

    @Override
    public int iniLayoutID() {
        return R.layout.new_layout_a_field;
    }
}
