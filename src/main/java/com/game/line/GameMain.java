/*
 * Hosts a Cocos2d-x game, loading its native library, and connects the native code's JNI calls to
 * Google Play Games leaderboards and achievements and to the visibility of an ad banner. Sign-in
 * goes through GameHelper, and its callbacks record the result both in isSign and in the
 * "existsSign" preference. submitScore reads that preference to decide whether to submit, queue or
 * start sign-in. Scores given while the helper is not signed in wait in pendingScores, and a
 * leaderboard request made while signed out waits in isRank; onSignInSucceeded handles both.
 * onCreate must set up share and mHelper before any callback or score arrives.
 */
package com.game.line;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.gms.games.Games;
import com.google.games.basegameutils.GameHelper;
import com.lofty.game.candysmasher.R;
import com.play.sdk.AdBannerType;
import com.play.sdk.Configure;
import com.play.sdk.MyLinearLayout;
import com.play.sdk.MySDK;
import com.umeng.analytics.MobclickAgent;
import com.util.JniCall;
import com.util.JniSdkImpl;
import com.util.JniUtil;
import com.util.MyLog;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.cocos2dx.lib.Cocos2dxHelper;

@SuppressLint("NewApi")
public class GameMain extends Cocos2dxActivity implements GameHelper.GameHelperListener {
	static{
		System.loadLibrary("cocos2dcpp");
	}
	/**
	 * Mirrors the last sign-in callback. toSign uses it to choose between a plain sign-in and
	 * sign-out-then-sign-in.
	 */
	static boolean isSign = false;
	/**
	 * Action codes that jniCall compares to hide or show the banner layout.
	 */
	static int ACTION_AD_HIDE = 10001;
	static int ACTION_AD_SHOW = 10002;

	/**
	 * Set when toRank had to start sign-in, so that the leaderboards open once sign-in succeeds.
	 */
	boolean isRank;
	/** Scores by type given while an earlier launch's sign-in was connecting; -1 when none. */
	long[] pendingScores = {-1, -1};
	GameHelper mHelper;

	MyLinearLayout mLayout;
	
	/**
	 * The "ranks" preferences. Each sign-in callback writes "existsSign" here.
	 */
	SharedPreferences share;
	
	public interface Call{
		void signState(boolean signedIn);
	}
	private Call call;
	public void setCall(Call call){
		this.call = call;
	}

	@Override
	public void onSignInFailed() {
		// Once false is stored, later submitScore calls go to toRank instead of being queued.
		isSign = false;
		share.edit().putBoolean("existsSign", false).commit();
		if(call != null){
			call.signState(false);
		}
	}

	@Override
	public void onSignInSucceeded() {
		share.edit().putBoolean("existsSign", true).commit();
		isSign = true;
		if(call != null){
			call.signState(true);
		}
		// Each queued score is sent once and reset to -1. "existsSign" is already true at this
		// point, so submitScore does not route back to toRank.
		for (int type = 0; type < pendingScores.length; type++) {
			if (pendingScores[type] >= 0) {
				submitScore(type, pendingScores[type]);
				pendingScores[type] = -1;
			}
		}
		if (isRank) {
			toRank();
		}
	}

	@Override
	public void onActivityResult(int request, int response, Intent data) {

		super.onActivityResult(request, response, data);
		mHelper.onActivityResult(request, response, data);
	}
	
