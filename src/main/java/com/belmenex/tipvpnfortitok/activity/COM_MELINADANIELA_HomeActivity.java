/*
 * Builds the home screen of a VPN client and sends the user on to other screens. onCreate loads
 * country lists from a database helper and sizes widgets against a 1080 by 1920 reference screen.
 * It then wires click handlers for sharing, rating, the policy page, a drawer menu and a dialog of
 * launchable installed apps. homeOnClick asks the database helper for a random good server and
 * passes it to the server screen as an intent extra. Static fields hold the helper, the server
 * lists, the timer views and the connected server, and the key and current-server handlers read
 * that connected server.
 */
package com.belmenex.tipvpnfortitok.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.belmenex.tipvpnfortitok.R;
import com.belmenex.tipvpnfortitok.database.COM_MELINADANIELA_DBHelper;
import com.belmenex.tipvpnfortitok.model.COM_MELINADANIELA_Server;
import com.belmenex.tipvpnfortitok.util.COM_MELINADANIELA_PropertiesService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class COM_MELINADANIELA_HomeActivity extends Activity {
    /**
     * Intent extra key under which onSelectCountry passes the short country code to the servers
     * list screen.
     */
    public static final String EXTRA_COUNTRY = "country";

    private Intent intent;
    private List<COM_MELINADANIELA_Server> countryList;
    private PopupWindow popupWindow;

    int widthWindow;
    int heightWindow;
    ImageView connect, homeBtnChooseCountry;
    public static COM_MELINADANIELA_Server COMSUPERVPNCOMMELINADANIELAServer;
    /**
     * Static database helper created in onCreate; getRandomServer reads it, so onCreate must run
     * before homeOnClick can pick a server.
     */
    static COM_MELINADANIELA_DBHelper COMSUPERVPNCOMMELINADANIELADbHelper;
    private LinearLayout homeContextRL;
    /**
     * Read by the key and current-server handlers: a non-null value lets them open the server
     * screen, otherwise they show a "VPN not activated" toast.
     */
    public static COM_MELINADANIELA_Server connectedCOMSUPERVPNCOMMELINADANIELAServer;
    /**
     * Rows for the app dialog, rebuilt on a worker thread; the grid's item click indexes this list
     * by position, so its order must match the adapter's.
     */
    public List<COM_MELINADANIELA_RowListAppInfo> allAppsNotAddedList = null;
    /**
     * Launchable apps, set on the UI thread in slider1's handler before the worker thread reads it
     * in addingAllAppsToList1.
     */
    private List<ApplicationInfo> applist = null;
    private PackageManager packageManager = null;
    ProgressBar progbar;
    GridView list_NonAdded_Apps;
    public COM_MELINADANIELA_allAppsNotAddedListAdapter list_NonAdded_Apps_Adapter;
    ImageView drtext;


    /**
     * Orders rows by label ignoring case, so "camera" sorts before "Zoom"; the list must be
     * non-null and every label non-null.
     */
    public void SortallAppsNotAddedList() {

        Collections.sort(allAppsNotAddedList, new Comparator<COM_MELINADANIELA_RowListAppInfo>() {
            @Override
            public int compare(COM_MELINADANIELA_RowListAppInfo lhs,
                               COM_MELINADANIELA_RowListAppInfo rhs) {
                return lhs.getLabel().compareToIgnoreCase(rhs.getLabel());
            }
        });
    }


    // *********************************
    // Set ListView of Non-Added Apps
    // *********************************
    private void Set_ListView_of_NonAdded_apps() {

        // Parallel label and icon lists share each row's index, so a grid position maps back to
        // the same entry in allAppsNotAddedList; an icon is null when its lookup failed.
        ArrayList<String> nonadded_labels = new ArrayList<String>();
        ArrayList<Drawable> nonadded_icons = new ArrayList<Drawable>();
        for (int i = 0; i < allAppsNotAddedList.size(); i++) {
            nonadded_labels.add(allAppsNotAddedList.get(i).getLabel());
            nonadded_icons.add(allAppsNotAddedList.get(i).getIcon());
        }
        list_NonAdded_Apps_Adapter = new COM_MELINADANIELA_allAppsNotAddedListAdapter(
                COM_MELINADANIELA_HomeActivity.this, nonadded_labels,
                nonadded_icons);
        // This method runs on the worker thread started by slider1's handler, and views may only
        // be touched on the UI thread, so attaching the adapter and hiding the progress bar are
        // posted there.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                list_NonAdded_Apps.setAdapter(list_NonAdded_Apps_Adapter);
                progbar.setVisibility(View.GONE);

            }
        });
    }

    /**
     * Keeps only packages the package manager can give a launch intent for, that is apps with a
     * launcher entry; a package whose lookup throws is logged and left out, and the input list is
     * not changed.
     */
    private List<ApplicationInfo> checkForLaunchIntent(List<ApplicationInfo> list) {
        ArrayList<ApplicationInfo> applist = new ArrayList<ApplicationInfo>();
        for (ApplicationInfo info : list) {
            try {
                if (null != packageManager.getLaunchIntentForPackage(info.packageName)) {
                    applist.add(info);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return applist;
    }

    // *****************************************
    // Adding All Apps To List 1
    // *****************************************
    private void addingAllAppsToList1() {

        // A fresh list on each call, so opening the dialog again does not append the same apps
        // twice.
        allAppsNotAddedList = new ArrayList<COM_MELINADANIELA_RowListAppInfo>();
        COM_MELINADANIELA_RowListAppInfo temp = null;
        for (int i = 0; i < applist.size(); i++) {
            temp = new COM_MELINADANIELA_RowListAppInfo();
            // Uses the packageManager field, which slider1's handler sets before starting the
            // thread that calls this.
            temp.setLabel(applist.get(i).loadLabel(packageManager).toString());
            temp.setPakageName(applist.get(i).packageName);
            // The lookup throws NameNotFoundException if the package has gone since the scan; the
            // row is still added, just without an icon.
            try {
                temp.setIcon(getPackageManager().getApplicationIcon(applist.get(i).packageName));
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            allAppsNotAddedList.add(temp);
        }
        // Sorting happens before Set_ListView_of_NonAdded_apps copies labels and icons, so the
        // grid and this list share one order.
        SortallAppsNotAddedList();
    }

    ImageView currentserver, fastserver, refresh, share,
            ishare, logi,
            irate, imore, menusbtn,
            policyIcon, logo;

    public static Boolean fastConnection;
    /**
     * Static, so these timer views can be reached without a reference to this activity instance.
     */
    public static COM_MELINADANIELA_DigitTextView tim_cal,tim_cal2;
    public static COM_MELINADANIELA_DigitTextView tim_calx, tim_calx2;

    LinearLayout mainBg;
    /**
     * Filled from the database in onCreate; chooseCountry and both async helpers clear it and
     * refill it with one country's entries.
     */
    public static List<COM_MELINADANIELA_Server> spCountry;
    public static List<COM_MELINADANIELA_Server> spCountry2;
    /**
     * Checked in onBackPressed; the dialog built in slider1's handler is a separate local object.
     */
    Dialog dialog1;

    ImageView offlineIcon, onlineIcon, rateIcon, shareIcon;
    LinearLayout logolay;
    ImageView key, slider1;
    public static ImageView flghere;
    LinearLayout tabs1, tabs2, drnulay;
    private DrawerLayout mDrawerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.com_melinadniela_home);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The helper must exist before the three queries below; each list comes from its own call.
        COMSUPERVPNCOMMELINADANIELADbHelper = new COM_MELINADANIELA_DBHelper(COM_MELINADANIELA_HomeActivity.this);
        countryList = COMSUPERVPNCOMMELINADANIELADbHelper.getUniqueCountries();
        spCountry = COMSUPERVPNCOMMELINADANIELADbHelper.getUniqueCountries();
        spCountry2 = COMSUPERVPNCOMMELINADANIELADbHelper.getUniqueCountries();

        connect = findViewById(R.id.homeBtnRandomConnection);
        homeBtnChooseCountry = findViewById(R.id.homeBtnChooseCountry);
        currentserver = findViewById(R.id.currentserver);
        fastserver = findViewById(R.id.fastserver);

        mainBg = findViewById(R.id.mainBg);
        key = findViewById(R.id.key);
        refresh = findViewById(R.id.refresh);
        share = findViewById(R.id.share);
        policyIcon = findViewById(R.id.ppme);

        ishare = findViewById(R.id.shareme);
        irate = findViewById(R.id.rateme);
        imore = findViewById(R.id.moreme);
        menusbtn = findViewById(R.id.more);

        logo = findViewById(R.id.logos);
        drtext = findViewById(R.id.dr_txt);
        drnulay = findViewById(R.id.drnulay);


        flghere = findViewById(R.id.flagshere);

        tim_cal = findViewById(R.id.tv_timer);
        tim_cal2 = findViewById(R.id.tv_timer2);
        tim_calx = findViewById(R.id.tv_timerx);
        tim_calx2 = findViewById(R.id.tv_timerx2);

        tabs1 = findViewById(R.id.tabs1);

        slider1 = findViewById(R.id.slider1);


        dialog1 = new Dialog(COM_MELINADANIELA_HomeActivity.this, android.R.style.Theme_NoTitleBar);


        // Reads key "con" from preferences "sp", defaulting to "1" when unset; "1" shows the
        // second timer of each pair and any other value the first, so exactly one of each pair is
        // visible.
        if (get_STRING("con", "1").equals("1")) {
            tim_cal.setVisibility(View.GONE);
            tim_cal2.setVisibility(View.VISIBLE);
            tim_calx.setVisibility(View.GONE);
            tim_calx2.setVisibility(View.VISIBLE);
        } else {
            tim_cal.setVisibility(View.VISIBLE);
            tim_cal2.setVisibility(View.GONE);
            tim_calx.setVisibility(View.VISIBLE);
            tim_calx2.setVisibility(View.GONE);
        }

        ImageView im1 = findViewById(R.id.im1);
        // Sizes scale from a 1080-wide reference: on a 720-pixel-wide screen the logo is
        // 630*720/1080 = 420 wide and 794*720/1080 = 529 high. Multiplying before dividing
        // matters, since 630/1080 in integer math is 0.
        RelativeLayout.LayoutParams logoParams = new RelativeLayout.LayoutParams(
                630*getResources().getDisplayMetrics().widthPixels / 1080,
                794*getResources().getDisplayMetrics().widthPixels / 1080);
        logo.setLayoutParams(logoParams);
        // Height scales by screen height against 1920: on a 1280-pixel-tall screen, 150*1280/1920
        // = 100.
        LinearLayout.LayoutParams connectParams = new LinearLayout.LayoutParams(
                510*getResources().getDisplayMetrics().widthPixels / 1080, 150*getResources().getDisplayMetrics().heightPixels / 1920);
        connectParams.gravity = Gravity.CENTER;
        connect.setLayoutParams(connectParams);
        RelativeLayout.LayoutParams currentServerParams = new RelativeLayout.LayoutParams(
                550*getResources().getDisplayMetrics().widthPixels / 1080, 110*getResources().getDisplayMetrics().heightPixels / 1920);
        currentserver.setLayoutParams(currentServerParams);

        // One params object is shared by all four drawer icons; the top margin of 12 is raw pixels
        // and is not scaled.
        LinearLayout.LayoutParams menuIconParams = new LinearLayout.LayoutParams(
                900*getResources().getDisplayMetrics().widthPixels / 1080, 150*getResources().getDisplayMetrics().heightPixels / 1920);
        menuIconParams.gravity = Gravity.CENTER_HORIZONTAL;
        menuIconParams.topMargin = 12;
        ishare.setLayoutParams(menuIconParams);
        imore.setLayoutParams(menuIconParams);
        irate.setLayoutParams(menuIconParams);
        policyIcon.setLayoutParams(menuIconParams);

        mDrawerLayout = findViewById(R.id.drawer_layout2);

        // 1920*h/1920 is just the full screen height h, so the drawer panel and its background
        // image span the whole height.
        RelativeLayout.LayoutParams drawerParams = new RelativeLayout.LayoutParams(
                900*getResources().getDisplayMetrics().widthPixels / 1080, 1920*getResources().getDisplayMetrics().heightPixels / 1920);

        drnulay.setLayoutParams(drawerParams);
        im1.setLayoutParams(drawerParams);


        COM_MELINADANIELA_Utl.SetUILinear(COM_MELINADANIELA_HomeActivity.this, slider1, 452, 44);
        COM_MELINADANIELA_Utl.SetUILinear(COM_MELINADANIELA_HomeActivity.this, fastserver, 782, 285);

        COM_MELINADANIELA_Utl.SetUILinear(COM_MELINADANIELA_HomeActivity.this, findViewById(R.id.timbg), 886, 171);

        COM_MELINADANIELA_Utl.SetUILinearVivo(COM_MELINADANIELA_HomeActivity.this, homeBtnChooseCountry, 472, 472);

        // Opens the navigation drawer from the start edge.
        menusbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.openDrawer(GravityCompat.START);
            }
        });


        // Shows a full-screen dialog of launchable installed apps; tapping one launches it.
        slider1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Dialog dialog1 = new Dialog(COM_MELINADANIELA_HomeActivity.this, android.R.style.Theme_NoTitleBar_Fullscreen);
                dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialog1.setContentView(R.layout.com_melinadniela_dialog_applist);
                ImageView back = dialog1.findViewById(R.id.backdialog);

                list_NonAdded_Apps = dialog1.findViewById(R.id.grid1);
                progbar = dialog1.findViewById(R.id.progbar);

                // Must be set before checkForLaunchIntent and the worker thread use it.
                packageManager = getPackageManager();

                // The installed-app scan and launch-intent filter run here on the UI thread; only
                // row building and the adapter are moved to the worker.
                applist = checkForLaunchIntent(packageManager.getInstalledApplications(PackageManager.GET_META_DATA));
                Runnable run = new Runnable() {
                    public void run() {
                        addingAllAppsToList1();
                        Set_ListView_of_NonAdded_apps();
                    }
                };
                // The progress bar stays visible until Set_ListView_of_NonAdded_apps hides it once
                // the adapter is attached.
                Thread thrd = new Thread(run);
                thrd.start();

                back.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog1.dismiss();
                    }
                });

                // position indexes allAppsNotAddedList, which lines up with the grid because the
                // adapter was built from that list in its sorted order.
                list_NonAdded_Apps.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                        dialog1.dismiss();
                        String temp_packageName = allAppsNotAddedList
                                .get(position).getPakageName();
                        Intent LaunchIntent = getPackageManager()
                                .getLaunchIntentForPackage(temp_packageName);
                        startActivity(LaunchIntent);
                    }
                });

                // Shown at once while the worker thread is still loading, so the user sees the
                // progress bar first.
                dialog1.show();


            }
        });

        // Same check as the current-server handler: opens the server screen only when a connected
        // server is recorded.
        key.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (COM_MELINADANIELA_HomeActivity.connectedCOMSUPERVPNCOMMELINADANIELAServer != null) {
                    Intent serverIntent = new Intent(COM_MELINADANIELA_HomeActivity.this, COM_MELINADANIELA_ServerActivity.class);
                    startActivity(serverIntent);
                } else {
                    Toast.makeText(COM_MELINADANIELA_HomeActivity.this, "VPN not activated", Toast.LENGTH_SHORT).show();
                }
            }
        });
        currentserver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (COM_MELINADANIELA_HomeActivity.connectedCOMSUPERVPNCOMMELINADANIELAServer != null) {
                    Intent serverIntent = new Intent(COM_MELINADANIELA_HomeActivity.this, COM_MELINADANIELA_ServerActivity.class);
                    startActivity(serverIntent);
                } else {
                    Toast.makeText(COM_MELINADANIELA_HomeActivity.this, "VPN not activated", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Starts the loader and finishes this activity, so back from the loader does not return to
        // this instance.
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent loaderIntent = new Intent(getApplicationContext(), COM_MELINADANIELA_LoaderActivity.class);
                startActivity(loaderIntent);
                finish();
            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The store link ends with this app's package name, so it follows whatever id the
                // app is built with.
                String shareBody = "I Am Using This Wonderful VPN App\n\nTIP VPN For Tk Tok\n\n If you wish to USe then Click on Given Link Below to Download\n\nhttps://play.google.com/store/apps/details?id=" + getPackageName();
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, "Share using"));
            }
        });
        ishare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String shareBody = "I Am Using This Wonderful TIP VPN For Tk Tok\n If you wish to USe then Click on Given Link Below to Download \n\n" +
                        "https://play.google.com/store/apps/details?id=" + getPackageName();
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, "Share using"));
            }
        });

        irate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens this app's store page through a web URL, which a browser can also handle.
                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
                startActivity(i);
            }
        });
        imore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Searches the store by the developer name resource through the market: scheme;
                // any exception, such as no app handling the scheme, is swallowed and the tap does
                // nothing.
                try {
                    String dev_name = getResources().getString(R.string.dev_name);
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=" + dev_name));
                    // NO_HISTORY keeps the opened activity off the back stack once the user leaves
                    // it.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                    startActivity(intent);
                } catch (Exception ex) {

                }
            }
        });

        policyIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent ix = new Intent(COM_MELINADANIELA_HomeActivity.this, COM_MELINADANIELA_PolicyAct.class);
                startActivity(ix);
            }
        });

    }

    /**
     * Returns the stored string for key from preferences "sp", or value when the key is absent.
     */
    public String get_STRING(String key, String value) {
        SharedPreferences sh = getSharedPreferences("sp", Context.MODE_PRIVATE);
        return sh.getString(key, value);
    }

    /**
     * Dismisses the field dialog if showing; an open drawer is then closed and the user stays
     * here, otherwise this activity ends and the first activity is started in its place.
     */
    @Override
    public void onBackPressed() {
        if (dialog1.isShowing()) {
            dialog1.dismiss();
        }
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawer(Gravity.LEFT);
        } else {
            // super finishes the activity, but the following startActivity and finish still run in
            // this call.
            super.onBackPressed();

            startActivity(new Intent(COM_MELINADANIELA_HomeActivity.this, COM_MELINADANIELA_FirstActivity.class));
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Asks the framework to rebuild the options menu each time the screen returns to the
        // foreground.
        invalidateOptionsMenu();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    protected boolean useHomeButton() {
        return false;
    }

    int posy;

    /**
     * Dispatches by view id: both connect buttons pick a random good server and open the server
     * screen with it, or toast an error naming the selected country when none is found; the
     * fast-server button opens the country screen.
     */
    public void homeOnClick(View view) {
        switch (view.getId()) {
            case R.id.homeBtnChooseCountry:
                // getRandomServer honours the country-priority setting, so a null here can mean no
                // good server in the selected country.
                COM_MELINADANIELA_Server serverLastConnected = getRandomServer();
                if (serverLastConnected != null) {
                    newConnecting(serverLastConnected, true, true);
                } else {
                    Toast.makeText(COM_MELINADANIELA_HomeActivity.this, String.format(getResources().getString(R.string.error_random_country),
                            COM_MELINADANIELA_PropertiesService.getSelectedCountry()), Toast.LENGTH_LONG).show();
                }


                break;

            case R.id.homeBtnRandomConnection:

                COM_MELINADANIELA_Server serverLastConnected2 = getRandomServer();
                if (serverLastConnected2 != null) {
                    newConnecting(serverLastConnected2, true, true);
                } else {
                    Toast.makeText(COM_MELINADANIELA_HomeActivity.this, String.format(getResources().getString(R.string.error_random_country),
                            COM_MELINADANIELA_PropertiesService.getSelectedCountry()), Toast.LENGTH_LONG).show();
                }

                break;

            case R.id.fastserver:
                posy = 1;

                chooseCountry2();
                break;

        }
    }

    /**
     * Only the server goes into the intent, keyed by the server class's canonical name; the two
     * flags are not passed on, unlike in newConnecting2.
     */
    public void newConnecting(COM_MELINADANIELA_Server server, boolean fastConnection, boolean autoconnection) {
        if (server != null) {
            Intent intent = new Intent(COM_MELINADANIELA_HomeActivity.this, COM_MELINADANIELA_ServerActivity.class);
            intent.putExtra(COM_MELINADANIELA_Server.class.getCanonicalName(), server);
            startActivity(intent);
        }
    }

    /**
     * Like newConnecting but also passes the two flags under "fastConnection" and
     * "autoConnection"; a null server starts nothing.
     */
    public void newConnecting2(COM_MELINADANIELA_Server server, boolean fastConnection, boolean autoconnection) {
        if (server != null) {
            Intent intent = new Intent(COM_MELINADANIELA_HomeActivity.this, COM_MELINADANIELA_ServerActivity.class);
            intent.putExtra(COM_MELINADANIELA_Server.class.getCanonicalName(), server);
            intent.putExtra("fastConnection", fastConnection);
            intent.putExtra("autoConnection", autoconnection);
            startActivity(intent);
        }
    }

    /**
     * With country priority on, the search is limited to the selected country; otherwise null is
     * passed for any country. Callers treat a null result as no server available.
     */
    public COM_MELINADANIELA_Server getRandomServer() {
        COM_MELINADANIELA_Server server;
        if (COM_MELINADANIELA_PropertiesService.getCountryPriority()) {
            server = COMSUPERVPNCOMMELINADANIELADbHelper.getGoodRandomServer(COM_MELINADANIELA_PropertiesService.getSelectedCountry());
        } else {
            server = COMSUPERVPNCOMMELINADANIELADbHelper.getGoodRandomServer(null);
        }
        return server;
    }

    /**
     * Refills spCountry with entries whose long name is "Japan", logging each, then opens the
     * servers list for the first entry of the unfiltered countryList; an empty countryList throws
     * IndexOutOfBoundsException.
     */
    private void chooseCountry() {
        spCountry.clear();
        int c = 0;
        for (int i = 0; i < this.countryList.size(); i++) {
            Log.e("list->", this.countryList.get(i).getCountryLong());
            if (this.countryList.get(i).getCountryLong().equals("Japan")) {
                c++;
                Log.e("count->", "" + c);
                spCountry.add(this.countryList.get(i));
            }
        }
        onSelectCountry(this.countryList.get(0));
    }

    /**
     * Opens the country screen with no extras.
     */
    private void chooseCountry2() {
        startActivity(new Intent(COM_MELINADANIELA_HomeActivity.this, COM_MELINADANIELA_CountryActivity.class));
    }

    /**
     * Landscape uses f1 and f2; portrait uses f3 and f4. Each is a
     * fraction of the stored window size: for example, 0.8 of a 1000 pixel width gives 800. A
     * background drawable is set so the focusable popup can react to outside touches and back
     * presses.
     */
    private View initPopUp(int resource, float f1, float f2, float f3, float f4) {
        LayoutInflater inflater = (LayoutInflater) getApplicationContext().getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(resource, null);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            popupWindow = new PopupWindow(layout, (int) (widthWindow * f1), (int) (heightWindow * f2));
        } else {
            popupWindow = new PopupWindow(layout, (int) (widthWindow * f3), (int) (heightWindow * f4));
        }
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        return layout;
    }

    /**
     * Passes only the server's short country code; the servers list screen receives it under
     * EXTRA_COUNTRY.
     */
    private void onSelectCountry(COM_MELINADANIELA_Server server) {
        Intent intent = new Intent(getApplicationContext(), COM_MELINADANIELA_ServersListActivity.class);
        intent.putExtra(EXTRA_COUNTRY, server.getCountryShort());
        startActivity(intent);
    }

    private void onSelectCountry2(COM_MELINADANIELA_Server server) {

    }

    /**
     * Same "Japan" filter as chooseCountry, run off the UI thread behind a progress dialog;
     * afterwards it opens the servers list for countryList entry 1, so the list needs at least two
     * entries.
     */
    class AsyncHelper2 extends AsyncTask<Void, Void, Void> {

        ProgressDialog dialog;
        int c;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(COM_MELINADANIELA_HomeActivity.this);
            dialog.show();

            // onPreExecute runs on the UI thread, so the list is cleared and the counter reset
            // before doInBackground begins adding.
            spCountry.clear();
            c = 0;
        }

        @Override
        protected Void doInBackground(Void... voids) {

            // Runs on a background thread and appends matching entries to the shared static
            // spCountry list.
            for (int i = 0; i < countryList.size(); i++) {
                Log.e("list->", countryList.get(i).getCountryLong());
                if (countryList.get(i).getCountryLong().equals("Japan")) {
                    c++;
                    Log.e("count->", "" + c);
                    spCountry.add(countryList.get(i));
                }
            }

            return null;
        }


        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Dismissed only if still showing, as the user may have closed it.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            Log.e("usalist", spCountry.toString());
            onSelectCountry(countryList.get(1));

        }
    }

    /**
     * Same pattern as AsyncHelper2 but matches "Singapore" and afterwards opens the servers list
     * for countryList entry 0, so the list must not be empty.
     */
    class AsyncHelper extends AsyncTask<Void, Void, Void> {

        ProgressDialog dialog;
        int c;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog = new ProgressDialog(COM_MELINADANIELA_HomeActivity.this);
            dialog.show();

            spCountry.clear();
            c = 0;
        }

        @Override
        protected Void doInBackground(Void... voids) {

            // Compares the long country name exactly and case-sensitively; the counter only feeds
            // the log.
            for (int i = 0; i < countryList.size(); i++) {
                Log.e("list->", countryList.get(i).getCountryLong());
                if (countryList.get(i).getCountryLong().equals("Singapore")) {
                    c++;
                    Log.e("count->", "" + c);

                    spCountry.add(countryList.get(i));

                }
            }

            return null;
        }


        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);

            // Closing the progress dialog before starting the next screen keeps it from being left
            // on this activity.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            Log.e("usalist", spCountry.toString());
            onSelectCountry(countryList.get(0));

        }
    }

}
