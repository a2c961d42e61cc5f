/*
 * Connects the game to the DKPlatform SDK through one shared instance that holds the current
 * Activity. onCreate stores a callback and starts SDK init. When the init listener gets
 * function_code 5001, it sets up login and ads and then runs that callback. thirdLogin, pay and
 * exitGame each hand the stored Activity and a listener to DKPlatform. Results come back either as
 * toasts or as encoded JSON sent to the Unity object UIHall. setActivity must be called before
 * onCreate, because every SDK call uses that field.
 */
package com.dalnovik.baidu;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.dalnovik.utils.AppUtil;
import com.dalnovik.utils.Utils;
import com.duoku.platform.single.DKPlatform;
import com.duoku.platform.single.DKPlatformSettings;
import com.duoku.platform.single.callback.IDKSDKCallBack;
import com.duoku.platform.single.item.GamePropsInfo;
import com.duoku.platform.single.util.SharedUtil;
import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

public class Baidu {
	public static final String LOG_TAG = Baidu.class.getSimpleName();
	private static final Baidu _instance = new Baidu();

	private Activity activity;
	/**
	 * Run when init reports function_code 5001; Utils.onCreate passes null, which the null check
	 * skips.
	 */
	private Runnable initCallback;
	private Baidu(){
		
	}
	
	public static Baidu getInstance()
	{
		return _instance;
	}
	
	public Activity getActivity() { return activity; }
	public void setActivity(Activity activity) {
		this.activity = activity;
	}
	
	/**
	 * Always returns true. The SDK reports init completion later through initCompleteListener, and
	 * only then is callback run.
	 */
	public boolean onCreate(Runnable callback)
	{
		// Stored before initSDK so it is in place whenever the init listener fires.
		initCallback = callback;
		initSDK();
		return true;
	}
	
	public void onDestroy()
	{
		Log.d(LOG_TAG, "onDestroy");
		this.activity = null;
	}
	
	public void showToastTips(String tips){
		Toast.makeText(activity, tips, Toast.LENGTH_LONG).show();
	}
	
	public void thirdLogin()
	{
		// loginListener is null until init has reached initLogin, and the login result reaches
		// Unity only through that listener.
		DKPlatform.getInstance().invokeBDLogin(activity, loginListener);
	}
	