	public void toSign() {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (!isSign) {
					mHelper.beginUserInitiatedSignIn();
				} else {
					mHelper.signOut();
					isSign = false;
					mHelper.beginUserInitiatedSignIn();
					if(call != null){
						call.signState(false);
					}
				}
			}
		});
	}

	public void toRank() {

		if (mHelper.isSignedIn()) {
			isRank = false;
			startActivityForResult(
					Games.Leaderboards.getAllLeaderboardsIntent(mHelper
							.getApiClient()), 1);
		} else {
			isRank = true;
			toSign();
		}
	}

	public void submitScore(int type, long score) {
		try {
			System.out.println(String.format(
					">>>>>>>>submitScore>>>type:%d   score:%d", type, score));
			// Without a stored successful sign-in, the score is not kept and the leaderboard or
			// sign-in flow is started instead.
			if(share.getBoolean("existsSign", false)){
			if (!mHelper.isSignedIn()) {
				// Only the latest score for each type is kept until sign-in succeeds.
				pendingScores[type] = score;
			} else if (type == 0) {
				Games.Leaderboards
						.submitScore(mHelper.getApiClient(),
								getString(R.string.leaderboard_level_rank),
								score);
				// Exactly one achievement is unlocked: the highest tier the score passes. A score
				// of 85 unlocks only senior; a score of 9 or less unlocks none.
				if (score > 100) {
					Games.Achievements.unlock(mHelper.getApiClient(),
							getString(R.string.achievement_originator));
				} else if (score > 80) {
					Games.Achievements.unlock(mHelper.getApiClient(),
							getString(R.string.achievement_senior));
				} else if (score > 50) {
					Games.Achievements.unlock(mHelper.getApiClient(),
							getString(R.string.achievement_middle));
				} else if (score > 30) {
					Games.Achievements.unlock(mHelper.getApiClient(),
							getString(R.string.achievement_primary));
				} else if (score > 9) {
					Games.Achievements.unlock(mHelper.getApiClient(),
							getString(R.string.achievement_rookie));
				}
			} else if (type == 1) {
				Games.Leaderboards.submitScore(mHelper.getApiClient(),
						getString(R.string.leaderboard_top_score), score);
			}
			}else{
				toRank();
			}
		} catch (Exception e) {
			MyLog.d("", "submitScore error", e);
		}
	}

	/**
	 * Receives calls from native code and posts the work to the UI thread. Rank actions are routed
	 * to the local handlers and banner actions change mLayout's visibility.
	 */
	JniCall listener = new JniSdkImpl(this) {
		@Override
		public void jniCallRank(final int actionCode, final int stage, final int score1, final int score2) {
			super.jniCallRank(actionCode, stage, score1, score2);
			runOnUiThread(new Runnable() {
				public void run() {
					if (actionCode == ACTION_RANKS) {
						localCallRank(stage, score1);
					} else if (actionCode == ACTION_RANKS_SUBMIT) {
						localCallRank_submit(stage, score1);
					}
				}
			});
		}
		
		@Override
		public void jniCall(final int action) {
			runOnUiThread(new Runnable() {
				public void run() {
					if (GameMain.ACTION_AD_HIDE == action) {
						mLayout.setVisibility(View.GONE);
					} else if (GameMain.ACTION_AD_SHOW == action) {
						mLayout.setVisibility(View.VISIBLE);
					}
				}
			});
			// The visibility change was only posted, so it may run after super.jniCall has
			// returned.
			super.jniCall(action);
		}
	};

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		MySDK.getSDK().init(this);
		JniUtil.init(listener);
		// share and mHelper are created here, before any sign-in callback can write to share.
		share = getSharedPreferences("ranks",
				Activity.MODE_PRIVATE);
		mHelper = new GameHelper(this, GameHelper.CLIENT_GAMES);
		mHelper.setup(this);
		addBanner();
	}
	
	public float getScoreRate(){
		// Falls back to 1.1 when the config value is missing or not a number, because
		// Float.valueOf throws for both.
		String value = MobclickAgent.getConfigParams(this, "target_rate");
		float rate = 1.1f;
		try{
			rate = Float.valueOf(value);
		}catch(Exception e){}
		return rate;
	}
	
	public int getDjCount(int stage){
		return 0;
	}
	
	@SuppressLint("NewApi")
	private void addBanner(){
		float aspectRatio = Configure.getSwidth(this) / Configure.getSheight(this);
		mLayout = new MyLinearLayout(this);
		RelativeLayout root = new RelativeLayout(this);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		// The banner sits at the centre bottom of a full-screen RelativeLayout laid over the game
		// view.
		mLayout.setAdBannerType(AdBannerType.CENTER_BOTTOM);
		root.addView(mLayout);
		addContentView(root, params);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		JniUtil.onResume();
		MySDK.getSDK().onResume(this, true);
	}

	@Override
	protected void onPause() {
		super.onPause();
		JniUtil.onPause();
		MySDK.getSDK().onPause(this);
	}

	protected void onStart() {
		super.onStart();
		MySDK.getSDK().onStart(this);
		mHelper.onStart(this);
	}

	protected void onStop() {
		super.onStop();
		MySDK.getSDK().onStop(this);
		mHelper.onStop();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returns false without calling the base class, so the default back-key handling in
		// super.onKeyDown is skipped and the exit ad is shown instead.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			MySDK.getSDK().exitAd(this, true);
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onBackPressed() {
		MySDK.getSDK().onBackPressed(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		MySDK.getSDK().destory(this);
	}

	public void finish() {
		super.finish();
		// After finishing, the analytics agent is told the process is ending and Cocos2d-x then
		// ends the process.
		MobclickAgent.onKillProcess(this);
		Cocos2dxHelper.terminateProcess();
	}

	public Cocos2dxGLSurfaceView onCreateView() {
		Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
		// The bit sizes are 5/6/5 for red/green/blue, no alpha, a 16-bit depth buffer and an 8-bit
		// stencil buffer.
		glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

		return glSurfaceView;
	}

	/**
	 * The stage goes to the level leaderboard, which may also unlock an achievement. The score
	 * goes to the top-score leaderboard and the leaderboards open only after a stored successful
	 * sign-in; otherwise submitScore(0) has already called toRank.
	 */
	public void localCallRank(int stage, int score) {
		submitScore(0, stage);
		if (share.getBoolean("existsSign", false)) {

			submitScore(1, score);
			toRank();
		}
	}

	/**
	 * Only the stage is submitted; score is not used.
	 */
	public void localCallRank_submit(int stage, int score) {
		submitScore(0, stage);
	}

}
