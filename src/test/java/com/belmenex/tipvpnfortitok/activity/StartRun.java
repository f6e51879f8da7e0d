package com.belmenex.tipvpnfortitok.activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: runs the app from its launcher against the stand-in list server
 * and prints each screen reached. Not a test; surefire's default pattern leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class StartRun {

    @Test
    public void start() throws Exception {
        COM_MELINADANIELA_HomeActivityTest.startFromLauncher();
        System.out.println("countries loaded on home: " + COM_MELINADANIELA_HomeActivity.spCountry.size());
    }
}
