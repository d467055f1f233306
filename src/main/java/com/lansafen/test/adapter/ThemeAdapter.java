/*
 * Shows one row per AppPaths.ThemeStyle value with a colour swatch and the value's text,
 * highlighting the one stored in MainApplication.themeStyle. A tap writes the chosen value into
 * that shared field and saves its string form through saveTheme. It then rebinds every row so the
 * highlight moves.
 */
package com.lansafen.test.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.photovideomaker.slideshow.videostatusmaker.R;
import com.lansafen.test.AppPaths;
import com.lansafen.test.MainApplication;

/**
 * The slideshow themes (AppPaths.ThemeStyle). Tapping one makes it the app's theme and saves it;
 * the current one is shown highlighted.
 */
public class ThemeAdapter extends RecyclerView.Adapter<ThemeAdapter.Holder> {

    /** One swatch colour per theme, in the enum's order. */
    private static final int[] COLORS = {0xFFFFD54F, 0xFF90A4AE, 0xFF4FC3F7, 0xFFAED581, 0xFFBA68C8};

    private final Context context;
    private final MainApplication application;
    /**
     * Read once per adapter, so the row count and order follow the enum's declaration order.
     */
    private final AppPaths.ThemeStyle[] themes = AppPaths.ThemeStyle.values();

    public ThemeAdapter(Context context) {
        this.context = context;
        this.application = MainApplication.getInstance();
    }

    @Override
    public int getItemCount() {
        return themes.length;
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final AppPaths.ThemeStyle theme = themes[position];
        // The modulo keeps the index in range when there are more themes than colours. A sixth
        // theme would reuse the first colour.
        holder.viewTheme.setBackgroundColor(COLORS[position % COLORS.length]);
        holder.txtTheme.setText(theme.toString());
        // The highlight compares against the shared field, so a theme changed elsewhere shows only
        // after the next rebind.
        holder.itemView.setBackgroundColor(theme == application.themeStyle ? 0xFFFFE0B2 : Color.TRANSPARENT);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                application.themeStyle = theme;
                // Saved as toString(), the same text shown on the row.
                application.saveTheme(theme.toString());
                // A full rebind is needed because the previously highlighted row is not tracked.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_theme, parent, false));
    }

    public class Holder extends RecyclerView.ViewHolder {
        View viewTheme;
        TextView txtTheme;

        public Holder(View v) {
            super(v);
            viewTheme = v.findViewById(R.id.view_theme);
            txtTheme = v.findViewById(R.id.txt_theme);
        }
    }
}
