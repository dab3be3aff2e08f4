/*
 * Lets the user pick a province, city and district from a three-level picker and saves the choice
 * to the user profile. iniDatas posts MSG_LOAD_DATA to mHandler, which starts one background
 * thread. That thread parses the asset "province.json" into three parallel lists and then posts
 * MSG_LOAD_SUCCESS, and the handler shows the picker on the main thread. Confirming a choice sends
 * the three names to the server; on a reported success they are stored in preferences and the
 * screen closes. Cancelling closes the screen without saving.
 */
package apps.new_activity.my;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import application.MyApplication;

import apps.new_activity.NewBaseActivity;

import bean.JsonBean;

import com.google.gson.Gson;
import com.projectapp.lichen.R;

import http.HttpService;
import http.NewSimpleStringCallback;

import java.util.ArrayList;

import models.NewBaseModel;
import models.NewUserInfoModel;

import org.json.JSONArray;

import util.GetJsonDataUtil;
import util.PreferenceUtils;
import util.ShowUtils;

import widget.OptionsPickerView;

public class NewUpdateAdressActivity extends NewBaseActivity {
    /**
     * Provinces; index i here matches options2Items.get(i) for that province's cities and
     * options3Items.get(i).get(c) for the districts of city c, and the picker relies on these
     * indices lining up.
     */
    private ArrayList<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    /**
     * The parsing thread is created at most once per activity instance, guarded in the
     * MSG_LOAD_DATA case.
     */
    private Thread thread;
    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;
    private boolean isLoaded = false;
    private OptionsPickerView mPvOptions;
    private String mProvince;
    private String mCity;
    private String mAdress;
    private FrameLayout mAddressLayout;
    private RelativeLayout mStatusView_search;

    @Override
    public int iniLayoutID() {
        return R.layout.new_layout_update_adress;
    }

    @Override
    public void iniUI() {
        mAddressLayout = findViewById(R.id.address_layout);
        mStatusView_search = findViewById(R.id.status_view_hight);
        // Sizes the spacer to the status bar height; the LinearLayout params type assumes the
        // spacer's parent is a LinearLayout.
        mStatusView_search.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getStatusBarHeight()));
        hideActionBar();

    }

    @Override
    public void iniDatas() {

        mHandler.sendEmptyMessage(MSG_LOAD_DATA);

    }

    @Override
    public void mOnClick(View v) {

    }

    /**
     * The no-argument Handler binds to the looper of the thread that creates it, here the
     * activity's construction thread. That lets the worker thread hand the parsed data back for UI
     * work.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_LOAD_DATA:
                    if (thread == null) {//如果已创建就不再重新创建子线程了

                        thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // 写子线程中的操作,解析省市区数据
                                initJsonData();
                            }
                        });
                        thread.start();
                    }
                    break;

                case MSG_LOAD_SUCCESS:
                    isLoaded = true;
                    // Runs on the handler's thread after all three lists are filled.
                    ShowPickerView();

                    break;

                case MSG_LOAD_FAILED:
                    break;
            }
        }
    };

    private void updateAddress(final String  province, final String city, final String address) {

        NewUserInfoModel userInfoModel = new NewUserInfoModel();
        userInfoModel.setProvince(province);
        userInfoModel.setCity(city);
        userInfoModel.setAddress(address);
        HttpService.updateUserInfo(userInfoModel, new NewSimpleStringCallback() {
            @Override
            public void onSuccessful(String result) {
                // The progress dialog is dismissed on both the success and error paths.
                dismissDialog();
                NewBaseModel baseModel = new Gson().fromJson(result, NewBaseModel.class);
                // If the server reports failure, the dialog closes but the screen stays open with
                // no message.
                if(baseModel.isSuccess()){
                    PreferenceUtils.setStringPref("user_province",province);
                    PreferenceUtils.setStringPref("user_city",city);
                    // The district is stored under the key "user_district", while the request sent
                    // it as the model's address.
                    PreferenceUtils.setStringPref("user_district",address);
                    ShowUtils.showMsg(mContext, "修改成功！");
                    finish();
                }
            }

            @Override
            public void onErrorState(String errorContent) {
                dismissDialog();
                MyApplication.showMsg("修改失败！");
            }
        });
    }

    private void ShowPickerView() {// 弹出选择器

        mPvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {

                // Picker indices map through the parallel lists: the selection (2, 0, 3) is the
                // third province, its first city and that city's fourth district.
                mProvince = options1Items.get(options1).getPickerViewText();
                mCity = options2Items.get(options1).get(options2);
                mAdress = options3Items.get(options1).get(options2).get(options3);

                updateAddress(mProvince,mCity,mAdress);
                // The dialog is shown after the request starts, and the request's callbacks
                // dismiss it.
                showBaseProgressDialog();
            }

            @Override
            public void onCancle(View v) {
                finish();
            }
        })

                .setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .setDecorView(mAddressLayout)
                .setCancelColor(Color.GRAY)
                .setSubmitColor(Color.GRAY)
                .setTitleBgColor(Color.WHITE)
                .setBgColor(Color.LTGRAY)
                .setOutSideCancelable(false)
                .build();

        mPvOptions.setPicker(options1Items, options2Items, options3Items);
        mPvOptions.show();

    }

    private void initJsonData() {//解析数据

        String JsonData = new GetJsonDataUtil().getJson(this, "province.json");//获取assets目录下的json文件数据

        ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体

        /**
         * 添加省份数据
         */
        options1Items = jsonBean;

        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）

            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String CityName = jsonBean.get(i).getCityList().get(c).getName();
                CityList.add(CityName);//添加城市

                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表

                //如果无地区数据，建议添加空字符串，防止数据为null 导致三个选项长度不匹配造成崩溃
                if (jsonBean.get(i).getCityList().get(c).getArea() == null
                        ||jsonBean.get(i).getCityList().get(c).getArea().size()==0) {
                    // The placeholder gives every city at least one district entry, so
                    // third-column index 0 always exists.
                    City_AreaList.add("");
                } else {

                    for (int d = 0; d < jsonBean.get(i).getCityList().get(c).getArea().size(); d++) {//该城市对应地区所有数据
                        String AreaName = jsonBean.get(i).getCityList().get(c).getArea().get(d);

                        City_AreaList.add(AreaName);//添加该城市所有地区数据
                    }
                }
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }

            /**
             * 添加城市数据
             */
            options2Items.add(CityList);

            /**
             * 添加地区数据
             */
            options3Items.add(Province_AreaList);
        }

        // Posted only after every province has been added, so the picker never sees partly built
        // lists.
        mHandler.sendEmptyMessage(MSG_LOAD_SUCCESS);

    }


    /**
     * Converts each JSON array element with Gson. On any exception it returns the entries parsed
     * so far and posts MSG_LOAD_FAILED, which the handler ignores.
     */
    public ArrayList<JsonBean> parseData(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mHandler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
        return detail;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back dismisses an open picker and finishes the activity, and the event still goes to the
        // superclass.
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){
            if(mPvOptions != null && mPvOptions.isShowing()){
                mPvOptions.dismiss();
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
