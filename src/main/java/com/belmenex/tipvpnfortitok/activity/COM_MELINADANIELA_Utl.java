package com.belmenex.tipvpnfortitok.activity;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.LinearLayout;

/** Sizes views from the 1080 by 1920 design grid to the current screen. */
public class COM_MELINADANIELA_Utl {

    /** Width is scaled by the screen width and height by the screen height. */
    public static void SetUILinear(Context context, View view, int w, int h) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Multiply before divide in integer math. A width of 540 on a 720-pixel screen gives 540 *
        // 720 / 1080 = 360, and dividing first would lose the fraction.
        view.setLayoutParams(new LinearLayout.LayoutParams(
                w * metrics.widthPixels / 1080, h * metrics.heightPixels / 1920));
    }

    /** Both sides are scaled by the screen width, so a square stays square. */
    public static void SetUILinearVivo(Context context, View view, int w, int h) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        view.setLayoutParams(new LinearLayout.LayoutParams(
                w * metrics.widthPixels / 1080, h * metrics.widthPixels / 1080));
    }
}
