/*
 * Shows one web page in a WebView under a title bar whose back button closes the screen. The page
 * title and address come from the "title" and "url" intent extras. The WebView runs JavaScript,
 * fits the page to its width, keeps link navigation inside itself and drives a progress bar, and
 * the Back key steps back through page history before leaving.
 */
package cn.brimetix.mobile.aulink.ui;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import cn.brimetix.mobile.aulink.R;

public class WebActivity extends BaseActivity {
	private WebView wv_webview;
	private String title, url;
	private ProgressBar progressbar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initView and initTitle look up their views.
		setContentView(R.layout.layout_webview);
		title = getIntent().getStringExtra("title");
		url = getIntent().getStringExtra("url");
		initView();
		initTitle();
	}

	private void initTitle() {
		TitleLayout tl = new TitleLayout(findViewById(R.id.title_layout));
		tl.setTitleText(title);
		tl.enableBack(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	private void initView() {
		wv_webview = (WebView) findViewById(R.id.wv_webview);
		wv_webview.getSettings().setJavaScriptEnabled(true);
		wv_webview.getSettings().setUseWideViewPort(true);
		wv_webview.getSettings().setLoadWithOverviewMode(true);
		progressbar = (ProgressBar) findViewById(R.id.pb_webview);
		wv_webview.setWebViewClient(new MyWebViewClient());
		wv_webview.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// At 100 the bar is hidden; any lower value shows it again if hidden, so each new
				// page load brings it back.
				if (newProgress == 100) {
					progressbar.setVisibility(View.INVISIBLE);
				} else {
					if (View.INVISIBLE == progressbar.getVisibility()) {
						progressbar.setVisibility(View.VISIBLE);
					}
					// 画面の読み込みが終わるまでプログレスバーを表示する
					progressbar.setProgress(newProgress);
				}
				super.onProgressChanged(view, newProgress);
			}
		});
		wv_webview.loadUrl(url);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag;
		// 戻るボタンで前の画面に戻る
		if ((keyCode == KeyEvent.KEYCODE_BACK) && wv_webview.canGoBack()) {
			wv_webview.goBack();
			// Returning true consumes the key, so the activity stays open while page history
			// remains.
			flag = true;
		} else {
			flag = super.onKeyDown(keyCode, event);
		}
		return flag;
	}

	private class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// 新しくリダイレクトされたUrlに遷移する
			view.loadUrl(url);
			// Returning true tells the WebView the load is handled here, so the link is not handed
			// to another app.
			return true;
		}
	}

}
