package com.dorravan.activity;

import static com.dorravan.ApiStandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;

import com.dorravan.ApiStandIn;
import com.dorravan.kaixinwa_android.R;
import com.dorravan.util.MD5Utils;
import com.dorravan.util.SharePreferUtil;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyMissionActivityTest {
	private static final int[] TASK_ROWS = {R.id.school_information, R.id.revise_headpic, R.id.bind_wechat, R.id.bind_qq};

	private static MyMissionActivity open() {
		return Robolectric.buildActivity(MyMissionActivity.class).setup().get();
	}

	private static int art(Activity activity, int id) {
		return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
	}

	/** school, WeChat and QQ set, the avatar saved and today's sign-in done */
	private static void finishEveryTask() throws Exception {
		SharePreferUtil.putString("school", "一中");
		SharePreferUtil.putString("weixin", "wx1");
		SharePreferUtil.putString("qq", "10001");
		SharePreferUtil.putString("lasttime", String.valueOf(System.currentTimeMillis() / 1000 + 3600));
		SharePreferUtil.putString("userID", "13800000000");
		File avatars = new File(Environment.getExternalStorageDirectory(), "kaixinwa_answer/avatar");
		avatars.mkdirs();
		assertTrue(new File(avatars, MD5Utils.stringToMD5("13800000000") + ".png").createNewFile());
	}

	private static void assertTaskArt(Activity activity, int button, int beansArt) {
		assertEquals(R.drawable.finish_button, art(activity, R.id.registered_information_imagebutton));
		assertEquals(R.drawable.happy_beans_five_yes, art(activity, R.id.registered_information_imageview));
		for (int id : new int[] {R.id.daily_attendance_imagebutton, R.id.school_information_imagebutton,
				R.id.revise_headpic_imagebutton, R.id.bind_wechat_imagebutton, R.id.bind_qq_imagebutton}) {
			assertEquals(button, art(activity, id));
		}
		assertEquals(beansArt, art(activity, R.id.daily_attendance_imageview));
	}

	@Test
	public void launcherShowsEachTasksState() throws Exception {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		assertEquals(MyMissionActivity.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
				.resolveActivity(launch, 0).activityInfo.name);

		Activity none = open();
		assertTaskArt(none, R.drawable.undone_button, R.drawable.happy_beans_five_no);
		assertEquals(R.drawable.happy_beans_ten_no, art(none, R.id.school_information_imageview));
		assertEquals(R.drawable.happy_beans_five_no, art(none, R.id.bind_qq_imageview));

		finishEveryTask();
		Activity all = open();
		assertTaskArt(all, R.drawable.finish_button, R.drawable.happy_beans_five_yes);
		assertEquals(R.drawable.happy_beans_ten_yes, art(all, R.id.school_information_imageview));
		assertEquals(R.drawable.happy_beans_ten_yes, art(all, R.id.revise_headpic_imageview));
		assertEquals(R.drawable.happy_beans_five_yes, art(all, R.id.bind_wechat_imageview));
		assertEquals(R.drawable.happy_beans_five_yes, art(all, R.id.bind_qq_imageview));
	}

	private static String signIn(Activity activity) throws Exception {
		activity.findViewById(R.id.daily_attendance_imagebutton).performClick();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void signInStoresTheNextOpeningAndRefusesASecondTap() throws Exception {
		SharePreferUtil.putString("server", ApiStandIn.address());
		SharePreferUtil.putString("uid", "u" + System.nanoTime());
		Activity activity = open();

		assertEquals("签到成功", signIn(activity));
		long lasttime = Long.parseLong(SharePreferUtil.getString("lasttime", "0"));
		assertTrue(lasttime > System.currentTimeMillis() / 1000);
		assertEquals(R.drawable.finish_button, art(activity, R.id.daily_attendance_imagebutton));
		assertEquals(R.drawable.happy_beans_five_yes, art(activity, R.id.daily_attendance_imageview));

		ShadowToast.reset();
		activity.findViewById(R.id.daily_attendance_imagebutton).performClick();
		assertEquals("您已经签过到了！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void signInShowsTheServersRefusalOrItsAbsence() throws Exception {
		SharePreferUtil.putString("server", ApiStandIn.address());
		assertEquals("用户id不能为空", signIn(open()));
		assertEquals(R.drawable.undone_button, art(open(), R.id.daily_attendance_imagebutton));

		ShadowToast.reset();
		SharePreferUtil.putString("uid", "u" + System.nanoTime());
		SharePreferUtil.putString("server", "127.0.0.1:" + ApiStandIn.freePort());
		assertEquals("服务器访问错误", signIn(open()));

		ShadowToast.reset();
		// the contact page answers 200 with no JSON
		SharePreferUtil.putString("server", ApiStandIn.address() + "/qkhl_api/index.php/Phone/Contact/index?to=");
		assertEquals("服务器访问错误", signIn(open()));
	}

	@Test
	public void unfinishedTaskOpensSetupAndFinishedOneSaysSo() throws Exception {
		for (int row : TASK_ROWS) {
			Activity activity = open();
			activity.findViewById(row).performClick();
			assertEquals(SetupMeActivity.class.getName(),
					shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
			assertTrue(activity.isFinishing());
		}
		finishEveryTask();
		for (int row : TASK_ROWS) {
			ShadowToast.reset();
			Activity activity = open();
			activity.findViewById(row).performClick();
			assertEquals("已设置完成", ShadowToast.getTextOfLatestToast());
			assertNull(shadowOf(activity).getNextStartedActivity());
			assertFalse(activity.isFinishing());
		}
	}

	@Test
	public void shareOpensTheShareScreenAndReturnControlsClose() {
		Activity activity = open();
		activity.findViewById(R.id.share_kaixinwa).performClick();
		assertEquals(Share_KaixinwaActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		ScreensTest.assertReturnControlsClose(MyMissionActivity.class,
				R.id.mission_return_imgbutton, R.id.mission_return_button, R.id.my_mission_textview);
	}
}
