/*
 * Loads the device contacts through Utils.getContactsList into a RecyclerView and filters them as
 * the user types in the search box. setPhoneDatas runs the lookup in an RxJava chain composed with
 * Utils.io_main() and appends the result to phoneNumList, which holds the full set. matchingFriend
 * runs on every text change. It hands the adapter either the full list or a newly built filtered
 * list, so phoneNumList itself is never narrowed.
 */
package apps.new_activity.my;

import adapter.newAdapter.NewPhotoAdapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import application.MyApplication;

import apps.new_activity.NewBaseActivity;

import com.projectapp.lichen.R;

import java.util.ArrayList;
import java.util.List;

import models.NewContactsInfoModel;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

import util.Utils;

/**
 * 手机好友
 */

public class NewPhoneFriendActivity extends NewBaseActivity {

    private EditText edSearch;
    private RecyclerView rlvAddressBook;
    /**
     * Full contact set; filtering builds separate lists and never removes anything from this one.
     */
    private List<NewContactsInfoModel> phoneNumList;
    private NewPhotoAdapter newPhotoAdapter;

    @Override
    public int iniLayoutID() {
        return R.layout.new_layout_a_phone_friend;
    }

    @Override
    public void iniUI() {
        phoneNumList = new ArrayList<>();
        ((TextView) findViewById(R.id.tvTitle)).setText("邀请通讯录好友");
        edSearch = findViewById(R.id.edSearch);
        rlvAddressBook = findViewById(R.id.rlvAddressBook);
        rlvAddressBook.setLayoutManager(new LinearLayoutManager(mContext));
        newPhotoAdapter = new NewPhotoAdapter(mContext, phoneNumList);
        rlvAddressBook.setAdapter(newPhotoAdapter);
    }

    @Override
    public void mOnClick(View v) {

    }

    @Override
    public void iniDatas() {
        edSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters on every change, deletions included; clearing the box brings back the
                // full list.
                matchingFriend(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        setPhoneDatas();
    }

    //获取通讯录信息
    private void setPhoneDatas() {
        // The Context only seeds the chain; the lookup inside uses mContext.
        Observable.just(mContext).map(new Func1<Context, List<NewContactsInfoModel>>() {
            @Override
            public List<NewContactsInfoModel> call(Context context) {
                return Utils.getContactsList(mContext);
            }
        }).compose(Utils.io_main()).subscribe(new Subscriber<List<NewContactsInfoModel>>() {
            @Override
            public void onCompleted() {

            }

            // A failed lookup is ignored here, so the list stays empty and no message appears.
            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(List<NewContactsInfoModel> newContactsInfoModels) {
                // A null or empty result shows the no-match message and leaves the adapter
                // unchanged.
                if (newContactsInfoModels != null && newContactsInfoModels.size() > 0) {
                    phoneNumList.addAll(newContactsInfoModels);
                    newPhotoAdapter.setDatas(phoneNumList);
                } else {
                    MyApplication.showMsg("未匹配到通讯录好友！");
                }
            }


        });
    }

    //匹配成员
    private void matchingFriend(String matchingContent) {

        // An empty query with no contacts loaded only shows a message.
        if (TextUtils.isEmpty(matchingContent) && phoneNumList != null && phoneNumList.size() == 0) {
            MyApplication.showMsg("未匹配到通讯录好友！");
            return;
        }

        // An empty query with contacts loaded restores the full list; any other query falls
        // through to the filter below.
        if (TextUtils.isEmpty(matchingContent) && phoneNumList != null && phoneNumList.size() > 0) {
            newPhotoAdapter.setDatas(phoneNumList);
            return;
        }

        List<NewContactsInfoModel> matchingList = new ArrayList<>();
        // The query is lowercased and then converted by Utils.getPinYin. That same converted
        // string is checked with a plain contains test against both the pinyin name and the
        // display name. For example, typing "Li" is lowercased to "li" before conversion.
        String putin = Utils.getPinYin(matchingContent.toString().toLowerCase());
        // If contacts have not finished loading, the loop sees an empty list and the adapter
        // receives an empty result.
        for (NewContactsInfoModel info : phoneNumList) {
            if (info.getPinyinName().contains(putin) || info.getName().contains(putin)) {
                matchingList.add(info);
            }
        }

        newPhotoAdapter.setDatas(matchingList);
    }
}
