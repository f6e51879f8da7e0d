/*
 * Feeds a grid from two parallel lists, where cell i shows icon i above label i. getCount and
 * getItem read only labels, so icons needs an entry for every label position. A recycled
 * convertView is cast to TextView and reused, so each cell handed back must be one this adapter
 * built.
 */
package com.belmenex.tipvpnfortitok.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belmenex.tipvpnfortitok.R;

import java.util.ArrayList;

/** The apps grid: cell i shows icon i above label i. */
public class COM_MELINADANIELA_allAppsNotAddedListAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<String> labels;
    private final ArrayList<Drawable> icons;

    public COM_MELINADANIELA_allAppsNotAddedListAdapter(Context context, ArrayList<String> labels,
                                                        ArrayList<Drawable> icons) {
        this.context = context;
        this.labels = labels;
        this.icons = icons;
    }

    @Override
    public int getCount() {
        return labels.size();
    }

    @Override
    public Object getItem(int position) {
        return labels.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView cell = convertView == null ? new TextView(context) : (TextView) convertView;
        // A null icon falls back to the bundled picture drawable.
        Drawable icon = icons.get(position) != null ? icons.get(position)
                : context.getDrawable(R.drawable.com_melinadniela_picture);
        // 48 dp in pixels: at density 2.0 the icon is 96 by 96 px; setBounds is needed because
        // setCompoundDrawables, unlike its WithIntrinsicBounds variant, draws with the drawable's
        // own bounds.
        int size = (int) (48 * context.getResources().getDisplayMetrics().density);
        icon.setBounds(0, 0, size, size);
        cell.setCompoundDrawables(null, icon, null, null);
        cell.setGravity(Gravity.CENTER);
        cell.setText(labels.get(position));
        return cell;
    }
}
