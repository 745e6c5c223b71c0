/*
 * Shows the shela list as rows of a name, a singer and an optional "new" marker, all read from
 * three parallel arrays by row index.
 */
package com.lanvora.shelathamas;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * The shela list's rows. Row i shows ShelaName[i] and ShelaBy[i], and the "new" marker unless
 * ShelaTime[i] is "old".
 */
public class CustomList extends ArrayAdapter<String> {
    private final Activity context;
    private final String[] ShelaName;
    private final String[] ShelaBy;
    private final String[] ShelaTime;

    public CustomList(Activity context, String[] ShelaName, String[] ShelaBy, String[] ShelaTime) {
        // The adapter is built on ShelaName, so the row count is ShelaName.length; ShelaBy and
        // ShelaTime must be at least that long.
        super(context, R.layout.list_single, ShelaName);
        this.context = context;
        this.ShelaName = ShelaName;
        this.ShelaBy = ShelaBy;
        this.ShelaTime = ShelaTime;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // Reuses a recycled row when one is given; a new one is inflated with the parent's layout
        // params but not attached to it.
        View rowView = view != null ? view : context.getLayoutInflater().inflate(R.layout.list_single, parent, false);
        ((TextView) rowView.findViewById(R.id.txtname)).setText(ShelaName[position]);
        ((TextView) rowView.findViewById(R.id.txtby)).setText(ShelaBy[position]);
        // Only the exact string "old" hides the marker; any other value, such as "new2" or null,
        // shows it.
        rowView.findViewById(R.id.txtnew).setVisibility("old".equals(ShelaTime[position]) ? View.GONE : View.VISIBLE);
        return rowView;
    }
}
