// Stand-in for Google Play games' sign-in helper: the player picks an account at once, and each
// sign-in is answered later on the main looper.
package com.google.games.basegameutils;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;

public class GameHelper {
	public static final int CLIENT_GAMES = 1;

	public interface GameHelperListener {
		void onSignInFailed();

		void onSignInSucceeded();
	}

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final GoogleApiClient client = new GoogleApiClient();
	private GameHelperListener listener;
	private boolean signedIn;

	public GameHelper(Activity activity, int clients) {
	}

	public void setup(GameHelperListener listener) {
		this.listener = listener;
	}

	/** The silent sign-in: it succeeds only when already signed in. */
	public void onStart(Activity activity) {
		answer();
	}

	public void beginUserInitiatedSignIn() {
		signedIn = true;
		answer();
	}

	private void answer() {
		final boolean succeeded = signedIn;
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (succeeded) {
					listener.onSignInSucceeded();
				} else {
					listener.onSignInFailed();
				}
			}
		});
	}

	public void signOut() {
		signedIn = false;
	}

	public boolean isSignedIn() {
		return signedIn;
	}

	public GoogleApiClient getApiClient() {
		return client;
	}

	public void onStop() {
	}

	/**
	 * Empty here; the real helper finishes sign-in resolution from this result.
	 */
	public void onActivityResult(int request, int response, Intent data) {
	}
}
