/*
 * Shows one of three server pages chosen by the "pageValue" extra: 1 for the user agreement, 2 for
 * the privacy policy, and 3 for account cancellation, with the stored mobile number as a query
 * value. JavaScript is on, and an object named "injectedObject" lets the page call skipLoginPager,
 * which signs the user out. It clears the stored id, token, name and avatar, unbinds the push
 * alias, resets the MyApplication statics and the ACache, calls MyApplication exit and opens the
 * login screen. Links load inside the same WebView, and a progress bar follows each load.
 */
package apps;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import application.MyApplication;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.igexin.sdk.PushManager;
import com.projectapp.lichen.R;

import global.Constant;

import util.ACache;
import util.PreferenceUtils;

public class WebActivity extends AppCompatActivity {
    /**
     * The three views stay null until ButterKnife.bind in iniUI fills them.
     */
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;
    @BindView(R.id.tvPageTitle)
    TextView tvPageTitle;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        iniUI();
    }
    private void iniUI(){
        ButterKnife.bind(this);
        // Any pageValue other than 1, 2 or 3 leaves url empty and the title text from the layout.
        int pageId  = getIntent().getIntExtra("pageValue",0);
        String url="";
        // 同 util.Address：系统属性 lichen.server 把页面指向另一台服务器
        String host = System.getProperty("lichen.server", "https://www.app.example/");
        switch (pageId) {
            case 1:
               tvPageTitle.setText("用户协议");
               url=host + "agreement.html";
                break;
            case 2:
                tvPageTitle.setText("隐私政策");
                url=host + "privacyPolicy.html";
                break;
            case 3:
                tvPageTitle.setText("注销账号");
                // The mobile number is read from preferences, with an empty default, and appended
                // to the query as it is.
                String mobile = PreferenceUtils.getStringPref("user_mobile","");

                url=host + "webapp/cancelUser?mobile="+mobile;
                break;
        }
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.loadUrl(url);
        webView.setWebChromeClient(mWebChromeClient);
        webView.setWebViewClient(mWebViewClient);
        // Page scripts reach the inner class by this name, for example
        // injectedObject.skipLoginPager().
        webView.addJavascriptInterface(new MyJavascriptInterface(),"injectedObject");
        findViewById(R.id.ivPageBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private WebChromeClient mWebChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            Log.i("webViewActivity","onProgressChanged: "+newProgress);
            // progressBar is null-checked before it is updated.
            if(progressBar!=null){
                progressBar.setProgress(newProgress);
            }
        }
    };

    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.i("webViewActivity","shouldOverrideUrlLoading: "+url);
            // Loading the URL here and returning true keeps every navigation inside this WebView
            // instead of handing it to another app.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            Log.i("webViewActivity","onPageStarted: "+url);
            if(progressBar!=null){
                progressBar.setVisibility(View.VISIBLE);
            }

        }

        @Override
        public void onPageFinished(WebView view, String url) {
            Log.i("webViewActivity","onPageFinished: "+url);
            super.onPageFinished(view, url);
            if(progressBar!=null){
                progressBar.setVisibility(View.GONE);
            }

        }
    };
    private class MyJavascriptInterface{
        @JavascriptInterface
        public  void skipLoginPager(){
            PreferenceUtils.setIntPref("user_id",0);
            final String alias = PreferenceUtils.getStringPref(Constant.CLIENT_ID_ALISE,"");
            // The push alias is only unbound when one is stored, and is then cleared so it is not
            // unbound again.
            if(!TextUtils.isEmpty(alias)){
                PushManager.getInstance().unBindAlias(WebActivity.this,alias,false);
                PreferenceUtils.setStringPref(WebActivity.this, Constant.CLIENT_ID_ALISE,"");
            }
            MyApplication.USER_ID = 0;
            MyApplication.USER_TOKEN = "";
            ACache.get(WebActivity.this).clear();

            PreferenceUtils.setStringPref("user_avatar","");
            PreferenceUtils.setStringPref("user_name","");
            PreferenceUtils.setStringPref("user_token","");
            // The app's activities are closed through exit() first, and the login screen then
            // starts in a new task.
            MyApplication.getInstance().exit();
            Intent intent = new Intent(WebActivity.this, ActivityUserLogin.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
            finish();
        }
    }
}
