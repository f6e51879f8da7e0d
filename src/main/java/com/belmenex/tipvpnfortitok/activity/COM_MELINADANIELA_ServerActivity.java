package com.belmenex.tipvpnfortitok.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.belmenex.tipvpnfortitok.model.COM_MELINADANIELA_Server;

/**
 * The server screen. Opened with a server extra, it shows that server and records it as the
 * connected one; opened without, it shows the connected server.
 */
public class COM_MELINADANIELA_ServerActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        COM_MELINADANIELA_Server server = (COM_MELINADANIELA_Server) getIntent()
                .getSerializableExtra(COM_MELINADANIELA_Server.class.getCanonicalName());
        // A passed server becomes the static connected one. Screens opened later without the extra
        // show it.
        if (server != null) {
            COM_MELINADANIELA_HomeActivity.connectedCOMSUPERVPNCOMMELINADANIELAServer = server;
        } else {
            server = COM_MELINADANIELA_HomeActivity.connectedCOMSUPERVPNCOMMELINADANIELAServer;
        }
        TextView text = new TextView(COM_MELINADANIELA_ServerActivity.this);
        // Opening this screen without the extra needs a connected server already recorded.
        text.setText(server.getCountryLong() + "\n" + server.getHostName() + "\n" + server.getIpAddress());
        setContentView(text);
    }
}
