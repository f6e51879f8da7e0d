package com.belmenex.tipvpnfortitok.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.belmenex.tipvpnfortitok.R;

/** The launcher screen: Start opens the loader, which then opens the home screen. */
public class COM_MELINADANIELA_FirstActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.com_melinadniela_first);
    }

    /**
     * Called by the Start button. The public one-View signature is what a layout onClick attribute
     * needs.
     */
    public void startOnClick(View view) {
        startActivity(new Intent(COM_MELINADANIELA_FirstActivity.this, COM_MELINADANIELA_LoaderActivity.class));
    }
}
