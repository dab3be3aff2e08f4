/*
 * Shows a web page whose address comes from the launching Intent's "url" extra. iniUI finds the
 * views, reads the "Urltype" extra and sets up the WebView; iniDatas then either loads straight
 * away or asks the user first, and setContent does the actual load. The page's title and loading
 * progress come back through the WebChromeClient into the title view and progress bar. onPause
 * runs a script in the page that pauses its videos.
 */
package apps;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import apps.new_activity.NewBaseActivity;

import com.projectapp.lichen.R;

import util.PreferenceUtils;
import util.ShowUtils;
import util.Utils;

/**
 * 加载web页面
 */

public class ActivityWeb extends NewBaseActivity
{
    private WebView mWebView;
    String mType = "";
    private ProgressBar  progressBar;
    @Override
    public void iniUI()
    {
        progressBar = findViewById(R.id.progress_bar);
        mWebView = findViewById(R.id.web_view);
        // May be null when the extra is absent, which is why iniDatas checks for null before
        // comparing.
        mType = getIntent().getStringExtra("Urltype");
        initView();

    }

    @Override
    public void iniDatas()
    {
        // Only "video" pages depend on the network check; any other type, or none, loads at once.
        // If the "only_wifi_watch_download" preference is true (its default) and
        // Utils.getNetworkType returns anything other than 1, a dialog asks first. Its positive
        // button loads the page through mOkBtnClickListener, and its negative button closes the
        // activity. If the preference is false, or the type is 1, the page loads without asking.
        if(mType != null && mType.equals("video")){
            boolean flag = PreferenceUtils.getBooleanPref("only_wifi_watch_download", true);
            if (Utils.getNetworkType(this) != 1)
            {
                if(flag){//仅允许wifi下播放
                    ShowUtils.showDilog(ActivityWeb.this, R.string.app_name, R.string.setting_not_wifi_watch_prompt, mOkBtnClickListener, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            dialog.dismiss();
                            finish();
                        }
                    });
                }else{
                    setContent();
                }
            }else{
                setContent();
            }
        }else {
            setContent();
        }
    }

    /**
     * This is a field initializer, so it already exists when iniDatas passes it to the dialog,
     * even though it is declared further down.
     */
    private DialogInterface.OnClickListener mOkBtnClickListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which)
        {
            setContent();
        }
    };


    private void initView() {
        WebSettings webSettings = mWebView.getSettings();
        //如果访问的页面中要与Javascript交互，则webview必须设置支持Javascript
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUseWideViewPort(true); //将图片调整到适合webview的大小
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); // 支持内容重新布局
        webSettings.setDisplayZoomControls(true);
        webSettings.setJavaScriptEnabled(true);
        // Stops pages in this WebView from reading local files.
        webSettings.setAllowFileAccess(false);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);//设置缩放工具
    }

    private void setContent() {
        Intent intent = getIntent();
        String bannerTitle = intent.getStringExtra("bannerTitle");
        // mTitleView must be set here, before the chrome client is installed, because
        // onReceivedTitle writes into it.
        mTitleView = findViewById(R.id.tvTitle);
        String url = intent.getStringExtra("url");
        int title = intent.getIntExtra("title", 0);
        //设置在线视频
        mWebView.setWebChromeClient(wvcc);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing the
        // link to another app.
        mWebView.setWebViewClient(new WebViewClient());
        mWebView.loadUrl(url);
    }
    private TextView mTitleView;
    //载入进度 监控
    WebChromeClient wvcc = new WebChromeClient()
    {
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            //设置网页title
            mTitleView.setText(title);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            progressBar.setProgress(newProgress);
            // The bar is hidden when progress reaches 100; lower values only update how full it
            // is.
            if (newProgress == 100) {
                progressBar.setVisibility(View.GONE);
            }
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        //暂停页面中正在播放的视频，避免离开页面后仍在后台播放
        String url = "javascript: " + "(function(){ var videos = document.getElementsByTagName('video');  for(var i=0; i<videos.length; i++){        if(!videos[i].paused){             videos[i].pause();        }    } })()";
        // Loading a javascript: URL runs the script inside the current page without navigating
        // away from it.
        mWebView.loadUrl(url);
    }

    @Override
    public int iniLayoutID()
    {
        return R.layout.activity_web_view;
    }

    @Override
    public void mOnClick(View v) {

    }

}
