/*
 * Shows a static about screen without a title bar and closes it from either of two return
 * controls. onCreate inflates the layout, initViews makes this activity the click listener for
 * both controls, and onClick sends both to setTabSelection(0), which calls finish().
 */
package com.dorravan.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.dorravan.kaixinwa_android.R;

/**关于开心蛙
  */
public class AboutHappyFrogActivity extends Activity implements OnClickListener {
	/** 返回按钮,返回按钮 */
	private RelativeLayout return_button;
	private ImageButton  return_but;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, because Android rejects window
		// features requested after content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.about_kaixinwa);
		
		initViews();

	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.abouthappyfrog_return_imgbutton:
			// Both ids map to index 0, so either control closes the page.
			setTabSelection(0);
			break;
		case R.id.abouthappyfrog_return_button:
			setTabSelection(0);
			break;
		default:
			break;
		}
	}

	
	private void initViews() {
		return_button = (RelativeLayout) findViewById(R.id.abouthappyfrog_return_imgbutton);
		return_button.setOnClickListener(this);
		return_but = (ImageButton) findViewById(R.id.abouthappyfrog_return_button);
		return_but.setOnClickListener(this);

	}

	
	/** 根据传入的index参数处理返回,0时关闭当前页面 */
	private void setTabSelection(int index) {
		switch (index) {
		case 0:
			finish();
			break;
		// Any index other than 0 is ignored and the page stays open.
		default:
			break;
		}
	}


}
