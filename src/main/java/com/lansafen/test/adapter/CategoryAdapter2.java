/*
 * Shows each Category as one text row whose colours mark the selected entry. A tap clears selected
 * on every category, sets it on the tapped one, rebinds all rows so the colours follow, and then
 * passes the id and name to the CategoryClickListener2. The selection state lives in the Category
 * objects themselves, so the caller's list is shared and changed in place.
 */
package com.lansafen.test.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.photovideomaker.slideshow.videostatusmaker.R;
import com.lansafen.test.ads.model.Category;
import com.lansafen.test.config.PreferenceStore;
import com.lansafen.test.listeners.CategoryClickListener2;

import java.util.List;

/**
 * The home screen's category strip: one name per category, the selected one drawn in the primary
 * colour. A tap moves the selection to that category and hands its id and name to the listener.
 */
public class CategoryAdapter2 extends RecyclerView.Adapter<CategoryAdapter2.Holder> {

    /**
     * The list is stored as passed in. The selected flags written on a tap therefore land in the
     * caller's own Category objects.
     */
    private List<Category> items;
    private Context context;
    private CategoryClickListener2 listener;

    /**
     * preferenceStore is accepted like the video adapters' but not kept.
     */
    public CategoryAdapter2(List<Category> items, Context context, CategoryClickListener2 listener, PreferenceStore preferenceStore) {
        this.items = items;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_category_strip, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(final Holder holder, final int position) {
        // Declared final so the click listener below flips this exact object's flag.
        final Category category = items.get(position);
        holder.txtName.setText(category.name);
        if (category.selected) {
            holder.txtName.setBackgroundColor(ContextCompat.getColor(context, R.color.colorPrimary));
            holder.txtName.setTextColor(ContextCompat.getColor(context, android.R.color.white));
        } else {
            holder.txtName.setBackgroundColor(ContextCompat.getColor(context, R.color.category_unselected));
            holder.txtName.setTextColor(ContextCompat.getColor(context, R.color.colorPrimaryDark));
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every flag is cleared first, so exactly one category is selected after the tap,
                // however many were set before.
                for (Category other : items) {
                    other.selected = false;
                }
                category.selected = true;
                // A full rebind is needed because the previously selected row can be anywhere in
                // the list and must lose its highlight.
                notifyDataSetChanged();
                // The listener is called only after the flags change and the redraw is requested.
                // If it reads the list, it sees the new selection.
                listener.onCategoryClick(category.id, category.name);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class Holder extends RecyclerView.ViewHolder {

        @BindView(R.id.txt_name)
        TextView txtName;

        public Holder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
