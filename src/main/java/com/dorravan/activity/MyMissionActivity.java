/*
 * Shows a task list in which each row is painted done or undone from values read through
 * SharePreferUtil and from a local avatar folder, and sends taps either to a sign-in request or to
 * other screens. onCreate binds the views through initViews, which also paints the daily sign-in
 * row from the stored "lasttime". onStart repaints the school, WeChat, QQ and avatar rows each
 * time the screen becomes visible. onClick turns view ids into small integers that setTabSelection
 * acts on. Daily sign-in posts the stored "uid" on a worker thread, and a Handler created on the
 * UI thread carries the result back to the sign-in views.
 */
package com.dorravan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dorravan.kaixinwa_android.R;
import com.dorravan.util.MD5Utils;
import com.dorravan.util.SharePreferUtil;

import java.io.File;
import java.io.IOException;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.methods.PostMethod;
import org.json.JSONException;
import org.json.JSONObject;

public class MyMissionActivity extends Activity implements View.OnClickListener {
	// 	我的砖头
	private TextView my_missontextview;
	// 	返回任务
	private RelativeLayout return_imgbut;
	// 	每日签到
	private ImageButton dailybutton;
	// 	共享卡信哇
	private RelativeLayout share_kaixinwa;
	// 	修改头像
	private RelativeLayout revise_headpic;
	// 绑定微信
	private RelativeLayout bind_wechat;
	// 绑定qq
	private RelativeLayout bind_qq;
	// 注册信息
	private RelativeLayout registered_information;
	// 返回个人中心
	private ImageButton return_but;
	//每日签到未完成状态
	private ImageView dailyview;
	// 时间
	private long time;
	// 时间
	private Long lt;
	/**
	 * Reward icons for the WeChat, QQ and registration rows; each gets a "_yes" drawable once its
	 * task counts as done.
	 */
	private ImageView bind_wechat_imageview;
	private ImageView bind_qq_imageview;
	private ImageView registered_information_imageview;
	// 学校信息
	private RelativeLayout school_information;
	/**
	 * Done-state views for the school row, repainted in onStart when the stored "school" value is
	 * non-empty.
	 */
	private ImageView school_information_view;
	private ImageButton school_information_button;
	// 修改头像图片已选
	private ImageView revise_headpic_imageview;
	// 修改头像图片未选
	private ImageButton revise_headpic_imagebutton;
	// 绑定微信未完成
	private ImageButton bind_wechat_imagebutton;
	// 绑定qq未完成
	private ImageButton bind_qq_imagebutton;
	// 注册信息未完成
	private ImageButton registered_information_imagebutton;
	//	声明handler
	private Handler han;
	//	头像名字
	private String imgname = null;
	// 声明目录
	private File f = null;

	/**
	 * Holds the name of the last entry getFile visited; it is only read inside that loop.
	 */
	private String filename;

