package com.dorravan.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import com.dorravan.kaixinwa_android.R;

/**设置个人信息
  */
public class SetupMeActivity extends Activity implements OnClickListener {
	/** 返回按钮,返回按钮 */
	private RelativeLayout return_button;
	private ImageButton  return_but;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.my_setup);

		return_button = (RelativeLayout) findViewById(R.id.setup_return_imgbutton);
		return_button.setOnClickListener(this);
		return_but = (ImageButton) findViewById(R.id.setup_return_button);
		return_but.setOnClickListener(this);
	}

	/** 两个返回按钮都关闭当前页面 */
	@Override
	public void onClick(View v) {
		finish();
	}
}
