/*
 * Shows a contact web page for the stored user, without a title bar, and closes on either return
 * control. onCreate adds the activity to MyApplication.activityList, then initViews wires both
 * controls to onClick and loads a URL built from the saved "server" host and "userID" value. Both
 * controls end in setTabSelection, whose cases 0 and 1 each call finish().
 */
package com.dorravan.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.dorravan.common.MyApplication;
import com.dorravan.kaixinwa_android.R;
import com.dorravan.util.SharePreferUtil;

/**联系开心蛙,以web的形式呈现
 */
@SuppressLint("SetJavaScriptEnabled") public class ContactKaixnwaActivity extends Activity implements
		OnClickListener {
	/** 返回按钮,返回按钮 */
	private RelativeLayout return_button;
	private ImageButton  return_but;
	private String phoneNum;
	private WebView contact_kaixinwa_webview;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.contact_kaixinwa);
		MyApplication.activityList.add(this);
		
		initViews();

	}


	private void initViews() {
		return_button = (RelativeLayout) findViewById(R.id.connection_kaixinwa_return_imgbutton);
		return_but    = (ImageButton)  findViewById(R.id.connection_kaixinwa_return_button);
		return_button.setOnClickListener(this);
		return_but.setOnClickListener(this);
		
		contact_kaixinwa_webview = (WebView) findViewById(R.id.contact_kaixinwa_webview);
		// When no "userID" is stored, the empty default leaves the URL ending in "telephone=".
		phoneNum = SharePreferUtil.getString("userID", "");	
	   //加载需要显示的网页  
		
		WebSettings websett = contact_kaixinwa_webview.getSettings();
		websett.setJavaScriptEnabled(true);
		// LOAD_NO_CACHE makes every opening fetch the page from the network instead of reusing a
		// cached copy.
		websett.setCacheMode(WebSettings.LOAD_NO_CACHE);
		// A built-in host is used when no "server" value is saved, and phoneNum is appended as is
		// as the telephone query value.
		String url = "http://" + SharePreferUtil.getString("server", "203.0.113.10") + "/qkhl_api/index.php/Phone/Contact/index?telephone="+phoneNum;
		contact_kaixinwa_webview.loadUrl(url);		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.connection_kaixinwa_return_imgbutton:
			setTabSelection(0);
			break;
		case R.id.connection_kaixinwa_return_button:
			// Index 1 behaves the same as 0, since setTabSelection finishes the activity in both
			// cases.
			setTabSelection(1);
			break;
		default:
			break;
		}
	}

	private void setTabSelection(int index) {
		switch (index) {
		case 0:
			finish();
			break;
		case 1:
			finish();
			break;
		// Any other index leaves the activity open.
		default:
			break;
		}
	}

}
