package com.dorravan.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.dorravan.common.MyApplication;
import com.dorravan.kaixinwa_android.R;
import com.dorravan.util.SharePreferUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	/** each return control, on a newly opened screen, closes it */
	static void assertReturnControlsClose(Class<? extends Activity> screen, int... controls) {
		for (int id : controls) {
			Activity activity = Robolectric.buildActivity(screen).setup().get();
			assertFalse(activity.isFinishing());
			activity.findViewById(id).performClick();
			assertTrue(activity.isFinishing());
		}
	}

	@Test
	public void aboutScreenReturnControlsCloseIt() {
		assertReturnControlsClose(AboutHappyFrogActivity.class,
				R.id.abouthappyfrog_return_imgbutton, R.id.abouthappyfrog_return_button);
	}

	@Test
	public void setupAndShareScreensReturnControlsCloseThem() {
		assertReturnControlsClose(SetupMeActivity.class, R.id.setup_return_imgbutton, R.id.setup_return_button);
		assertReturnControlsClose(Share_KaixinwaActivity.class,
				R.id.sharekaixinwa_return_imgbutton, R.id.sharekaixinwa_return_button);
	}

	@Test
	public void contactScreenLoadsTheUsersContactPage() {
		SharePreferUtil.putString("server", "127.0.0.1:8080");
		SharePreferUtil.putString("userID", "13800000000");
		Activity activity = Robolectric.buildActivity(ContactKaixnwaActivity.class).setup().get();

		assertTrue(MyApplication.activityList.contains(activity));
		WebView web = activity.findViewById(R.id.contact_kaixinwa_webview);
		assertEquals("http://127.0.0.1:8080/qkhl_api/index.php/Phone/Contact/index?telephone=13800000000",
				shadowOf(web).getLastLoadedUrl());
		assertTrue(web.getSettings().getJavaScriptEnabled());
		assertEquals(WebSettings.LOAD_NO_CACHE, web.getSettings().getCacheMode());
		assertReturnControlsClose(ContactKaixnwaActivity.class,
				R.id.connection_kaixinwa_return_imgbutton, R.id.connection_kaixinwa_return_button);
	}
}
