/*
 * Mutable holder for one installed app's label, package name and icon; each field stays null until
 * its setter is called.
 */
package com.belmenex.tipvpnfortitok.activity;

import android.graphics.drawable.Drawable;

/** One installed app of the apps dialog. */
public class COM_MELINADANIELA_RowListAppInfo {
    private String label;
    private String pakageName;
    /**
     * Whatever Drawable setIcon receives is kept as given; nothing here checks it.
     */
    private Drawable icon;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getPakageName() {
        return pakageName;
    }

    public void setPakageName(String pakageName) {
        this.pakageName = pakageName;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }
}
