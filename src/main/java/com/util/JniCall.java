package com.util;

/**
 * Calls from the native game into Java, as JniUtil hands them on.
 */
public interface JniCall {
	/**
	 * Action codes the native game passes to jniCallRank.
	 */
	int ACTION_RANKS = 20001;
	int ACTION_RANKS_SUBMIT = 20002;

	void jniCall(int action);

	void jniCallRank(int actionCode, int stage, int score1, int score2);
}
