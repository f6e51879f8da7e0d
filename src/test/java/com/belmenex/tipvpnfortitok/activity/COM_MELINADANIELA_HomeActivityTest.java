/*
 * Drives the app through Robolectric the way a user would. Each test walks from the launcher
 * intent through the first screen and the loader to home, then clicks views and checks toasts,
 * started intents and the text of the screens they open. A local HttpServer serves the list field
 * on the port and path of server_list_url, so the loader's real fetch gets it. Tests can change
 * list or stop that server before a refresh. next() polls for started activities while idling the
 * main looper, because the loader reports back from a background thread.
 */
package com.belmenex.tipvpnfortitok.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.text.SpannedString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.belmenex.tipvpnfortitok.R;
import com.belmenex.tipvpnfortitok.model.COM_MELINADANIELA_Server;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The app's jobs, each started from the screen a user starts it from. */
@RunWith(RobolectricTestRunner.class)
public class COM_MELINADANIELA_HomeActivityTest {
    /**
     * Same values as the first line of list, so a screen showing it reads Japan, jp1 and
     * 192.0.2.1.
     */
    private static final COM_MELINADANIELA_Server JAPAN = new COM_MELINADANIELA_Server("jp1", "192.0.2.1", 20, 50000000, "Japan", "JP");
    private HttpServer listServer;
    /**
     * Read on each request, so a test can assign a new list before a refresh. Pings are 20, 400
     * and 300 at speed 50000000, so only jp1 meets the good rule of ping at most 100 and speed at
     * least 10000000, and Korea has no good server.
     */
    private String list = "jp1,192.0.2.1,1,20,50000000,Japan,JP,x\njp2,192.0.2.2,1,400,50000000,Japan,JP,x\n"
            + "kr1,192.0.2.3,1,300,50000000,Korea,KR,x\n";

