/*
 * Robolectric tests that start MainActivity fresh before each test and judge the plug-in only by
 * what it leaves behind: lines the stubs log under the DKPlatform and UnityPlayer tags, toasts,
 * default shared preferences and the pids handed to the process killer. The helpers read one tag's
 * log in order and install made-up running processes in the shadow ActivityManager, which the exit
 * and process-name checks depend on. Several tests clear the log first, since launching already
 * logs the SDK start-up calls.
 */
package com.dalnovik;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.os.Process;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.dalnovik.baidu.Baidu;
import com.dalnovik.gdmj.baidu.MainActivity;
import com.dalnovik.utils.AppUtil;
import com.dalnovik.utils.Utils;
import com.duoku.platform.single.DKPlatform;
import com.duoku.platform.single.item.GamePropsInfo;
import com.unity3d.player.UnityPlayer;

import java.security.Permission;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChannelPluginTest {
    private static final String PACKAGE = "com.dalnovik.gdmj.baidu";
    /**
     * Four fields joined by |||. The second becomes the order title, and in the JSON fourth,
     * productid becomes the props id and autoid the user data; the first and third are never
     * checked.
     */
    private static final String ORDER_ARGS = "f0|||钻石|||f2|||{\"autoid\":\"77\",\"productid\":\"p6\"}";
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void launch() {
        // setup() drives create, start and resume, so every test begins after the SDK was started
        // and its statistics resumed.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    /**
     * Message texts for one tag in the order they were logged; tests compare whole lists and
     * indexes, so an added log line under either tag changes their outcome.
     */
    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    private static RunningAppProcessInfo process(int pid, String name) {
        RunningAppProcessInfo info = new RunningAppProcessInfo();
        info.pid = pid;
        info.processName = name;
        return info;
    }

    /**
     * Replaces the process list the shadow ActivityManager reports; no arguments gives an empty
     * list.
     */
    private void setProcesses(RunningAppProcessInfo... processes) {
        ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(manager).setProcesses(Arrays.asList(processes));
    }

    // Job 1: the activity starts the SDK and forwards its lifecycle.
    @Test
    public void startInitialisesSdkAndForwardsLifecycle() {
        assertSame(activity, Baidu.getInstance().getActivity());
        // Start-up order: the SDK init in SDK_PAY mode, answered 5001 by the stub, then
        // invokeBDInit and bdgameInit, then the statistics resume that comes from onResume.
        assertEquals(Arrays.asList("init SDK_PAY -> {\"function_code\":5001}", "invokeBDInit",
                "bdgameInit -> ads ready", "resumeBaiduMobileStatistic"), logs(DKPlatform.LOG_TAG));

        controller.pause().stop().destroy();
        // Index 4 because the four start-up lines come first; pausing adds the fifth.
        assertEquals("pauseBaiduMobileStatistic", logs(DKPlatform.LOG_TAG).get(4));
        assertNull(Baidu.getInstance().getActivity());
    }

    // Job 2: channel settings come from the manifest's meta-data; absent keys give "" and 0.
    @Test
    public void channelSettingsReadManifestMetaData() {
        // The flag is cleared first, so the later check proves that one of the getters called in
        // between sets it again.
        Utils.getInstance().setGameInit(false);
        assertEquals("baidu", Utils.getChannelId());
        assertEquals("1.0.0", Utils.getChannelVer());
        assertEquals(0, Utils.getLoginSelEnable());
        assertEquals(0, Utils.getTicketExchangeEnable());
        assertEquals(0, Utils.getPayDisable());
        assertEquals(1, Utils.getThirdAccount());
        assertTrue(Utils.getInstance().isGameInit());
        assertEquals(1, Utils.getThirdSpLogin());
        assertEquals(1, Utils.getThirdSpPay());

        assertEquals("", Utils.getMetaDataString("CHANNEL_ABSENT"));
        assertEquals(0, Utils.getMetaDataInt("CHANNEL_ABSENT"));
    }

    // Job 3: a Baidu login sends the uid to the game; a login without one sends nothing.
    @Test
    public void thirdLoginSendsUidToGameOnlyOnSuccess() throws Exception {
        // The stub logs in with the uid from this property; clearing it in finally gives the
        // second call, and later tests, the stub's failed login.
        System.setProperty("dk.bd_uid", "u42");
        try {
            Utils.thirdLogin();
        } finally {
            System.clearProperty("dk.bd_uid");
        }
        String message = logs(UnityPlayer.LOG_TAG).get(0);
        String prefix = "UIHall.ThirdLoginCallback ";
        assertTrue(message.startsWith(prefix));
        // The text after the prefix is paramEncode output, so decoding it gives a JSON object
        // whose uname is the Baidu uid.
        assertEquals("u42", Utils.paramDecode(message.substring(prefix.length())).getString("uname"));

        ShadowLog.clear();
        Utils.thirdLogin();
        assertTrue(logs(UnityPlayer.LOG_TAG).isEmpty());
    }

    // Job 4: the order reaches the pay centre, whose unpaid answer shows its toast.
    @Test
    public void payPlacesOrderAndShowsAnswer() {
        // The price "6" comes from the first argument, not from the args string, and the plug-in
        // sets thirdPay itself; the stub answers 3014 at once, so the toast is already up when pay
        // returns.
        Utils.pay(6, 1, 2, ORDER_ARGS);

        GamePropsInfo order = DKPlatform.getInstance().getPayOrder();
        assertEquals("p6", order.getPropsId());
        assertEquals("6", order.getPrice());
        assertEquals("钻石", order.getTitle());
        assertEquals("77", order.getUserdata());
        assertEquals("qpfangshua", order.getThirdPay());
        assertEquals("玩家关闭支付中心", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void payAnswersShowTheirToastAndKeepOrderId() {
        Utils.pay(6, 1, 2, ORDER_ARGS);
        // Each answer goes straight to the callback the stub kept from the pay call, and each
        // status code must bring its own toast text.
        String[][] answers = {{"3010", "支付提交成功"}, {"3011", "购买失败"}, {"3012", "玩家取消支付"},
                {"3013", "购买出现异常"}, {"3014", "玩家关闭支付中心"}, {"3015", "用户透传数据不合法"},
                {"3099", "未知情况"}};
        for (String[] answer : answers) {
            DKPlatform.getInstance().getPayCallback().onResponse("{\"function_status_code\":" + answer[0] + "}");
            assertEquals(answer[1], ShadowToast.getTextOfLatestToast());
        }
        // None of these answers carries bd_order_id, so nothing was stored.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(activity).contains("payment_orderid"));

        // An order id is kept under payment_orderid even when the status is a failure such as
        // 3011.
        DKPlatform.getInstance().getPayCallback().onResponse("{\"function_status_code\":3011,\"bd_order_id\":\"bd9\"}");
        assertEquals("bd9", PreferenceManager.getDefaultSharedPreferences(activity).getString("payment_orderid", null));
    }

    @Test
    public void payWithoutJsonArgsPlacesNoOrder() {
        // When the fourth field is not JSON, the pay centre is never opened.
        Utils.pay(6, 1, 2, "f0|||钻石|||f2|||not json");
        for (String call : logs(DKPlatform.LOG_TAG)) {
            assertFalse(call.startsWith("invokePayCenterActivity"));
        }
    }

    // Job 5
    @Test
    public void thirdPayG2TSendsEmptyObjectToGame() {
        Utils.thirdPayG2T();
        // The game receives the encoding of an empty JSON object, the same text
        // paramCodecRoundTripsJson expects from paramEncode.
        assertEquals(Arrays.asList("UIHall.ThirdPayT2G e30%3D%0A"), logs(UnityPlayer.LOG_TAG));
    }

    // Job 6: every state is stored; only 4 runs the SDK exit, which ends the game's processes.
    @Test
    public void eventsGameStoresStateAndExitsOnFour() {
        // A state other than 4 is only stored, and nothing finishes.
        Utils.Events_Game(2);
        assertEquals(2, Utils.getInstance().getState());
        assertFalse(activity.isFinishing());

        // Only pid 101, whose name equals the package exactly, should be killed; the app's :push
        // process and the foreign one are left running.
        setProcesses(process(101, PACKAGE), process(102, PACKAGE + ":push"), process(103, "other"));
        final int[] exitStatus = {-1};
        // Traps System.exit so the test JVM keeps running: the status is recorded and the exit
        // refused. checkPermission allows everything, so this manager can be installed and
        // removed.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkExit(int status) {
                exitStatus[0] = status;
                throw new SecurityException("exit trapped");
            }

            @Override
            public void checkPermission(Permission permission) {
            }
        });
        try {
            Utils.Events_Game(4);
        } finally {
            // Removing the manager in finally keeps the trap from reaching other tests.
            System.setSecurityManager(null);
        }
        assertEquals(4, Utils.getInstance().getState());
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(101));
        assertFalse(ShadowProcess.wasKilled(102));
        assertFalse(ShadowProcess.wasKilled(103));
        assertEquals(0, exitStatus[0]);
    }

    // Job 7: the parameter codec round-trips JSON and rejects other text.
    @Test
    public void paramCodecRoundTripsJson() throws Exception {
        assertEquals("e30%3D%0A", Utils.paramEncode(new JSONObject()));
        JSONObject json = new JSONObject().put("uname", "玩家 1+2/3");
        // Spaces, plus signs, slashes and non-ASCII text survive the round trip unchanged.
        assertEquals(json.toString(), Utils.paramDecode(Utils.paramEncode(json)).toString());
        // An altered encoding that no longer decodes to JSON gives null rather than an exception.
        assertNull(Utils.paramDecode(Utils.paramEncode(new JSONObject()).replace("e30", "bm9")));
    }

    // Job 8
    @Test
    public void showToastTipsShowsLongToast() {
        Baidu.getInstance().showToastTips("提示");
        assertEquals("提示", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
    }

    // Job 9: the running process whose pid is this one, else null.
    @Test
    public void currentProcessNameMatchesPid() {
        // The match is by pid, not by list position or package name, so the second entry's name is
        // returned.
        setProcesses(process(Process.myPid() + 1, "other"), process(Process.myPid(), PACKAGE + ":game"));
        assertEquals(PACKAGE + ":game", AppUtil.getCurrentProcessName(activity));

        setProcesses(process(Process.myPid() + 1, "other"));
        // A list with no entry for this pid and an empty list both give null.
        assertNull(AppUtil.getCurrentProcessName(activity));
        setProcesses();
        assertNull(AppUtil.getCurrentProcessName(activity));
    }

    // Job 10
    @Test
    public void gameStringIsUtilsClassName() {
        assertEquals("com.dalnovik.utils.Utils", Utils.GetGameString());
    }

    // Job 11: the channel's no-ops reach neither the SDK nor the game.
    @Test
    public void channelNoOpsDoNothing() {
        // Launching already logged the SDK start-up calls, so clearing the log counts only what
        // follows.
        ShadowLog.clear();
        Utils.loginWx();
        Utils.loginQq();
        Utils.share("thumb", "image", "wx", "text", "title", "url");
        Utils.thirdGetAccountCallback("type", "account");
        Utils.getRoleInfoCallback("role");
        final boolean[] ran = {false};
        // This onCreate overload returns false and never runs the Runnable it is given.
        assertFalse(Utils.getInstance().onCreate(() -> ran[0] = true));
        assertFalse(ran[0]);
        assertTrue(logs(DKPlatform.LOG_TAG).isEmpty());
        assertTrue(logs(UnityPlayer.LOG_TAG).isEmpty());
        assertEquals(0, ShadowToast.shownToastCount());
    }
}
