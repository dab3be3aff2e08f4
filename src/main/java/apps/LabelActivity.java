/*
 * Shows the current user's labels in a list and saves the selection. onCreate attaches a
 * LabelAdapter over mDataList to the RecyclerView, then getData loads the labels and the user's
 * checked list for MyApplication.USER_ID and hands them to the adapter. Tapping submit joins the
 * ids that the adapter's check map marks true into a comma-separated string, and saveLabel sends
 * it and closes the screen when the server reports success.
 */
package apps;

import adapter.LabelAdapter;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import application.BaseActivity;
import application.MyApplication;

import bean.Label;

import com.google.gson.Gson;
import com.projectapp.lichen.R;

import http.HttpService;
import http.SimpleStringCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 标签
 */
public class LabelActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Given to LabelAdapter at construction; getData appends the server's entries here and then
     * calls notifyDataSetChanged on the adapter.
     */
    private List<Label.EntityBean.ListBean> mDataList = new ArrayList<>();
    private List<String> mCheckList = new ArrayList<>();
    private LabelAdapter mLabelAdapter;
    private RecyclerView mListView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_label);
        initView();
        getData();
    }

    private void getNetData() {
        getData();
    }

    /**
     * The lists are appended to, not cleared, so each call adds the server's entries again. The
     * progress dialog is dismissed before the result is checked, in both callbacks.
     */
    private void getData() {
        showProgressDialog("正在加载...");
        HttpService.getLabelList("" + MyApplication.USER_ID, new SimpleStringCallback() {
            @Override
            public void onSuccess(String result) {
                dismissDialog(mProgressDialog);
                Log.d("devtag", "onSuccess: " + result);
                if (!TextUtils.isEmpty(result)) {
                    Gson gson = new Gson();
                    Label label = gson.fromJson(result, Label.class);
                    // A missing entity or an empty label list gives the same "无标签" toast as an
                    // empty response. Otherwise the checked list also goes to the adapter through
                    // setmCheckList.
                    if (label != null && label.getEntity() != null && !label.getEntity().getList().isEmpty()) {
                        mDataList.addAll(label.getEntity().getList());
                        mCheckList.addAll(label.getEntity().getCheckList());
                        mLabelAdapter.setmCheckList(label.getEntity().getCheckList());
                        mLabelAdapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(LabelActivity.this, "无标签", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(LabelActivity.this, "无标签", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Log.d("devtag", "onError: " + ex.getLocalizedMessage());
                dismissDialog(mProgressDialog);
                Toast.makeText(LabelActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void initView() {
        findViewById(R.id.back_view).setOnClickListener(this);
        findViewById(R.id.submit).setOnClickListener(this);
        mListView = findViewById(R.id.list_view);
        mLabelAdapter = new LabelAdapter(this, mDataList);
        mListView.setLayoutManager(new LinearLayoutManager(this));
        mListView.setAdapter(mLabelAdapter);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_view://返回
                finish();
                break;
            // The ids are joined in the map's key order. For example {3:true, 5:false, 8:true}
            // gives "3,8,", and the trailing comma is then cut to give "3,8". If nothing is
            // checked, an empty string is still sent to saveLabel.
            case R.id.submit://完成
                StringBuilder builder = new StringBuilder();
                Map<Integer, Boolean> map = mLabelAdapter.getmCheckMap();
                Set<Integer> integerSet = map.keySet();
                for (Integer itemId : integerSet) {
                    if (map.get(itemId)) {
                        builder.append(itemId);
                        builder.append(",");
                    }
                }
                String idList = builder.toString();
                if (!idList.isEmpty()) {
                    idList = idList.substring(0, idList.length() - 1);
                }
                saveLabel(idList);
                break;
        }
    }

    /**
     * The screen closes only when the reply parses as JSON with "success" true. A false flag, a
     * parse failure or a request error all show "保存失败" and keep the selection on screen.
     */
    private void saveLabel(String idList) {
        showProgressDialog("正在保存...");
        HttpService.saveLabel("" + MyApplication.USER_ID, idList, new SimpleStringCallback() {
            @Override
            public void onSuccess(String result) {
                dismissDialog(mProgressDialog);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getBoolean("success")) {
                        Toast.makeText(LabelActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                        finish();
                    } else {
                        Toast.makeText(LabelActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(LabelActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                dismissDialog(mProgressDialog);
                Toast.makeText(LabelActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
