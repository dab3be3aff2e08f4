/*
 * Lists campuses by city. iniDatas fetches provinces and flattens their cities into mCityList,
 * which backs the spinner, and selecting a city calls getSchoolAreas, whose result replaces the
 * adapter's rows. Phone taps arrive as PhoneEventModel on EventBus and open the dialer. readEntity
 * unwraps the entity field of both responses.
 */
package apps;

import adapter.SchoolAreaDetailsAdapter;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import apps.new_activity.NewBaseActivity;

import bean.SchoolAreaDetail;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.projectapp.lichen.R;

import http.HttpService;
import http.SimpleStringCallback;

import java.util.ArrayList;
import java.util.List;

import models.PhoneEventModel;
import models.SchoolArea;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.http.RequestParams;
import org.xutils.x;

import util.Address;

/**
 * 我的校园：上方下拉框选城市（来自 branch/queryAllCity），下方列出该城市的校区；点电话号码拨号
 */
public class ActivitySchoolArea extends NewBaseActivity {

    private Spinner spCity;
    private SchoolAreaDetailsAdapter mAdapter;
    /**
     * This is the same list object the spinner's ArrayAdapter shows, so a spinner position indexes
     * it directly.
     */
    private List<String> mCityList = new ArrayList<>();

    @Override
    public int iniLayoutID() {
        return R.layout.activity_school_area;
    }

    @Override
    public void iniUI() {
        // 与 onDestroy 里的 unregister 成对
        EventBus.getDefault().register(this);
        ((TextView) findViewById(R.id.tvTitle)).setText(R.string.user_my_campus);
        RecyclerView rlvSchoolArea = findViewById(R.id.rlvSchoolArea);
        rlvSchoolArea.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new SchoolAreaDetailsAdapter(this);
        rlvSchoolArea.setAdapter(mAdapter);
        spCity = findViewById(R.id.spCity);
        spCity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                getSchoolAreas(mCityList.get(position));
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
    }

    @Override
    public void iniDatas() {
        showBaseProgressDialog();
        // 城市列表：entity 是省份数组，每个省份带 citys[].city
        x.http().post(new RequestParams(Address.SCHOOL_AREA_URL), new SimpleStringCallback() {
            @Override
            public void onSuccess(String result) {
                dismissDialog();
                showEmptyView();
                List<SchoolArea> areas = readEntity(result, new TypeToken<List<SchoolArea>>() {}.getType());
                // The list is cleared before filling so a repeated load does not duplicate cities;
                // provinces whose citys is null are skipped rather than failing.
                mCityList.clear();
                if (areas != null) {
                    for (SchoolArea area : areas) {
                        if (area.citys == null) continue;
                        for (SchoolArea.City city : area.citys) {
                            mCityList.add(city.city);
                        }
                    }
                }
                // With no cities, the spinner never gets an adapter, so no campus request is made
                // and only the empty image shows.
                if (mCityList.isEmpty()) {
                    mStatusViewLayout.showEmptyImage(R.drawable.no_test, "暂无校区");
                    return;
                }
                // Example: province A with cities [X, Y] and province B with [Z] give mCityList
                // [X, Y, Z], in response order.
                ArrayAdapter<String> cityAdapter = new ArrayAdapter<>(mContext, android.R.layout.simple_spinner_item, mCityList);
                cityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                // 设置后下拉框选中第一个城市，onItemSelected 随即加载它的校区
                spCity.setAdapter(cityAdapter);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                dismissDialog();
                showNoNetView();
            }
        });
    }

    private void getSchoolAreas(String city) {
        HttpService.getSchoolAreaDetail(new SimpleStringCallback() {
            @Override
            public void onSuccess(String result) {
                // A reply without entity yields null, which is swapped for an empty list because
                // setDataList calls addAll and would throw on null; the table is then simply
                // emptied.
                List<SchoolAreaDetail.EntityBean> list = readEntity(result, new TypeToken<List<SchoolAreaDetail.EntityBean>>() {}.getType());
                mAdapter.setDataList(list == null ? new ArrayList<SchoolAreaDetail.EntityBean>() : list);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                showNoNetView();
            }
        }, city);
    }

    /**
     * 取返回 JSON 的 entity 数组；没有 entity 时为 null
     */
    private static <T> T readEntity(String result, java.lang.reflect.Type type) {
        // Parses in two steps: first to a JsonObject for the envelope, then only the entity
        // element to the caller's type, such as a List built from a TypeToken. T is not checked
        // against that type, so the two must agree at each call.
        Gson gson = new Gson();
        JsonObject json = gson.fromJson(result, JsonObject.class);
        return json == null ? null : gson.<T>fromJson(json.get("entity"), type);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhoneEvent(PhoneEventModel model) {
        // 打开拨号界面，号码已填好，由用户自己拨出
        startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + model.getEvent())));
    }

    @Override
    public void mOnClick(View v) {
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super pairs with the register in iniUI, so no event reaches a
        // destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