	/**
	 * Only money and the second and fourth fields of args are used; sp and spSub are only logged.
	 */
	public void pay(int money, int sp, int spSub, String args)
	{
		Log.d(LOG_TAG, "pay: money=" + money + ", sp=" + sp + ", spSub=" + spSub + ", args=" + args);
		// args needs at least four fields split on the literal "|||": for "a|||b|||c|||{...}",
		// param[1] is "b" and param[3] is "{...}".
		String[] param = args.split("\\|\\|\\|");
		try {
			JSONObject sp_conf = new JSONObject(param[3]);
			// optString gives an empty string for a missing key, so a JSON without autoid or
			// productid still reaches the pay center.
			String autoid = sp_conf.optString("autoid");
			String productid = sp_conf.optString("productid");
			// money becomes the price string, so 6 gives "6".
			GamePropsInfo propsInfo = new GamePropsInfo(productid, 
					"" + money, param[1], autoid);
			propsInfo.setThirdPay("qpfangshua");
			DKPlatform.getInstance().invokePayCenterActivity(activity, propsInfo,
					 null, null, null, null, null, rechargeCallback);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Sends an empty JSON object, encoded by Utils.paramEncode, to UIHall.ThirdPayT2G without
	 * making any SDK call.
	 */
	public void thirdPayG2T()
	{
		JSONObject json = new JSONObject();
		String custom = Utils.paramEncode(json);
		UnityPlayer.UnitySendMessage("UIHall", "ThirdPayT2G", custom);
	}


	private IDKSDKCallBack loginListener;

	// 百度sdk初始化回调监听
	final private IDKSDKCallBack initCompleteListener = new IDKSDKCallBack() {

		@Override
		public void onResponse(String paramString) {
			Log.d(LOG_TAG, paramString);
			try {
				JSONObject jsonLogin = new JSONObject(paramString);
				int mFunctionCode = jsonLogin.getInt("function_code");
				// Only 5001 proceeds. initLogin runs before the caller's callback, so
				// loginListener is set by the time the callback runs. Any other code is only
				// logged.
				if (mFunctionCode == 5001) {
					initLogin();
					initAds();
					if (initCallback != null)
						initCallback.run();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	
	/**
	 * Each listed function_status_code shows its own toast, and any other code shows a generic
	 * one. Code 3011 also saves bd_order_id under the key payment_orderid. Unparsable responses
	 * are only logged.
	 */
	final private IDKSDKCallBack rechargeCallback = new IDKSDKCallBack() {
		@Override
		public void onResponse(String paramString) {
			Log.d(LOG_TAG, paramString);
			try {
				JSONObject payResultJson = new JSONObject(paramString);
				int mStatusCode = payResultJson.getInt("function_status_code");
				if (mStatusCode == 3010) {
					Toast.makeText(activity, "支付提交成功", Toast.LENGTH_LONG).show();
				} else if (mStatusCode == 3015) {
					Toast.makeText(activity, "用户透传数据不合法", Toast.LENGTH_LONG).show();
				} else if (mStatusCode == 3014) {
					Toast.makeText(activity, "玩家关闭支付中心", Toast.LENGTH_LONG).show();
				} else if (mStatusCode == 3011) {
					//将bd_order_id，即百度支付订单号保存本地
					if (payResultJson.has("bd_order_id")) {
						  SharedUtil.getInstance(activity).saveString("payment_orderid",payResultJson.getString("bd_order_id"));
					}
					Toast.makeText(activity, "购买失败", Toast.LENGTH_LONG).show();
				} else if (mStatusCode == 3013) {
					Toast.makeText(activity, "购买出现异常", Toast.LENGTH_LONG).show();
				} else if (mStatusCode == 3012) {
					Toast.makeText(activity, "玩家取消支付", Toast.LENGTH_LONG).show();
				}  else {
					Toast.makeText(activity, "未知情况", Toast.LENGTH_LONG).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	
	
	private void initSDK()
	{

		DKPlatform.getInstance().init(activity, true,
				DKPlatformSettings.SdkMode.SDK_PAY, null, null, null, initCompleteListener);
	}
	private void initLogin()
	{
		// Forwards to Unity only for function_code 7000. bd_uid is read before that check, so a
		// response without it ends in the catch even with code 7000.
		loginListener = new IDKSDKCallBack() {
			@Override
			public void onResponse(String paramString) {
				try {
					JSONObject jsonLogin = new JSONObject(paramString);
					int mFunctionCode = jsonLogin.getInt("function_code");
					String bduid = jsonLogin.getString("bd_uid");
					if (mFunctionCode == 7000) {
						try {

							JSONObject jsonCb = new JSONObject();
							// Unity gets {"uname": bd_uid} after paramEncode, on
							// UIHall.ThirdLoginCallback.
							jsonCb.put("uname", bduid);

							Log.d(LOG_TAG, "LoginCallback code=" + jsonCb.toString());

							String code = Utils.paramEncode(jsonCb);
							UnityPlayer.UnitySendMessage("UIHall", "ThirdLoginCallback", code);

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		DKPlatform.getInstance().invokeBDInit(activity, loginListener);
		
	}
	private void initAds()
	{
		DKPlatform.getInstance().bdgameInit(activity, new IDKSDKCallBack() {
			@Override
			public void onResponse(String paramString) {
				Log.d(LOG_TAG, "bggameInit successparamString:"+paramString);
			}
		});
	}

	public void exitGame()
	{
		// The process ends only from the SDK's exit callback, through AppUtil.exitGameProcess,
		// using the Activity held at that moment.
		DKPlatform.getInstance().bdgameExit(activity, new IDKSDKCallBack() {
			@Override
			public void onResponse(String paramString) {
					AppUtil.exitGameProcess(activity);
			}
		});
	}
}
