/*
 * Reads the servers whose short country code equals the country extra and shows one row per
 * server, with host, IP and ping in ms. A tap passes the Server object itself to the server
 * screen. It travels serialized, under the canonical name of the Server class.
 */
package com.belmenex.tipvpnfortitok.activity;

import android.app.ListActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.belmenex.tipvpnfortitok.database.COM_MELINADANIELA_DBHelper;
import com.belmenex.tipvpnfortitok.model.COM_MELINADANIELA_Server;

import java.util.ArrayList;
import java.util.List;

/**
 * The servers of the country whose short code is the "country" extra; tapping one opens the
 * server screen with it.
 */
public class COM_MELINADANIELA_ServersListActivity extends ListActivity {
    /**
     * Kept so a tapped position maps back to its server, since rows are built from it in the same
     * order.
     */
    private List<COM_MELINADANIELA_Server> servers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        servers = new COM_MELINADANIELA_DBHelper(COM_MELINADANIELA_ServersListActivity.this)
                .getServersByCountryCode(getIntent().getStringExtra(COM_MELINADANIELA_HomeActivity.EXTRA_COUNTRY));
        List<String> rows = new ArrayList<>();
        for (COM_MELINADANIELA_Server server : servers) {
            rows.add(server.getHostName() + "  " + server.getIpAddress() + "  " + server.getPing() + " ms");
        }
        setListAdapter(new ArrayAdapter<>(COM_MELINADANIELA_ServersListActivity.this, android.R.layout.simple_list_item_1, rows));
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        Intent intent = new Intent(COM_MELINADANIELA_ServersListActivity.this, COM_MELINADANIELA_ServerActivity.class);
        // The key must match the one ServerActivity reads with getSerializableExtra; without a
        // match that screen shows the connected server instead.
        intent.putExtra(COM_MELINADANIELA_Server.class.getCanonicalName(), servers.get(position));
        startActivity(intent);
    }
}
