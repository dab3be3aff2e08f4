/*
 * Lists exam records in a load-more recycler view with pull-to-refresh turned off. onCreate
 * inflates the layout, binds the views, fills the shared data list and then wires the adapter, so
 * the adapter receives the list already filled. Tapping a row opens a two-choice menu: the first
 * choice only logs, and the second removes that row from the adapter's list and notifies the
 * adapter. The back button finishes the activity.
 */
package apps;

import adapter.ExamRecordAdapter;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import application.BaseActivity;

import com.cundong.recyclerview.HeaderAndFooterRecyclerViewAdapter;
import com.cundong.recyclerview.LRecyclerView;
import com.projectapp.lichen.R;

import java.util.ArrayList;
import java.util.List;

public class ActivityExamRecord extends BaseActivity {
    private static final String TAG = "ActivityExamRecord";

    /*============================== View ==============================*/
    // 返回按钮
    private ImageView mBackView;

    // 成绩列表
    private LRecyclerView mListView;

    // 错误提示框
    private TextView mStatusView;

    // 加载提示框
    private LinearLayout mLoadingView;

    // 状态容器
    private RelativeLayout mStatusContainView;

    /*============================== ListView ==============================*/
    // 成绩适配器
    private ExamRecordAdapter mExamRecordAdapter;

    // 上拉加载下拉刷新适配器,实际使用的适配器
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterRecyclerViewAdapter;

    // 线性布局管理器
    private LinearLayoutManager mLinearLayoutManager;

    // 数据源
    private List mDataList = new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_record_view);
        initView();
        setTestData();
        setUpListView();
    }

    private void initView() {
        mBackView = findViewById(R.id.back_view);
        mBackView.setOnClickListener(mBackViewClickListener);

        mListView = findViewById(R.id.list_view);

        mStatusView = findViewById(R.id.status_view);

        mLoadingView = findViewById(R.id.status_loading_view);

        mStatusContainView = findViewById(R.id.status_contain_view);
    }

    private void setUpListView() {
        mExamRecordAdapter = new ExamRecordAdapter(this);
        mLinearLayoutManager = new LinearLayoutManager(this);
        // The wrapping adapter is the one attached to the list view, and the record adapter
        // supplies the rows inside it.
        mHeaderAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(this, mExamRecordAdapter);
        mExamRecordAdapter.setDataList(mDataList);
        mExamRecordAdapter.setItemClickListener(mItemClickListener);
        mListView.setLayoutManager(mLinearLayoutManager);
        mListView.setAdapter(mHeaderAndFooterRecyclerViewAdapter);
        mListView.setPullRefreshEnabled(false);
    }

    private void setTestData(){
        // Adds twenty Integer zeros, one per row, so the list shows twenty records.
        for(int i=0;i<20;i++){
            mDataList.add(0);
        }
    }

    /*============================== EventListener ==============================*/

    private View.OnClickListener mBackViewClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            ActivityExamRecord.this.finish();
        }
    };

    private View.OnClickListener mItemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View itemView) {
            // A new menu is built on each tap; itemView is final so the dialog callback can read
            // its tag after the tap.
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(ActivityExamRecord.this);
            alertDialogBuilder.setItems(R.array.exam_record_menu_item
                , new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // i is the index of the tapped entry in R.array.exam_record_menu_item: 0
                        // only logs, 1 deletes the row, and any other index does nothing.
                        if(i == 0){
                            Log.e(TAG,"ReExam");
                        }else if(i == 1){
                            List dataList = mExamRecordAdapter.getDataList();
                            // The item view's tag must hold its Integer position; a missing tag
                            // makes the unboxing throw a NullPointerException. For example, tag 3
                            // removes the fourth record.
                            int position = (Integer)itemView.getTag();
                            // Because position is an int, this removes by index rather than by
                            // object.
                            dataList.remove(position);
                            // Notifies the record adapter of the single removed position rather
                            // than a full data change.
                            mExamRecordAdapter.notifyItemRemoved(position);
                        }
                    }
                });
            alertDialogBuilder.show();
        }
    };
}
