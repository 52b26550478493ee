/*
 * Hosts a web page in a WebView and hands the current user's details to it. It loads a fixed start
 * URL. Each time loading reaches 100% on the page whose URL equals the R.string.mailuntai text, it
 * calls the page's getFromAndroid function with a JSON string. The page can call back through the
 * "mailuntai" object: toLogin reloads the start page and stores a URL to open after the handoff,
 * and finishActivity closes the screen. The back key walks the WebView history before leaving.
 */
package cn.brimetix.mobile.aulink.ui.myservice;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.Toast;

import cn.brimetix.mobile.aulink.R;
import cn.brimetix.mobile.aulink.ui.BaseActivity;
import cn.brimetix.mobile.aulink.ui.TitleLayout;

import com.google.gson.Gson;

public class LuntaiActivity extends BaseActivity {

	public static final String LUNTAI_URL = "url";

	private String url = "http://bd.mailuntai.cn/interfacefromchelian";
	private WebView wv_main;
	private ProgressBar pb_webview;
	/**
	 * URL given by the page's toLogin call; while it is non-empty, each handoff on the start page
	 * is followed by loading this URL.
	 */
	private String intentUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_webview);
		initTitle();
		init();
	}

	private void initTitle() {
		TitleLayout tl = new TitleLayout(findViewById(R.id.title_layout));
		tl.dismiss();
		tl.setTitleText(getString(R.string.myService_mailuntai));
		tl.enableBack(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				LuntaiActivity.this.finish();
			}
		});
	}

	@SuppressWarnings("deprecation")
	private void init() {
		wv_main = (WebView) findViewById(R.id.wv_webview);
		pb_webview = (ProgressBar) findViewById(R.id.pb_webview);

		wv_main.getSettings().setJavaScriptEnabled(true);
		wv_main.getSettings().setUseWideViewPort(true);
		wv_main.getSettings().setLoadWithOverviewMode(true);
		wv_main.setWebViewClient(new MyWebViewClient());
		// Exposes JsObject to page script under the name "mailuntai"; only its
		// @JavascriptInterface methods can be called from the page.
		wv_main.addJavascriptInterface(new JsObject(), "mailuntai");
	   
	    wv_main.setWebChromeClient(new WebChromeClient(){
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100% the bar is hidden and the data handoff may run; below 100% the bar is
                // shown again if needed and advanced.
                if (newProgress == 100) {
                    pb_webview.setVisibility(View.INVISIBLE);//加载完网页进度条消失
                    if(intentUrl!=null&&!intentUrl.equals("")){
                        if ((wv_main.getUrl()).equals(getString(R.string.mailuntai))){
                            // The JSON is placed inside single quotes in a javascript: URL. It is
                            // sent before intentUrl is loaded, so the page gets the user data
                            // first.
                            wv_main.loadUrl("javascript:getFromAndroid('" + getJsonStr() + "')");//传值到页面
                            wv_main.loadUrl(intentUrl);
                        }
                    }else{
                        if ((wv_main.getUrl()).equals(getString(R.string.mailuntai))){
                            wv_main.loadUrl("javascript:getFromAndroid('" + getJsonStr() + "')");//传值到页面
                        }
                    }
                }else{
                    // Re-shows the bar only when it was hidden by an earlier finished load, that
                    // is, at the start of a new load.
                    if(View.INVISIBLE == pb_webview.getVisibility()){
                        pb_webview.setVisibility(View.VISIBLE);
                    }
                    pb_webview.setProgress(newProgress);
                }
                super.onProgressChanged(view, newProgress);
            }
	   });
		wv_main.loadUrl(url);
	}

	private class MyWebViewClient extends WebViewClient {
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loads every link in this same WebView and returns true, so navigation never leaves
			// the activity.
			view.loadUrl(url);
			return true;
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 改写物理返回键的逻辑
		if (keyCode == KeyEvent.KEYCODE_BACK ) {
			// With history, back goes to the previous page; without it, the default handling runs.
			if(wv_main.canGoBack()){
				wv_main.goBack();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	private class JsObject {
		@JavascriptInterface
		public void toLogin(final String intentUrl) {
			// 页面从JavaBridge线程调用，WebView与Toast回到主线程
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
			// 加载登陆页面
			wv_main.loadUrl(url);
			// 设置自动登陆参数
			LuntaiActivity.this.intentUrl = intentUrl;
			Toast.makeText(mContext, "登录超时，已为您重新登录", Toast.LENGTH_SHORT).show();
				}
			});
		}
		@JavascriptInterface
		public void finishActivity(){
			LuntaiActivity.this.finish();
		}
	}

	private String getJsonStr() {
		// Car type is passed third and stored in the type field; the source tag is the fixed
		// "chelian".
		JsonBean bean = new JsonBean(dp.getUserName(), dp.getUserMobilenumber(), dp.getUserCarType(), "chelian");
		// Gson builds the keys from field names: username, mobile, from and type.
		return new Gson().toJson(bean);
	}

	/**
	 * Its field names become the JSON keys the page reads, so renaming a field changes the data
	 * the page receives.
	 */
	public class JsonBean {
		private String username;
		private String mobile;
		private String from;
		private String type;

		public JsonBean(String username, String mobile, String carType, String from) {
			this.username = username;
			this.mobile = mobile;
			this.from = from;
			this.type = carType;
		}

		public String getUsername() {
			return username;
		}

		public void setUsername(String username) {
			this.username = username;
		}

		public String getMobile() {
			return mobile;
		}

		public void setMobile(String mobile) {
			this.mobile = mobile;
		}

		public String getFrom() {
			return from;
		}

		public void setFrom(String from) {
			this.from = from;
		}

		public String getType() {
			return type;
		}

		public void setType(String type) {
			this.type = type;
		}

	}
}
