/*
 * Checks the report task that q runs on its own thread. A crash stored in the baidu_mobads_crash
 * preferences is logged once as "source: trace" and then removed. A failure while reading the
 * crash is logged with its exception instead of escaping the thread.
 */
package com.baidu.mobads.h;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {
	private q owner;
	private SharedPreferences stored;

	@Before
	public void setUp() {
		Context context = RuntimeEnvironment.getApplication();
		owner = new q(context);
		stored = context.getSharedPreferences("baidu_mobads_crash", Context.MODE_PRIVATE);
	}

	@Test
	public void storedCrashIsReportedOnceThenCleared() throws Exception {
		stored.edit().putString("key_crash_trace", "trace").putString("key_crash_source", "source").commit();
		// join waits for the report thread, so the log and the preferences are checked only after
		// it has finished.
		owner.a().join();
		assertEquals("source: trace", ShadowLog.getLogsForTag("CrashReport").get(0).msg);
		assertFalse(stored.contains("key_crash_trace") || stored.contains("key_crash_source"));

		owner.a().join();
		assertEquals(1, ShadowLog.getLogsForTag("CrashReport").size());
	}

	@Test
	public void failureIsLoggedNotThrown() throws Exception {
		// An int under the trace key makes reading it as a string throw ClassCastException.
		stored.edit().putInt("key_crash_trace", 1).commit();
		owner.a().join();
		assertTrue(ShadowLog.getLogsForTag("BaiduMobAds").get(0).throwable instanceof ClassCastException);
		assertTrue(ShadowLog.getLogsForTag("CrashReport").isEmpty());
	}
}
