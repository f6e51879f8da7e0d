/*
 * Shows the privacy_policy string in a TextView inside a ScrollView built in code, so long text
 * scrolls with no layout file.
 */
package com.belmenex.tipvpnfortitok.activity;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ScrollView;
import android.widget.TextView;

import com.belmenex.tipvpnfortitok.R;

/** Shows the app's privacy policy. */
public class COM_MELINADANIELA_PolicyAct extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView policy = new TextView(this);
        policy.setText(R.string.privacy_policy);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(policy);
        setContentView(scroll);
    }
}
