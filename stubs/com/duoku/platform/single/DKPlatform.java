// Stand-in for the Baidu single-player game SDK (sign-in, billing, ads and statistics are not
// rebuilt). Each call logs itself and answers at once as the SDK would: init 5001, login 7000 with
// the uid given as system property dk.bd_uid (else a login that did not happen), pay always unpaid
// (3014, pay centre closed), exit confirmed.
package com.duoku.platform.single;

import android.app.Activity;
import android.util.Log;

import com.duoku.platform.single.callback.IDKSDKCallBack;
import com.duoku.platform.single.item.GamePropsInfo;

import org.json.JSONObject;

public class DKPlatform {
	public static final String LOG_TAG = "DKPlatform";
	private static final DKPlatform _instance = new DKPlatform();

	private IDKSDKCallBack loginListener;
	private GamePropsInfo payOrder;
	private IDKSDKCallBack payCallback;

	public static DKPlatform getInstance() {
		return _instance;
	}

	public void init(Activity activity, boolean landscape, DKPlatformSettings.SdkMode mode,
			Object appInfo, Object gameInfo, Object ext, IDKSDKCallBack callback) {
		answer("init " + mode, callback, "{\"function_code\":5001}");
	}

	public void invokeBDInit(Activity activity, IDKSDKCallBack loginListener) {
		Log.d(LOG_TAG, "invokeBDInit");
		this.loginListener = loginListener;
	}

	public void bdgameInit(Activity activity, IDKSDKCallBack callback) {
		answer("bdgameInit", callback, "ads ready");
	}

	public void invokeBDLogin(Activity activity, IDKSDKCallBack callback) {
		String uid = System.getProperty("dk.bd_uid");
		answer("invokeBDLogin", callback, uid == null
				? "{\"function_code\":7001}"
				: "{\"function_code\":7000,\"bd_uid\":" + JSONObject.quote(uid) + "}");
	}

	public void invokePayCenterActivity(Activity activity, GamePropsInfo order, Object arg2,
			Object arg3, Object arg4, Object arg5, Object arg6, IDKSDKCallBack callback) {
		payOrder = order;
		payCallback = callback;
		answer("invokePayCenterActivity " + order, callback, "{\"function_status_code\":3014}");
	}

	public void bdgameExit(Activity activity, IDKSDKCallBack callback) {
		answer("bdgameExit", callback, "{\"function_code\":6001}");
	}

	public void pauseBaiduMobileStatistic(Activity activity) {
		Log.d(LOG_TAG, "pauseBaiduMobileStatistic");
	}

	public void resumeBaiduMobileStatistic(Activity activity) {
		Log.d(LOG_TAG, "resumeBaiduMobileStatistic");
	}

	public GamePropsInfo getPayOrder() { return payOrder; }
	public IDKSDKCallBack getPayCallback() { return payCallback; }

	private void answer(String call, IDKSDKCallBack callback, String response) {
		Log.d(LOG_TAG, call + " -> " + response);
		if (callback != null) {
			callback.onResponse(response);
		}
	}
}