    /** Serves the list on the server_list_url setting, as the list server would. */
    @Before
    public void serveList() throws Exception {
        // The connected server is a static field that outlives one test, so each test starts with
        // none.
        COM_MELINADANIELA_HomeActivity.connectedCOMSUPERVPNCOMMELINADANIELAServer = null;
        URI url = URI.create(RuntimeEnvironment.getApplication().getString(R.string.server_list_url));
        listServer = HttpServer.create(new InetSocketAddress("localhost", url.getPort()), 0);
        listServer.createContext(url.getPath(), exchange -> {
            byte[] body = list.getBytes(StandardCharsets.UTF_8);
            // Sending the exact body length ends the stream after the body, which ends parse's
            // readLine loop.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        listServer.start();
    }

    @After
    public void stopListServer() {
        // Delay 0 frees the port at once, so the next test's serveList can bind it.
        listServer.stop(0);
    }

    /**
     * By default home shows tv_timer2 and tv_timerx2 and hides tv_timer; with "con" set to "0" in
     * the sp preferences, a new home shows tv_timer and hides tv_timerx2.
     */
    @Test
    public void homeOpensLaidOutWithTheTimersThatConPicks() throws Exception {
        COM_MELINADANIELA_HomeActivity home = startFromLauncher();
        assertTrue(home.findViewById(R.id.logos).getWidth() > 0);
        assertEquals(View.VISIBLE, home.findViewById(R.id.tv_timer2).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.tv_timerx2).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.tv_timer).getVisibility());
        // commit writes synchronously, so the second walk to home already sees the value.
        home.getSharedPreferences("sp", 0).edit().putString("con", "0").commit();
        home = startFromLauncher();
        assertEquals(View.VISIBLE, home.findViewById(R.id.tv_timer).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.tv_timerx2).getVisibility());
    }

    @Test
    public void menuOpensDrawerAndBackClosesItThenGoesToFirstScreen() throws Exception {
        COM_MELINADANIELA_HomeActivity home = startFromLauncher();
        DrawerLayout drawer = home.findViewById(R.id.drawer_layout2);
        // The menu button opens the drawer; settle steps its animation until it is open.
        home.findViewById(R.id.more).performClick();
        settle(drawer, true);
        // The first Back only closes the open drawer, and home stays; the second finishes home and
        // starts the first screen.
        home.onBackPressed();
        settle(drawer, false);
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
        assertEquals(COM_MELINADANIELA_FirstActivity.class, next(home).getClass());
    }

    @Test
    public void sliderListsLaunchableAppsByLabelAndLaunchesTheTappedOne() throws Exception {
        // Two launchable apps, one labelled with styled text, installed before home opens so the
        // apps dialog can list them.
        install("com.example.zeta", "zeta");
        install("com.example.alpha", new SpannedString("Alpha"));
        COM_MELINADANIELA_HomeActivity home = startFromLauncher();
        home.findViewById(R.id.slider1).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        GridView grid = dialog.findViewById(R.id.grid1);
        // The grid's adapter is set later, so this polls up to 500 times at 10 ms, idling the main
        // looper each round.
        for (int i = 0; i < 500 && grid.getAdapter() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        List<CharSequence> labels = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            labels.add(((TextView) grid.getAdapter().getView(i, null, grid)).getText());
        }
        // Labels come sorted, and the app's own launcher entry, TIP VPN, appears among them.
        assertEquals(Arrays.asList("Alpha", "TIP VPN", "zeta"), labels);
        TextView zeta = (TextView) grid.getAdapter().getView(2, null, grid);
        // The top compound drawable, index 1, must be the package manager's icon for zeta, the red
        // ColorDrawable that install set.
        assertEquals(home.getPackageManager().getApplicationIcon("com.example.zeta"), zeta.getCompoundDrawables()[1]);
        // Tapping cell 2, zeta, must dismiss the dialog and start zeta's launch intent.
        grid.performItemClick(null, 2, 2);
        assertFalse(dialog.isShowing());
        assertEquals("com.example.zeta", shadowOf(home).getNextStartedActivity().getComponent().getPackageName());

        home.findViewById(R.id.slider1).performClick();
        dialog = ShadowDialog.getLatestDialog();
        // A second opening checks that backdialog closes the dialog.
        dialog.findViewById(R.id.backdialog).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void shareRateMoreAndPolicyOpenTheirScreens() throws Exception {
        COM_MELINADANIELA_HomeActivity home = startFromLauncher();
        // Both share buttons start a chooser that wraps a send intent whose text ends with this
        // app's store id.
        for (int id : new int[] {R.id.share, R.id.shareme}) {
            home.findViewById(id).performClick();
            Intent chooser = shadowOf(home).getNextStartedActivity();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("?id=com.belmenex.tipvpnfortitok"));
        }
        home.findViewById(R.id.rateme).performClick();
        assertEquals("https://play.google.com/store/apps/details?id=com.belmenex.tipvpnfortitok",
                shadowOf(home).getNextStartedActivity().getDataString());
        home.findViewById(R.id.moreme).performClick();
        // moreme searches the store for the dev_name string.
        assertEquals("market://search?q=" + home.getString(R.string.dev_name), shadowOf(home).getNextStartedActivity().getDataString());
        home.findViewById(R.id.ppme).performClick();
        // ppme opens the policy screen; shownText reads the TextView inside its ScrollView.
        assertEquals(home.getString(R.string.privacy_policy), shownText(next(home)));
    }

    @Test
    public void keyAndCurrentServerSayVpnNotActivatedWithNoServerConnected() throws Exception {
        COM_MELINADANIELA_HomeActivity home = startFromLauncher();
        // With no connected server, key and currentserver each show only the toast; reset clears
        // the previous toast so each button's own toast is checked.
        for (int id : new int[] {R.id.key, R.id.currentserver}) {
            ShadowToast.reset();
            home.findViewById(id).performClick();
            assertEquals("VPN not activated", ShadowToast.getTextOfLatestToast());
        }
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void connectButtonsPickAGoodServerKeepingToTheCountryWhenPriorityIsOn() throws Exception {
        COM_MELINADANIELA_HomeActivity home = startFromLauncher();
        // jp1 is the only good server in list, so the random connection must land on it and open
        // its server screen.
        home.findViewById(R.id.homeBtnRandomConnection).performClick();
        assertEquals("Japan\njp1\n192.0.2.1", shownText(next(home)));
        // With priority on and Korea selected, the choose-country button finds no good Korean
        // server, since kr1's ping is 300, so it toasts and starts nothing.
        home.getSharedPreferences("sp", 0).edit().putBoolean("countryPriority", true).putString("selectedCountry", "Korea").commit();
        home.findViewById(R.id.homeBtnChooseCountry).performClick();
        assertEquals("No good server is available in Korea right now", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void keyAndCurrentServerReopenTheServerThatNewConnecting2Connected() throws Exception {
        COM_MELINADANIELA_HomeActivity home = startFromLauncher();
        // Flags true and false must become fastConnection true and autoConnection false on the
        // started intent; peek leaves it queued, so next can open it and record JAPAN as
        // connected.
        home.newConnecting2(JAPAN, true, false);
        Intent intent = shadowOf(home).peekNextStartedActivity();
        assertTrue(intent.getBooleanExtra("fastConnection", false));
        assertFalse(intent.getBooleanExtra("autoConnection", true));
        assertEquals("Japan\njp1\n192.0.2.1", shownText(next(home)));
        for (int id : new int[] {R.id.key, R.id.currentserver}) {
            home.findViewById(id).performClick();
            assertEquals("Japan\njp1\n192.0.2.1", shownText(next(home)));
        }
    }

    @Test
    public void fastserverLeadsThroughCountryAndServerListsToTheServerScreen() throws Exception {
        COM_MELINADANIELA_HomeActivity home = startFromLauncher();
        home.findViewById(R.id.fastserver).performClick();
        // One row per country, ordered by long name: Japan, then Korea.
        ListView countries = ((COM_MELINADANIELA_CountryActivity) next(home)).getListView();
        assertEquals(Arrays.asList("Japan", "Korea"), items(countries));
        countries.performItemClick(null, 0, 0);
        // Row 0 is Japan, so both JP servers are listed with their pings; next is called on the
        // list's own activity because that one started the next screen.
        ListView servers = ((COM_MELINADANIELA_ServersListActivity) next((Activity) countries.getContext())).getListView();
        assertEquals(Arrays.asList("jp1  192.0.2.1  20 ms", "jp2  192.0.2.2  400 ms"), items(servers));
        // Picking jp2, row 1, records it as connected even though its 400 ms ping fails the good
        // rule, and key then reopens it.
        servers.performItemClick(null, 1, 1);
        assertEquals("Japan\njp2\n192.0.2.2", shownText(next((Activity) servers.getContext())));
        home.findViewById(R.id.key).performClick();
        assertEquals("Japan\njp2\n192.0.2.2", shownText(next(home)));
    }

    @Test
    public void startFromTheLauncherLoadsTheListIntoHome() throws Exception {
        startFromLauncher();
        // The two countries of list, Japan first, must reach home's static spCountry.
        assertEquals("Japan", COM_MELINADANIELA_HomeActivity.spCountry.get(0).getCountryLong());
        assertEquals(2, COM_MELINADANIELA_HomeActivity.spCountry.size());
    }

    @Test
    public void refreshReloadsTheListIntoANewHome() throws Exception {
        COM_MELINADANIELA_HomeActivity home = startFromLauncher();
        list = "h1,192.0.2.9,1,30,20000000,Chile,CL,x\n";
        // Refresh must finish home and open the loader; next twice walks through the loader to the
        // new home built from the one-line Chile list.
        home.findViewById(R.id.refresh).performClick();
        assertTrue(home.isFinishing());
        next(next(home));
        assertEquals("Chile", COM_MELINADANIELA_HomeActivity.spCountry.get(0).getCountryLong());
        assertEquals(1, COM_MELINADANIELA_HomeActivity.spCountry.size());
    }

    @Test
    public void refreshKeepsTheStoredListAndSaysSoWhenTheFetchFails() throws Exception {
        COM_MELINADANIELA_HomeActivity home = startFromLauncher();
        // With the list server stopped the fetch throws, so the loader shows error_server_list and
        // home opens with the two stored countries kept.
        listServer.stop(0);
        home.findViewById(R.id.refresh).performClick();
        next(next(home));
        assertEquals(home.getString(R.string.error_server_list), ShadowToast.getTextOfLatestToast());
        assertEquals(2, COM_MELINADANIELA_HomeActivity.spCountry.size());
    }

    @Test
    public void listLinesStartingWithStarOrHashAreSkipped() throws Exception {
        // Skips the banner, header and lone * lines and keeps only the Chile row; score 7 in
        // column 2 is not read.
        List<COM_MELINADANIELA_Server> servers = COM_MELINADANIELA_LoaderActivity.parse(new ByteArrayInputStream(
                "*vpn_servers\n#HostName,IP,Score,Ping,Speed,CountryLong,CountryShort\nh1,192.0.2.9,7,30,20000000,Chile,CL,x\n*\n"
                        .getBytes(StandardCharsets.UTF_8)));
        assertEquals(1, servers.size());
        assertEquals(30, servers.get(0).getPing());
        assertEquals(20000000, servers.get(0).getSpeed());
        assertEquals("CL", servers.get(0).getCountryShort());
    }

    /** Walks from the launcher through Start and the loader to the home screen, as a user would. */
    static COM_MELINADANIELA_HomeActivity startFromLauncher() throws Exception {
        // The launcher intent resolves to the first screen, so the walk starts where a user would.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.belmenex.tipvpnfortitok");
        Activity first = build(launch);
        first.findViewById(R.id.start).performClick();
        // The first next opens the loader; the second waits for its background fetch and opens
        // home.
        return (COM_MELINADANIELA_HomeActivity) next(next(first));
    }

    /** Opens the screen that the given one started last, waiting for it while a loader works. */
    static Activity next(Activity from) throws Exception {
        // peek leaves the intent queued, so this loop only waits; after 500 rounds of 10 ms, about
        // five seconds, it stops waiting and getNextStartedActivity takes whatever is there.
        for (int i = 0; i < 500 && shadowOf(from).peekNextStartedActivity() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return build(shadowOf(from).getNextStartedActivity());
    }

    private static Activity build(Intent intent) throws Exception {
        // The class comes from the intent's component name; setup creates, starts, resumes and
        // shows the activity, so its views are laid out and clickable.
        Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
        // Prints each screen reached, tracing the walk in the test output.
        System.out.println("screen: " + activity.getClass().getSimpleName());
        return activity;
    }

    private static String shownText(Activity activity) {
        // A screen built in code is the first child of the content frame; when that is a container
        // such as the policy ScrollView, its first child holds the text.
        View view = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        if (view instanceof ViewGroup) {
            view = ((ViewGroup) view).getChildAt(0);
        }
        return ((TextView) view).getText().toString();
    }

    private static List<Object> items(ListView list) {
        List<Object> items = new ArrayList<>();
        // Collects adapter items rather than rendered rows, so it checks the strings each activity
        // passed to its ArrayAdapter.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            items.add(list.getAdapter().getItem(i));
        }
        return items;
    }

    private static void settle(DrawerLayout drawer, boolean open) {
        // Up to 100 times, advances the looper 16 ms and calls computeScroll to step the drawer's
        // settling, then asserts the final state.
        for (int i = 0; i < 100 && drawer.isDrawerOpen(GravityCompat.START) != open; i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            drawer.computeScroll();
        }
        assertEquals(open, drawer.isDrawerOpen(GravityCompat.START));
    }

    private static void install(String packageName, CharSequence label) throws Exception {
        // Registers a package with a non-localized label, a red icon and a MAIN/LAUNCHER activity,
        // so queries for launchable apps return it.
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        pm.installPackage(info);
        pm.setApplicationIcon(packageName, new ColorDrawable(Color.RED));
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        pm.addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, filter);
    }
}
