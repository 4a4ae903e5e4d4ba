// Stand-in for Google Play games' leaderboards and achievements: each call is written to the log.
package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

public final class Games {
	static final String TAG = "Games";
	public static final LeaderboardsApi Leaderboards = new LeaderboardsApi();
	public static final AchievementsApi Achievements = new AchievementsApi();

	public static class LeaderboardsApi {
		/**
		 * Only logs the call, whereas Play games sends the score to the leaderboard.
		 */
		public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
			Log.i(TAG, "submitScore " + leaderboardId + " " + score);
		}

		public Intent getAllLeaderboardsIntent(GoogleApiClient client) {
			return new Intent(Games.class.getName() + ".ALL_LEADERBOARDS");
		}
	}

	public static class AchievementsApi {
		public void unlock(GoogleApiClient client, String achievementId) {
			Log.i(TAG, "unlock " + achievementId);
		}
	}
}
