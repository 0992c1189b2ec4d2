/*
 * Asks the update server on a background thread whether a newer app version exists, and saves the
 * reply's type and download URL through SharePreferUtil. The thread prepares its own Looper so
 * that UpDatautil can show its toast away from the main thread. A delayed Handler task ends that
 * loop after 3.5 seconds, which lets the thread finish. Callers get results only through the
 * stored preferences and the toast.
 */
package com.dorravan.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.dorravan.update.UpDatautil;

import java.io.IOException;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.methods.PostMethod;
import org.json.JSONException;
import org.json.JSONObject;

public class UpGrade {

	public void login(final String VERSION_ID,final String VERSION_MINI,final Context context,final String offon) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Needed before a Toast or Handler can be created on this thread.
				Looper.prepare();

				// The host comes from the stored update_server setting, with a fixed default when
				// none is saved.
				String url = "http://" + SharePreferUtil.getString("update_server", "203.0.113.1") + "/qkhl_api/index.php/kxwapi/Version/update";
				// 创建一个HTTP客户端
				HttpClient client = new HttpClient();
				PostMethod method = new PostMethod(url); // 表单请求方式
				client.getParams().setContentCharset("UTF-8");
				method.setRequestHeader("ContentType",
						"application/x-www-form-urlencoded;charset=UTF-8");
				NameValuePair[] data = {
						new NameValuePair("app_id", "0"),
						new NameValuePair("version_id", VERSION_ID),
						new NameValuePair("version_mini", VERSION_MINI) };
				method.setRequestBody(data);
				String mess="";

				try {
					client.executeMethod(method);
					// Any status other than 200 counts as no network, so the server's message is
					// not shown.
					if (method.getStatusCode() == HttpStatus.SC_OK) {
						String SubmitResult = method.getResponseBodyAsString();
						JSONObject jObject = new JSONObject(SubmitResult);
						String code = jObject.getString("code");
						mess = jObject.getString("message");
						String type = "";
						String apk_url = "";
						if("101".equals(code)){
							
						}
						// Code 205 reads the type only to log it and stores up_type as "0", while
						// 202 stores the server's type and apk_url.
						if("205".equals(code)){
							String datas = jObject.getString("data");
							JSONObject jObjects = new JSONObject(datas);
							type = jObjects.getString("type");
							SharePreferUtil.putString("up_type", "0");
							Log.e("TAG",type+":type");
							Log.e("TAG",code+"code");
							Log.e("TAG",mess);
						}
						if ("202".equals(code)) {
							String datas = jObject.getString("data");
							JSONObject jObjects = new JSONObject(datas);
							type = jObjects.getString("type");
							 apk_url = jObjects.getString("apk_url");
							SharePreferUtil.putString("up_type", type);
							SharePreferUtil.putString("apk_url", apk_url);
							Log.e("TAG",type+":type");
							Log.e("TAG",apk_url+":apk_url");
							Log.e("TAG",code+"code");
							Log.e("TAG",mess);
						}

					} else {
						// Fixed fallback message, also set when the request or the JSON parsing
						// fails.
						mess="无有效网络";
					}
				} catch (HttpException e) {
					mess="无有效网络";
					e.printStackTrace();
				} catch (IOException e) {
					mess="无有效网络";
					e.printStackTrace();
				} catch (JSONException e) {
					mess="无有效网络";
					e.printStackTrace();
				} finally {
					method.releaseConnection();
				}
				// Runs whatever the outcome; codes other than 202 and 205 only pass the server
				// message on to the toast.
				UpDatautil ud=new UpDatautil(context, mess,offon);
				ud.toast();
				// 提示显示完后退出消息循环,线程随之结束
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						Looper.myLooper().quit();
					}
				}, 3500);
				Looper.loop();
			}
		}).start();
	}
}
