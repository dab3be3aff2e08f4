/*
 * Shows the message center title, sets up a vertical list, and requests the first page of messages
 * once data init runs. The response is only written to the log, and a failed request is ignored.
 * No adapter is attached to the list here, so it stays empty.
 */
package apps.new_activity.my;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import apps.new_activity.NewBaseActivity;

import com.projectapp.lichen.R;

import http.HttpService;
import http.NewSimpleStringCallback;

public class NewMessageCenterActivity extends NewBaseActivity {

    private RecyclerView mRecyclerView;
    /**
     * Page number sent to messageCenter; it starts at 1 and nothing in this class changes it.
     */
    private int page = 1;

    @Override
    public void iniUI() {
        TextView tvTitle = findViewById(R.id.tvTitle);
        tvTitle.setText("消息中心");
        mRecyclerView = findViewById(R.id.rlvMessageCenter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        
    }

    @Override
    public void iniDatas() {
        getMessageList();
    }

    @Override
    public void mOnClick(View v) {

    }

    @Override
    public int iniLayoutID() {
        return R.layout.new_layout_a_message_center;
    }

    private void getMessageList() {
        HttpService.messageCenter(page, new NewSimpleStringCallback() {
            @Override
            public void onSuccessful(String result) {
                Log.e(mContext.getClass().getName(),"=============================" + result);
            }

            @Override
            public void onErrorState(String errorContent) {

            }
        });
    }
}
