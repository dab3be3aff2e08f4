/*
 * Base for the app's fragments: it wraps each subclass layout in a StatusViewLayout that can
 * switch between content, empty and network-error images, and drives setup through four abstract
 * hooks. onCreateView inflates the layout from iniLayoutID, then calls iniUI and iniDatas in that
 * order, so subclasses can look up views in statusViewLayout before loading data. Clicks and the
 * retry listener go to mOnClick, and a click while the network-error view is visible loads data
 * again.
 */
package apps.new_fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import application.MyApplication;

import com.projectapp.lichen.R;

import util.StatusViewLayout;

public abstract class NewBaseFragment extends Fragment implements View.OnClickListener {

    public StatusViewLayout statusViewLayout;
    private View mMainView;
    /**
     * Holds only the most recently created dialog; each show method builds a new one, so
     * dismissDialog closes that one alone.
     */
    protected ProgressDialog mProgressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        statusViewLayout = new StatusViewLayout(getActivity());
        mMainView = View.inflate(getActivity(), iniLayoutID(), null);
        statusViewLayout.addView(mMainView);
        statusViewLayout.setOnRetryListener(this);
        statusViewLayout.showContent();
        // Paired with deleteFragment in onDestroy.
        MyApplication.getInstance().addFragment(this);
        iniUI();
        iniDatas();
        return statusViewLayout;
    }

    public abstract int iniLayoutID();

    public abstract void mOnClick(View v);

    public abstract void iniUI();

    public abstract void iniDatas();
    public void dismissDialog(){
        if (mProgressDialog!=null&&mProgressDialog.isShowing())
            mProgressDialog.dismiss();
    }
    public void showBaseProgressDialog(){
        mProgressDialog=new ProgressDialog(getContext());
        mProgressDialog.setMessage("数据加载中...");
        mProgressDialog.setCancelable(false);
        if (!mProgressDialog.isShowing())
            mProgressDialog.show();
    }
    public void showProgressDialog(String content){
        mProgressDialog=new ProgressDialog(getContext());
        mProgressDialog.setMessage(content);
        mProgressDialog.setCancelable(false);
        if (!mProgressDialog.isShowing())
            mProgressDialog.show();
    }
    @Override
    public void onDestroy() {
        MyApplication.getInstance().deleteFragment(this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        mOnClick(v);
        // Retry: re-runs iniDatas only while the no-network view is showing; other clicks reach
        // mOnClick alone.
        if (statusViewLayout.getNotNetView() != null && statusViewLayout.getNotNetView().getVisibility() == View.VISIBLE) {
            iniDatas();
        }
    }

    /**
     * Returns true whenever the system reports an active network, without checking its connected
     * state; a null context gives false.
     */
    public static boolean isNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager mConnectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                return true;
            }
        }
        return false;
    }

    public void showEmptyView() {
        // Makes the inflated layout visible again before the status layout shows its empty state.
        mMainView.setVisibility(View.VISIBLE);
        statusViewLayout.showEmptyView();
    }

    public void showNoNetView() {
        statusViewLayout.showEmptyImage(R.drawable.no_net_view,"网络错误");
    }
}
