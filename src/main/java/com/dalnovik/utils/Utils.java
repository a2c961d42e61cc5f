/*
 * Singleton that static entry points and lifecycle hooks route through. It forwards login, pay and
 * exit to the Baidu singleton, forwards pause and resume to DKPlatform statistics, and reads
 * channel flags from the application's manifest meta-data. setActivity must run before onCreate
 * and before any meta-data read, since both use the stored Activity. paramEncode and paramDecode
 * define the string format for JSON passed to Unity: Base64 of the JSON text, then URL-encoded.
 * Several entry points are empty stubs that return at once.
 */
package com.dalnovik.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Base64;
import android.util.Log;

import com.dalnovik.baidu.Baidu;
import com.duoku.platform.single.DKPlatform;

import java.net.URLDecoder;
import java.net.URLEncoder;

import org.json.JSONObject;

public class Utils implements IMainActivity {
    private static final String TAG = Utils.class.getSimpleName();
    private static final Utils _instance = new Utils();

    private Activity activity;
    private boolean gameInit;
    /**
     * Stays -1 until Events_Game or setState stores a value.
     */
    private int state = -1;

    private Utils() {

    }

    @Override
    public boolean isGameInit() {
        return gameInit;
    }

    @Override
    public void setGameInit(boolean b) {
        gameInit = b;
    }

    @Override
    public int getState() {
        return state;
    }

    @Override
    public void setState(int i) {
        state = i;
    }

    public static Utils getInstance() {
        return _instance;
    }

    public Activity getActivity() {
        return activity;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public static String GetGameString() {
        // Returns this class's fully qualified name, "com.dalnovik.utils.Utils".
        return _instance.getClass().getName();
    }

    public static String getChannelId() {
        String ret = getMetaDataString("CHANNEL_ID");
        Log.d(TAG, "CHANNEL_ID:" + ret);
        return ret;
    }

    public static String getChannelVer() {
        String ret = getMetaDataString("CHANNEL_VER");
        Log.d(TAG, "CHANNEL_VER:" + ret);
        return ret;
    }

    public static int getLoginSelEnable() {
        int ret = getMetaDataInt("CHANNEL_LOGIN_SEL_ENABLE");
        Log.d(TAG, "CHANNEL_LOGIN_SEL_ENABLE:" + ret);
        return ret;
    }

    public static int getTicketExchangeEnable() {
        int ret = getMetaDataInt("CHANNEL_TICKET_EXCHANGE_ENABLE");
        Log.d(TAG, "CHANNEL_TICKET_EXCHANGE_ENABLE:" + ret);
        return ret;
    }

    public static int getPayDisable() {
        int ret = getMetaDataInt("CHANNEL_PAY_DISABLE");
        Log.d(TAG, "CHANNEL_PAY_DISABLE:" + ret);
        return ret;
    }

    public static int getThirdAccount() {
        // Reading this flag also marks the game as initialised, so isGameInit turns true from the
        // first call on.
        getInstance().setGameInit(true);
        int ret = getMetaDataInt("CHANNEL_IS_THIRD_ACCOUNT");
        Log.d(TAG, "CHANNEL_IS_THIRD_ACCOUNT:" + ret);
        return ret;
    }

    public static int getThirdSpLogin() {
        int ret = getMetaDataInt("CHANNEL_THIRD_SP_LOGIN");
        Log.d(TAG, "CHANNEL_THIRD_SP_LOGIN:" + ret);
        return ret;
    }

    public static int getThirdSpPay() {
        int ret = getMetaDataInt("CHANNEL_THIRD_SP_PAY");
        Log.d(TAG, "CHANNEL_THIRD_SP_PAY:" + ret);
        return ret;
    }

    public static void pay(int money, int sp, int spSub, String args) {
        Baidu.getInstance().pay(money, sp, spSub, args);
    }

    public static void loginWx() {
        return;
    }

    public static void loginQq() {
        return;
    }

    public static void share(String thumbImageStr,
                             String mediaType,
                             String shareTo,
                             String text,
                             String title,
                             String url) {
        return;
    }

    public static void thirdLogin() {
        Baidu.getInstance().thirdLogin();
    }

    public static void thirdGetAccountCallback(String type, String account) {
        return;
    }

    public static void thirdPayG2T() {
        Baidu.getInstance().thirdPayG2T();
    }

    public static void Events_Game(int _state) {
        // The state is stored for every value; only 4 triggers an action, the SDK exit flow that
        // ends the process.
        _instance.setState(_state);
        switch (_state) {
            case 4:
                Baidu.getInstance().exitGame();
                break;
        }
    }

    public static void getRoleInfoCallback(String args) {
        return;
    }


    public boolean onCreate() {
        // Copies the stored Activity into Baidu before starting SDK init, with no completion
        // callback.
        Baidu.getInstance().setActivity(activity);
        return Baidu.getInstance().onCreate(null);
    }

    /**
     * This overload ignores the callback and starts nothing; only the no-argument onCreate
     * initialises the SDK.
     */
    public boolean onCreate(Runnable callback) {
        return false;
    }

    public void onNewIntent(Intent intent) {
    }

    public void onDestroy() {
        Baidu.getInstance().onDestroy();
    }

    public void onPause() {
        DKPlatform.getInstance().pauseBaiduMobileStatistic(activity);
    }

    public void onResume() {
        DKPlatform.getInstance().resumeBaiduMobileStatistic(activity);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    public void onRestart() {

    }

    public void onStop() {

    }

    /**
     * Returns "" when the key is absent, the Activity is not set, or the lookup throws, so callers
     * cannot tell these cases apart.
     */
    public static String getMetaDataString(String key) {
        String ret = "";
        try {
            ApplicationInfo appInfo = _instance.activity.getPackageManager()
                    .getApplicationInfo(_instance.activity.getPackageName(),
                            PackageManager.GET_META_DATA);
            ret = appInfo.metaData.getString(key);
            if (ret == null) ret = "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public static int getMetaDataInt(String key) {
        int ret = 0;
        try {
            ApplicationInfo appInfo = _instance.activity.getPackageManager()
                    .getApplicationInfo(_instance.activity.getPackageName(),
                            PackageManager.GET_META_DATA);
            // Bundle.getInt returns 0 for a missing key or a non-int value, the same as the
            // failure default.
            ret = appInfo.metaData.getInt(key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public static String paramEncode(JSONObject jobj) {
        String ret = null;
        try {
            String param = jobj.toString();
            // Base64.DEFAULT wraps lines and ends with a newline, and its '+', '/' and '=' are not
            // URL-safe, so URL encoding follows; for example '+' becomes %2B and the newline
            // becomes %0A. Returns null if encoding fails.
            ret = Base64.encodeToString(param.getBytes(), Base64.DEFAULT);
            ret = URLEncoder.encode(ret, "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    public static JSONObject paramDecode(String param) {
        JSONObject jobj = null;
        try {
            // Undoes paramEncode in reverse order: URL decoding turns %2B back into '+' before
            // Base64 decoding, and any failure yields null.
            String ret = URLDecoder.decode(param, "UTF-8");
            ret = new String(Base64.decode(ret, Base64.DEFAULT));
            jobj = new JSONObject(ret);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jobj;
    }
}
