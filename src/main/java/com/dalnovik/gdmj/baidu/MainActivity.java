/*
 * Unity host activity whose only work beyond its superclass is to bind itself to the Utils
 * singleton and relay each Android lifecycle callback to it, once the superclass has handled that
 * callback.
 */
package com.dalnovik.gdmj.baidu;

import android.content.Intent;
import android.os.Bundle;

import com.dalnovik.utils.Utils;
import com.unity3d.player.UnityPlayerActivity;

/**
 * The activity the host launches: it hands itself to Utils, which starts the SDK, and forwards
 * each lifecycle call that Utils has.
 */
public class MainActivity extends UnityPlayerActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The activity is handed over before Utils.onCreate, since that call starts the SDK with
        // it; the tests find the SDK start-up lines already logged when setup returns.
        Utils.getInstance().setActivity(this);
        Utils.getInstance().onCreate();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Utils.getInstance().onNewIntent(intent);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Utils.getInstance().onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Utils.getInstance().onResume();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Utils.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Utils.getInstance().onRestart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        Utils.getInstance().onStop();
    }

    @Override
    protected void onDestroy() {
        // Utils runs first and super last here, the reverse of the other callbacks, so its
        // teardown happens while the activity is still alive; afterwards the Baidu helper no
        // longer holds the activity.
        Utils.getInstance().onDestroy();
        super.onDestroy();
    }
}
