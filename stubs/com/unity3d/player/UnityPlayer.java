// Stand-in for the Unity engine's UnityPlayer (not rebuilt): a message to the game is only logged.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
	public static final String LOG_TAG = "UnityPlayer";

	public static void UnitySendMessage(String gameObject, String method, String message) {
		Log.d(LOG_TAG, gameObject + "." + method + " " + message);
	}
}
