package com.dorravan.util;

import static com.dorravan.ApiStandIn.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.dorravan.ApiStandIn;

import java.time.Duration;
import java.util.Arrays;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UpGradeTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void pointAtStandIn() throws Exception {
		SharePreferUtil.putString("update_server", ApiStandIn.address());
		SharePreferUtil.putString("up_type", "none");
	}

	/** the stand-in's latest version of app 0 is 3.2 */
	private String check(String versionId, String versionMini) throws Exception {
		new UpGrade().login(versionId, versionMini, context, "off");
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void olderVersionStoresTheUpdateAndToastsTheMessage() throws Exception {
		assertEquals("发现新版本3.2", check("3", "1"));
		assertEquals("1", SharePreferUtil.getString("up_type", ""));
		assertEquals("http://" + ApiStandIn.address() + "/apk/0-3.2.apk", SharePreferUtil.getString("apk_url", ""));
	}

	@Test
	public void currentVersionStoresUpTypeZero() throws Exception {
		assertEquals("已是最新版本", check("3", "2"));
		assertEquals("0", SharePreferUtil.getString("up_type", ""));
	}

	@Test
	public void checkThreadEndsAfterItsToast() throws Exception {
		Set<Thread> before = Thread.getAllStackTraces().keySet();
		check("3", "2");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		waitFor(() -> Thread.getAllStackTraces().keySet().stream().filter(t -> !before.contains(t))
				.noneMatch(t -> Arrays.toString(t.getStackTrace()).contains(UpGrade.class.getName())));
	}

	@Test
	public void onShowsNoToast() throws Exception {
		new UpGrade().login("2", "0", context, "on");
		waitFor(() -> "2".equals(SharePreferUtil.getString("up_type", "")));
		Thread.sleep(300);
		assertEquals(0, ShadowToast.shownToastCount());
	}

	@Test
	public void answerOtherThan200OrNoAnswerSaysNoNetwork() throws Exception {
		SharePreferUtil.putString("update_server", ApiStandIn.address() + "/missing");
		assertEquals("无有效网络", check("3", "1"));
		assertEquals("none", SharePreferUtil.getString("up_type", ""));

		ShadowToast.reset();
		SharePreferUtil.putString("update_server", "127.0.0.1:" + ApiStandIn.freePort());
		assertEquals("无有效网络", check("3", "1"));
	}
}
