/*
 * Binds a list of item-name models to rows inflated from the custom_search layout, and each row
 * shows only its title. The list is held by reference and not copied, so a caller who changes it
 * must notify the adapter for the rows to follow.
 */
package com.c2s.yesmaa.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.c2s.yesmaa.Models.ItemNamesModel;
import com.c2s.yesmaa.R;

import java.util.List;

/**
 * The item names of a shop, shown as a strip on the product page.
 */
public class ItemNamesAdapter extends RecyclerView.Adapter<ItemNamesAdapter.ViewHolder> {
    /**
     * Each index of this list maps to one row, and its size is the row count.
     */
    List<ItemNamesModel> modelArrayList;
    Context context;
    LayoutInflater layoutInflater;

    public ItemNamesAdapter(List<ItemNamesModel> modelArrayList, Context context) {
        this.modelArrayList = modelArrayList;
        this.context = context;
        // The inflater is built once from the given context and reused for every new row.
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.custom_search, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Rows are recycled, so the title is set on every bind, which overwrites the text left
        // from the row's previous item.
        holder.title.setText(modelArrayList.get(position).getTitle());
    }

    @Override
    public int getItemCount() {
        return modelArrayList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView title;

        public ViewHolder(View itemView) {
            super(itemView);
            // The title view is looked up once per holder, not on every bind.
            title = itemView.findViewById(R.id.title_product);
        }
    }
}
