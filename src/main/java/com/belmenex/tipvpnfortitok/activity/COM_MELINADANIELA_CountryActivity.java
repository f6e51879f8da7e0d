/*
 * Shows one stored server per country, listed by long name, and opens the server list for a
 * country when its row is tapped. The servers read in onCreate stay in a field because the adapter
 * holds only the name strings. The tapped position is mapped back through that field to the
 * country's short code.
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

/** The stored countries; tapping one opens the server list of that country. */
public class COM_MELINADANIELA_CountryActivity extends ListActivity {
    /**
     * Element i supplies row i's name, so list positions and indexes here stay aligned; it is
     * filled once, in onCreate.
     */
    private List<COM_MELINADANIELA_Server> countries;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        countries = new COM_MELINADANIELA_DBHelper(COM_MELINADANIELA_CountryActivity.this).getUniqueCountries();
        List<String> names = new ArrayList<>();
        for (COM_MELINADANIELA_Server server : countries) {
            names.add(server.getCountryLong());
        }
        setListAdapter(new ArrayAdapter<>(COM_MELINADANIELA_CountryActivity.this, android.R.layout.simple_list_item_1, names));
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        Intent intent = new Intent(COM_MELINADANIELA_CountryActivity.this, COM_MELINADANIELA_ServersListActivity.class);
        // The server list filters by the short code, not by the long name shown in the row.
        intent.putExtra(COM_MELINADANIELA_HomeActivity.EXTRA_COUNTRY, countries.get(position).getCountryShort());
        startActivity(intent);
    }
}