	//	声明变量判断
	private Boolean ispic = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// 去标题栏
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// requestWindowFeature has to run before setContentView, because a window feature cannot
		// be requested once content has been added.
		setContentView(R.layout.my_mission);
		// 初始化方法
		initViews();
		//	获取头像名字
		imgname = MD5Utils.stringToMD5(SharePreferUtil.getString("userID", "")) + ".png";
		//	本地头像目录
		f = new File(Environment.getExternalStorageDirectory() + "/kaixinwa_answer/avatar/");
	}

	/**
	 * Both return controls and the mission text view close the screen. The registered_information
	 * row also has this listener, but no case matches it, so tapping it does nothing.
	 */
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.mission_return_imgbutton:
			setTabSelection(0);
			break;
		case R.id.mission_return_button:
			setTabSelection(4);
			break;
		case R.id.my_mission_textview:
			setTabSelection(1);
			break;
		case R.id.daily_attendance_imagebutton:
			setTabSelection(2);
			break;
		case R.id.share_kaixinwa:
			setTabSelection(3);
			break;
		case R.id.school_information:
			setTabSelection(5);
			break;
		case R.id.revise_headpic:
			setTabSelection(6);
			break;
		case R.id.bind_wechat:
			setTabSelection(7);
			break;
		case R.id.bind_qq:
			setTabSelection(8);
			break;
		}

	}
	//  恢复打开
	@Override
	protected void onStart() {
		// Every check below can only switch a row to its done look and never back. A row that
		// turns done keeps that look for the rest of the activity's life, even if the stored value
		// is later cleared.
		super.onStart();
		// 判断学校是否为空
		String sc = SharePreferUtil.getString("school", "");
		if (sc.equals("")) {
			Log.e("TAG", SharePreferUtil.getString("school", "") + "学校是空");

		} else {
			Log.e("TAG", SharePreferUtil.getString("school", "") + "学校不是空");

			school_information_button
					.setBackgroundResource(R.drawable.finish_button);
			school_information_view
					.setBackgroundResource(R.drawable.happy_beans_ten_yes);
		}
		// 判断微信是否为空
		String wx = SharePreferUtil.getString("weixin", "");
		if (wx.equals("")) {
			Log.e("TAG", SharePreferUtil.getString("weixin", "") + "微信是空");

		} else {
			Log.e("TAG", SharePreferUtil.getString("weixin", "") + "微信不是空");

			bind_wechat_imagebutton
					.setBackgroundResource(R.drawable.finish_button);
			bind_wechat_imageview
					.setBackgroundResource(R.drawable.happy_beans_five_yes);
		}
		// 判断qq是否为空
		String qq = SharePreferUtil.getString("qq", "");
		if (qq.equals("")) {
			Log.e("TAG", SharePreferUtil.getString("qq", "") + "qq是空");

		} else {
			Log.e("TAG", SharePreferUtil.getString("qq", "") + "qq不是空");

			bind_qq_imagebutton.setBackgroundResource(R.drawable.finish_button);
			bind_qq_imageview
					.setBackgroundResource(R.drawable.happy_beans_five_yes);
		}

		//	判断本地有没有头像
		//判断sd卡目录是否存在
		if (f.exists() && f.isDirectory()) {
			// The directory must hold at least one entry before getFile scans it; otherwise only a
			// log line is written.
			if( f.list().length > 0){
				//递归判断有没有头像
				getFile(f);
			}else{
				Log.e("TAG", f + "头像是空");
			}

		}
	}

	/**
	 * Walks the folder tree depth first. When any file at any depth is named exactly imgname (the
	 * MD5 of the stored userID plus ".png"), it marks the avatar row done and clears ispic, which
	 * case 6 of setTabSelection checks.
	 */
	private void getFile(File file) {
		File[] fs = file.listFiles();
		for (int i = 0; i < fs.length; i++) {
			File f2 = fs[i];
			// A subdirectory is searched first, and then its own name also goes through the ".png"
			// test below, like any other entry.
			if (f2.isDirectory()) {
				getFile(f2);
			}
			filename = f2.getName();
			if(filename.endsWith(".png")){
				Log.e("tag", filename+"name2");
				if(filename.equals(imgname)){
					//显示头像
					Log.e("TAG", f + "头像不是空");
					revise_headpic_imagebutton.setBackgroundResource(R.drawable.finish_button);
					revise_headpic_imageview.setBackgroundResource(R.drawable.happy_beans_ten_yes);
					ispic = false;
				}
			}
		}
	}

	/**
	 * Binds every view, wires the click listeners, and paints the registration row as done on
	 * every launch. It also reads the current time in seconds and the stored lasttime, which
	 * setTabSelection later compares again.
	 */
	private void initViews() {
		// 返回
		return_imgbut = (RelativeLayout) findViewById(R.id.mission_return_imgbutton);
		// 我的砖头
		my_missontextview = (TextView) findViewById(R.id.my_mission_textview);
		// 每日签到
		dailybutton = (ImageButton) findViewById(R.id.daily_attendance_imagebutton);
		//每日签到未完成状态
		dailyview = (ImageView) findViewById(R.id.daily_attendance_imageview);
		//	共享卡信哇
		share_kaixinwa = (RelativeLayout) findViewById(R.id.share_kaixinwa);
		// 		修改头像	revise_headpic_imagebutton未选择
		revise_headpic_imagebutton = (ImageButton) findViewById(R.id.revise_headpic_imagebutton);
		//修改头像图片未选
		revise_headpic_imageview = (ImageView) findViewById(R.id.revise_headpic_imageview);
		// 		学校信息
		school_information_button = (ImageButton) findViewById(R.id.school_information_imagebutton);
		school_information_view = (ImageView) findViewById(R.id.school_information_imageview);
		// 微信
		bind_wechat_imagebutton = (ImageButton) findViewById(R.id.bind_wechat_imagebutton);
		// 微信
		bind_wechat_imageview = (ImageView) findViewById(R.id.bind_wechat_imageview);
		// qq
		bind_qq_imagebutton = (ImageButton) findViewById(R.id.bind_qq_imagebutton);
		// qq
		bind_qq_imageview = (ImageView) findViewById(R.id.bind_qq_imageview);
		//注册信息
		registered_information_imagebutton = (ImageButton) findViewById(R.id.registered_information_imagebutton);
		// 注册信息未完成状态
		registered_information_imageview = (ImageView) findViewById(R.id.registered_information_imageview);
		//声明个人中心返回按钮
		return_but = (ImageButton) findViewById(R.id.mission_return_button);
		//注册信息
		registered_information = (RelativeLayout) findViewById(R.id.registered_information);
		// 学校信息
		school_information = (RelativeLayout) findViewById(R.id.school_information);
		// 修改头像
		revise_headpic = (RelativeLayout) findViewById(R.id.revise_headpic);
		// 绑定微信
		bind_wechat = (RelativeLayout) findViewById(R.id.bind_wechat);
		// 绑定qq
		bind_qq = (RelativeLayout) findViewById(R.id.bind_qq);
		
		registered_information.setOnClickListener(this);
		school_information.setOnClickListener(this);
		revise_headpic.setOnClickListener(this);
		bind_wechat.setOnClickListener(this);
		bind_qq.setOnClickListener(this);
		return_but.setOnClickListener(this);
		// 注册信息imagebutton已完成
		registered_information_imagebutton
				.setBackgroundResource(R.drawable.finish_button);
		registered_information_imageview
				.setBackgroundResource(R.drawable.happy_beans_five_yes);
		// 获取当前时间
		time = System.currentTimeMillis() / 1000;
		// 上一次签到时间
		lt = Long.parseLong(SharePreferUtil.getString("lasttime", "0"));
		// 返回上一次图层
		return_imgbut.setOnClickListener(this);
		// 我的砖头
		my_missontextview.setOnClickListener(this);
		// 每日签到
		dailybutton.setOnClickListener(this);
		// 共享卡信哇
		share_kaixinwa.setOnClickListener(this);
		// 判断每日签到button
		if (time < lt) {
			// time < lt means the stored lasttime is still ahead of now. For example, time 1000
			// and lt 1500 paints the row finished, and a second tap only shows the already-signed
			// toast.
			Log.e("tag", time + ":time " + lt + ":lt" + "：大于号");
			// 每日签到按钮
			dailybutton.setBackgroundResource(R.drawable.finish_button);
			//每日签到未完成状态
			dailyview.setBackgroundResource(R.drawable.happy_beans_five_yes);
		}
		// The default "0" parses to lt 0, so a device that has never signed in lands here. When
		// time equals lt, neither branch runs and the layout's own backgrounds stay.
		if (time > lt) {
			Log.e("tag", time + ":time " + lt + ":lt" + "：小于号");
			dailybutton.setBackgroundResource(R.drawable.undone_button);
			dailyview.setBackgroundResource(R.drawable.happy_beans_five_no);
		}
	}

	/**
	 * Acts on the indexes chosen in onClick. Indexes 0, 1 and 4 only close the screen, index 3
	 * opens the share screen, and indexes 5 to 8 open SetupMeActivity when the matching task is
	 * still undone.
	 */
	private void setTabSelection(int index) {
		Intent intent;

		switch (index) {
		case 0:
			finish();
			break;
		case 1:
			finish();
			break;
		case 2:
			// lt may already have been updated by an earlier successful sign-in on the worker
			// thread, so this compares against the latest stored value rather than the one read in
			// initViews.
			if (time < lt) {
				Toast.makeText(this, "您已经签过到了！", Toast.LENGTH_SHORT).show();
			} else {
				// Created on the UI thread, so handleMessage runs where views may be touched.
				// Every tap replaces the field with a new Handler, and the worker thread uses
				// whichever one is current when it sends.
				han = new Handler() {
					public void handleMessage(Message msg) {
						if (msg.obj != null) {
							Toast.makeText(MyMissionActivity.this, msg.obj.toString(), Toast.LENGTH_SHORT).show();
							// Only this exact message text repaints the sign-in row; any other
							// server message or error text just shows as a toast.
							if ("签到成功".equals(msg.obj)) {
								dailybutton.setBackgroundResource(R.drawable.finish_button);
								dailyview.setBackgroundResource(R.drawable.happy_beans_five_yes);
							}

						}
					};

				};
				new Thread(new Runnable() {

					@Override
					public void run() {
						
						// The host comes from the stored "server" value and falls back to the
						// literal default when nothing is stored.
						String Url = "http://" + SharePreferUtil.getString("server", "203.0.113.10") + "/qkhl_api/index.php/kxwapi/Sign/doSign";
						PostMethod method = new PostMethod(Url);
						try {
							HttpClient client = new HttpClient();
							// Connection and read timeouts are both 6000 ms, so a server that does
							// not answer ends in the IOException branch after about six seconds.
							client.getHttpConnectionManager().getParams()
							.setConnectionTimeout(6000);
							client.getHttpConnectionManager().getParams()
							.setSoTimeout(6000);
							// 设置使用的字符集
							client.getParams().setContentCharset("UTF-8");
							// 设置请求正文的内容类型
							method.setRequestHeader("ContentType",
							"application/x-www-form-urlencoded;charset=UTF-8");
							Log.e("tag", SharePreferUtil.getString("uid", "")+ "SharePreferUtil.getString");
							// 用户id
							NameValuePair[] data = {
									new NameValuePair("uid", SharePreferUtil
									.getString("uid", "")) };
							method.setRequestBody(data);
							client.executeMethod(method);
							// Any status other than 200 shows the same generic error text, without
							// reading the response body.
							if (method.getStatusCode() == HttpStatus.SC_OK) {
								String SubmitResult = method.getResponseBodyAsString();
								Log.e("tag", SubmitResult + "data");

								JSONObject jObject = new JSONObject(SubmitResult);
								String code = jObject.getString("code");
								String mess = jObject.getString("message");

								Log.e("tag", code + "code");
								Log.e("tag", SubmitResult + "所有");

								// Only code "201" is expected to carry data.lasttime. It is stored
								// as a string for the next launch and parsed into lt, so later
								// taps in this session see the already-signed state.
								if ("201".equals(code)) {

									String attendance = jObject.getString("data");
									JSONObject jObjectone = new JSONObject(attendance);
									String lasttime = jObjectone.getString("lasttime");

									SharePreferUtil.putString("lasttime", lasttime);
									lt = Long.parseLong(lasttime);

								}

								// Sent for every 200 response, whatever the code, so the server's
								// message is always shown.
								Message msg = Message.obtain();
								msg.obj = mess;
								han.sendMessage(msg);
							} else {
								Message msg = Message.obtain();
								msg.obj = "服务器访问错误";
								han.sendMessage(msg);
							}
						} catch (HttpException e) {
							// HTTP, IO and JSON failures all end the same way, with one error text
							// sent to the Handler. Only the log tag tells them apart.
							Log.e("tag", "登录1");
							Message msg = Message.obtain();
							msg.obj = "服务器访问错误";
							han.sendMessage(msg);
							e.printStackTrace();
						} catch (IOException e) {
							Log.e("tag", "登录2");
							Message msg = Message.obtain();
							msg.obj = "服务器访问错误";
							han.sendMessage(msg);
							e.printStackTrace();
						} catch (JSONException e) {
							Log.e("tag", "登录3");
							Message msg = Message.obtain();
							msg.obj = "服务器访问错误";
							han.sendMessage(msg);
							e.printStackTrace();
						} finally {
							// Runs after success and after each caught failure, returning the
							// connection to HttpClient's manager.
							method.releaseConnection();
						}
					}
				}).start();
			}
			break;
		case 3:
			//共享卡信哇
			intent = new Intent(this, Share_KaixinwaActivity.class);// 创建Intent，准备启动第二个Activity
			startActivity(intent);// 通过intent启动，跳转
			break;
		case 4:
			finish();
			break;
		// If the stored school value is empty, opens SetupMeActivity and closes this screen;
		// otherwise only confirms completion. onStart repaints the row when the screen shows
		// again.
		case 5:
			// 判断学校是否为空
			String sc = SharePreferUtil.getString("school", "");
			if (sc.equals("")) {
				intent = new Intent(this, SetupMeActivity.class);// 创建Intent，准备启动第二个Activity
				startActivity(intent);// 通过intent启动，跳转
				finish();
			}else{
				Toast.makeText(this, "已设置完成", Toast.LENGTH_SHORT).show();

			}
			break;
		case 6:
			// ispic starts true and is only cleared by getFile, so the avatar counts as missing
			// until a matching file has been found in onStart.
			if (ispic) {
				intent = new Intent(this, SetupMeActivity.class);// 创建Intent，准备启动第二个Activity
				startActivity(intent);// 通过intent启动，跳转
				finish();
			}else{
				Toast.makeText(this, "已设置完成", Toast.LENGTH_SHORT).show();
			}
			break;
		case 7:
			// Same flow as the school row, keyed on the stored "weixin" value; case 8 repeats it
			// for "qq".
			String wx = SharePreferUtil.getString("weixin", "");
			if (wx.equals("")) {
				intent = new Intent(this, SetupMeActivity.class);// 创建Intent，准备启动第二个Activity
				startActivity(intent);// 通过intent启动，跳转
				finish();
			}else{
				Toast.makeText(this, "已设置完成", Toast.LENGTH_SHORT).show();
			}
			break;
		case 8:
			String qq = SharePreferUtil.getString("qq", "");
			if (qq.equals("")) {
				intent = new Intent(this, SetupMeActivity.class);// 创建Intent，准备启动第二个Activity
				startActivity(intent);// 通过intent启动，跳转
				finish();
			}else{
				Toast.makeText(this, "已设置完成", Toast.LENGTH_SHORT).show();
			}
			break;

		default:
			break;
		}
	}



}
