/*
 * Prints a whole session to standard output: launch, read every channel setting, log in, buy an
 * item, send the pay message to the game and report game event 1.
 */
package com.dalnovik.gdmj.baidu;

import com.dalnovik.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The README's start command: the Unity host's part under Robolectric. It launches MainActivity,
 * then calls Utils as the game's scripts do, printing the log. Not one of the tests.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    @Test
    public void run() {
        // Set before the activity is built, so the SDK start-up lines are printed too.
        ShadowLog.stream = System.out;
        Robolectric.buildActivity(MainActivity.class).setup();

        Utils.getChannelId();
        Utils.getChannelVer();
        Utils.getLoginSelEnable();
        Utils.getTicketExchangeEnable();
        Utils.getPayDisable();
        Utils.getThirdAccount();
        Utils.getThirdSpLogin();
        Utils.getThirdSpPay();
        Utils.thirdLogin();
        Utils.pay(6, 0, 0, "0|||60钻石|||0|||{\"autoid\":\"1\",\"productid\":\"diamond_60\"}");
        // Toasts do not go to the log, so the pay answer's toast text is printed by hand.
        System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        Utils.thirdPayG2T();
        Utils.Events_Game(1);
    }
}
