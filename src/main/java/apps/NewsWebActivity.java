/*
 * Shows one article in a WebView and lets the user step back and forth through a list of articles
 * passed in the launching intent. iniUI finds the views, disables both buttons, reads the intent
 * extras and loads the first page, then sets the button states from the current position. The
 * shared fields position and urlArr drive navigation: each previous or next click moves position
 * within the list, refreshes the buttons and loads that article's page. Links tapped inside a page
 * are handed to an ACTION_VIEW intent instead of loading in this WebView.
 */
package apps;

import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import apps.new_activity.NewBaseActivity;

import com.projectapp.lichen.R;

import java.util.ArrayList;
import java.util.List;

import models.ArticleListResult;

import util.Address;
import util.Utils;

public class NewsWebActivity extends NewBaseActivity implements View.OnClickListener {

	private ProgressBar progressBar;
	private TextView mTitleView;
	private WebView mWebView;
	private TextView mPrevious;
	private TextView mNext;
	/**
	 * Index into urlArr of the article on screen; the clamps in onClick keep it between 0 and size
	 * - 1 when the list is not empty.
	 */
	private int position;//新闻详情的位置
	/**
	 * Filled once in setContent from the "urlList" extra, in the order given.
	 */
	private List<ArticleListResult.Article> urlArr = new ArrayList<>();

	@Override
	public void iniDatas() {
	}

	@Override
	public void iniUI() {
		// initView must run first because the three calls after it use the views it finds;
		// setStatus reads position and urlArr, so it must come after setContent fills them.
		initView();
		enableFalse();
		setContent();
		setStatus();
	}

	/**
	 * Previous is enabled except at index 0, and next except at the last index. With a one-item
	 * or empty list, both end up disabled.
	 */
	private void setStatus() {
		if (position == 0) {
			mPrevious.setEnabled(false);
		} else {
			mPrevious.setEnabled(true);
		}
		if (position >= urlArr.size() - 1) {
			mNext.setEnabled(false);
		} else {
			mNext.setEnabled(true);
		}
	}

	@Override
	public int iniLayoutID() {
		return R.layout.activity_news_web;
	}

	@Override
	public void mOnClick(View view) {
	}

	private void enableFalse() {
		mPrevious.setEnabled(false);
		mNext.setEnabled(false);
	}

	private void enableTrue() {
		mPrevious.setEnabled(true);
		mNext.setEnabled(true);
	}

	private void initView() {
		progressBar = findViewById(R.id.progress_bar);
		mTitleView = findViewById(R.id.title_view);
		mWebView = findViewById(R.id.web_view);
		mPrevious = findViewById(R.id.previous);
		mNext = findViewById(R.id.next);
		mPrevious.setOnClickListener(this);
		mNext.setOnClickListener(this);

		WebSettings settings = mWebView.getSettings();
		mWebView.setWebChromeClient(new WebChromeClient(){
			@Override
			public void onProgressChanged(WebView webView, int newProgress) {
				super.onProgressChanged(webView, newProgress);
				// Progress 0 leaves visibility as it was, and 100 hides the bar again, so the bar
				// is only shown while a load is under way.
				if (newProgress!=0){
					progressBar.setVisibility(View.VISIBLE);
				}
				progressBar.setProgress(newProgress);
				if (newProgress == 100) {
					progressBar.setVisibility(View.GONE);
				}
			}
		});
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setUseWideViewPort(true); //将图片调整到适合webview的大小
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);// 支持内容重新布局
	}

	private void setContent() {
		Intent data = getIntent();
		String bannerTitle = data.getStringExtra("bannerTitle");
		String url = data.getStringExtra("url");
		// Falls back to index 0 when the extra is absent.
		position = data.getIntExtra("position",0);
		Parcelable[] art = data.getParcelableArrayExtra("urlList");

		// Each element is cast straight to Article in array order, so index i in urlArr matches
		// index i in the extra.
		for (int i = 0; i < art.length; i++) {
			ArticleListResult.Article article = (ArticleListResult.Article) art[i];
			urlArr.add(article);
		}

		// The "title" extra is a string resource id, and 0 means none; then the bannerTitle text
		// is used, and an empty bannerTitle leaves the layout's text.
		int title = data.getIntExtra("title", 0);
		if (title != 0) {
			mTitleView.setText(title);
		} else {
			if (!bannerTitle.isEmpty()) {
				mTitleView.setText(bannerTitle);
			}
		}

		mWebView.setWebViewClient(new WebViewClient(){
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) { // Android webView重定向url
				Uri uri = Uri.parse(url);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
				return true;
			}
		});

		// The first page comes from the "url" extra, not from urlArr, so it is not built from the
		// article at position.
		mWebView.loadUrl(url);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.next:
				position ++;
				// Example: 3 articles at position 2; next gives 3, which is clamped back to 2, and
				// the same article reloads.
				if (position >= urlArr.size()){
					position = urlArr.size()-1;
				}
				setStatus();
				mWebView.loadUrl(Address.ARTICLE_HTML_URL+urlArr.get(position).articleId);
				break;
			case R.id.previous:
				position --;
				// Example: at position 0, previous gives -1, clamped to 0.
				if (position < 0){
					position = 0;
				}
				setStatus();
				mWebView.loadUrl(Address.ARTICLE_HTML_URL+urlArr.get(position).articleId);
				break;
		}

	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mWebView!=null){
			mWebView.setVisibility(View.GONE);
		}
	}

	private View.OnClickListener mBackViewClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};

	private View.OnClickListener mShareViewClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// Guard needed because get(position) below would throw on an empty list; the share
			// link is built the same way as in onClick.
			if (urlArr.isEmpty()) return;
			String title = urlArr.get(position).title;
			String url = Address.ARTICLE_HTML_URL + urlArr.get(position).articleId;
			String imgUrl = urlArr.get(position).imageUrl;

			// An empty title is passed on as null.
			title = TextUtils.isEmpty(title) ? null : title;

			Utils.shareNews(NewsWebActivity.this, false, url, title, title, Address.IMAGE_NET + imgUrl);
		}
	};
}
