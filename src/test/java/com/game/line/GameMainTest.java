/*
 * Runs GameMain under Robolectric and checks it through what the classes it calls record. Sign-in
 * answers arrive only when the main looper is idled, and each leaderboard or achievement call
 * appears as a "Games" log line. Started activities are read from the activity's shadow.
 */
package com.game.line;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.games.Games;
import com.util.JniCall;
import com.util.JniUtil;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GameMainTest {
	private GameMain game;
	private final List<Boolean> signStates = new ArrayList<>();

	@Before
	public void startGame() {
		game = Robolectric.buildActivity(GameMain.class).setup().get();
		// setCall receives each sign-in state the game reports, and the list keeps them in order.
		game.setCall(signStates::add);
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void signIn() {
		game.toSign();
		idle();
		ShadowLog.clear();
	}

	private static List<String> gamesCalls() {
		List<String> calls = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Games")) {
			calls.add(item.msg);
		}
		return calls;
	}

	private void assertLeaderboardsOpened() {
		IntentForResult started = shadowOf(game).getNextStartedActivityForResult();
		assertEquals(1, started.requestCode);
		// Compared by action, as the leaderboards intent built here carries only an action; 1 is
		// the request code the game uses.
		assertEquals(Games.Leaderboards.getAllLeaderboardsIntent(null).getAction(), started.intent.getAction());
	}

	@Test
	public void startShowsGlViewAndBannerAndSilentSignInFails() {
		ViewGroup content = game.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);
		Object chooser = ReflectionHelpers.getField(content.getChildAt(0), "mEGLConfigChooser");
		assertEquals(5, (int) ReflectionHelpers.getField(chooser, "mRedSize"));
		assertEquals(16, (int) ReflectionHelpers.getField(chooser, "mDepthSize"));
		assertEquals(8, (int) ReflectionHelpers.getField(chooser, "mStencilSize"));
		assertSame(game.mLayout, ((ViewGroup) content.getChildAt(1)).getChildAt(0));
		// The default passed is true, so false means the failed silent sign-in stored false rather
		// than leaving the key missing.
		assertFalse(game.share.getBoolean("existsSign", true));
	}

	@Test
	public void toSignSignsInAndSwitchesAccountWhenSignedIn() {
		signIn();
		assertTrue(game.share.getBoolean("existsSign", false));
		// Already signed in, toSign signs out at once and reports false; the new sign-in reports
		// true only when the looper runs.
		game.toSign();
		assertEquals(List.of(true, false), signStates);
		idle();
		assertEquals(List.of(true, false, true), signStates);
	}

	@Test
	public void toRankOpensLeaderboardsOnlyOnceSignedIn() {
		game.toRank();
		assertNull(shadowOf(game).getNextStartedActivityForResult());
		idle();
		assertLeaderboardsOpened();
	}

	@Test
	public void submitScoreGoesToItsBoardWithOnlyTheHighestTierReached() {
		signIn();
		// 85 also passes the score that unlocks rookie (12 does), yet only senior is unlocked, and
		// 9 unlocks nothing. Mode 0 goes to level_rank and mode 1 to top_score.
		game.submitScore(0, 85);
		game.submitScore(0, 9);
		game.submitScore(1, 500);
		assertEquals(List.of("submitScore level_rank 85", "unlock senior", "submitScore level_rank 9",
				"submitScore top_score 500"), gamesCalls());
	}

	@Test
	public void submitScoreNotSignedInSubmitsNothingAndSignsIn() {
		// Without a stored sign-in, the score is not kept: the call starts a sign-in, which
		// succeeds, yet nothing is submitted.
		game.submitScore(1, 500);
		idle();
		assertTrue(gamesCalls().isEmpty());
		assertEquals(List.of(true), signStates);
	}

	@Test
	public void submitScoreWaitsForAnEarlierSignInToConnect() {
		// With existsSign already stored, the score waits until a sign-in connects and is then
		// submitted.
		game.share.edit().putBoolean("existsSign", true).commit();
		game.submitScore(1, 500);
		assertTrue(gamesCalls().isEmpty());
		game.mHelper.beginUserInitiatedSignIn();
		idle();
		assertEquals(List.of("submitScore top_score 500"), gamesCalls());
	}

	@Test
	public void nativeCallsReachRanksAndBanner() {
		signIn();
		// Stage 12 goes to level_rank and unlocks rookie; score1 is not submitted for this action.
		JniUtil.jniCallRank(JniCall.ACTION_RANKS_SUBMIT, 12, 300, 0);
		assertEquals(List.of("submitScore level_rank 12", "unlock rookie"), gamesCalls());
		ShadowLog.clear();
		// ACTION_RANKS submits both the stage and score1, then opens the leaderboards.
		JniUtil.jniCallRank(JniCall.ACTION_RANKS, 3, 300, 0);
		assertEquals(List.of("submitScore level_rank 3", "submitScore top_score 300"), gamesCalls());
		assertLeaderboardsOpened();

		// JniUtil hands these calls only to the listener given to init, so starting the game must
		// have set that listener.
		JniUtil.jniCall(GameMain.ACTION_AD_HIDE);
		assertEquals(View.GONE, game.mLayout.getVisibility());
		JniUtil.jniCall(GameMain.ACTION_AD_SHOW);
		assertEquals(View.VISIBLE, game.mLayout.getVisibility());
	}

	@Test
	public void scoreRateIsTargetRateOrFallsBack() {
		SharedPreferences params = game.getSharedPreferences("umeng_online_params", Context.MODE_PRIVATE);
		// A missing target_rate and an unparsable one both give 1.1; a number is used as it is.
		assertEquals(1.1f, game.getScoreRate(), 0);
		params.edit().putString("target_rate", "abc").commit();
		assertEquals(1.1f, game.getScoreRate(), 0);
		params.edit().putString("target_rate", "1.5").commit();
		assertEquals(1.5f, game.getScoreRate(), 0);
	}

	@Test
	public void backKeyLeavesTheGame() {
		game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(game.isFinishing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}
}
