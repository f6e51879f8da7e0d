/*
 * Shows a spinner while a background thread downloads the server list CSV from the server_list_url
 * string. The thread parses the list and replaces the stored servers with it. Back on the UI
 * thread it opens the home screen and finishes itself. A failed fetch or parse only adds a toast,
 * and home still opens with the servers already in the database.
 */
package com.belmenex.tipvpnfortitok.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.belmenex.tipvpnfortitok.R;
import com.belmenex.tipvpnfortitok.database.COM_MELINADANIELA_DBHelper;
import com.belmenex.tipvpnfortitok.model.COM_MELINADANIELA_Server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Fetches the server list from the server_list_url setting off the UI thread, stores it, then
 * opens the home screen. When the fetch fails, the servers already stored are kept.
 */
public class COM_MELINADANIELA_LoaderActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(new ProgressBar(COM_MELINADANIELA_LoaderActivity.this));
        // The download blocks, so it runs on its own thread, and the result comes back through
        // runOnUiThread for the toast and the activity start.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean loaded = load();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!loaded) {
                            Toast.makeText(COM_MELINADANIELA_LoaderActivity.this, R.string.error_server_list, Toast.LENGTH_LONG).show();
                        }
                        startActivity(new Intent(COM_MELINADANIELA_LoaderActivity.this, COM_MELINADANIELA_HomeActivity.class));
                        // Finishing drops the spinner from the back stack, so Back from home does
                        // not return to it.
                        finish();
                    }
                });
            }
        }).start();
    }

    private boolean load() {
        // Any exception, including a bad line that throws inside parse, ends in the catch; parse
        // finishes before replaceServers is called, so a bad list leaves the stored servers
        // untouched.
        try (InputStream in = new URL(getString(R.string.server_list_url)).openStream()) {
            new COM_MELINADANIELA_DBHelper(COM_MELINADANIELA_LoaderActivity.this).replaceServers(parse(in));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Reads the CSV list, one server a line: HostName,IP,Score,Ping,Speed,CountryLong,CountryShort,
     * then columns that are not read. Lines that start with * or # are skipped.
     */
    static List<COM_MELINADANIELA_Server> parse(InputStream in) throws IOException {
        List<COM_MELINADANIELA_Server> servers = new ArrayList<>();
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
        for (String line = reader.readLine(); line != null; line = reader.readLine()) {
            if (line.startsWith("*") || line.startsWith("#")) {
                continue;
            }
            String[] columns = line.split(",");
            servers.add(new COM_MELINADANIELA_Server(columns[0], columns[1], Integer.parseInt(columns[3]),
                    Long.parseLong(columns[4]), columns[5], columns[6]));
        }
        return servers;
    }
}
