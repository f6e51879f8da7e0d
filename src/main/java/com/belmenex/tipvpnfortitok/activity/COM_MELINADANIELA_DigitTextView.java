package com.belmenex.tipvpnfortitok.activity;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** The text view of the home screen's timers. */
public class COM_MELINADANIELA_DigitTextView extends TextView {

    /**
     * The two-argument constructor is the one layout inflation calls.
     */
    public COM_MELINADANIELA_DigitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
