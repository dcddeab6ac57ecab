/*
 * Lists filter menu rows, highlights the selected row, and puts FilterMenuFragment instances into
 * the containerFilter view of the hosting activity. onBindViewHolder colors each row from
 * selected_position. Until the first tap, it also replaces the container with a fragment that has
 * no arguments. A tap adds a fragment carrying the tapped position, moves the selection and
 * redraws the list. The bind code and the click listeners share the state in count and
 * selected_position, and the context passed in must be an AppCompatActivity for the fragment
 * transactions to run.
 */
package com.c2s.yesmaa.Adapters;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import com.c2s.yesmaa.FragmentPacks.FilterMenuFragment;
import com.c2s.yesmaa.Models.FilterModel;
import com.c2s.yesmaa.R;

import java.util.ArrayList;

public class Filters_Adapter extends RecyclerView.Adapter {
    ArrayList<FilterModel> modelArrayList = new ArrayList<>();
    ArrayList<FilterModel> modelArrayListBrand = new ArrayList<>();
    Context context;
    /**
     * Index of the highlighted row; starting at 0 makes the first row selected before any tap.
     */
    int selected_position = 0;
    LayoutInflater layoutInflater;
    /**
     * Holds the previous selection only long enough to redraw that row after a tap; its starting
     * value is overwritten before it is ever read.
     */
    private int lastSelected = 1;

    /**
     * Number of taps so far; while it is 0, every bind of a menu row puts a fresh default
     * FilterMenuFragment into the container.
     */
    int count = 0;


    public Filters_Adapter(ArrayList<FilterModel> modelArrayList, Context context) {
        this.modelArrayList = modelArrayList;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // getItemViewType maps TYPE_MENUS items to 1, the only view type inflated here.
        if (viewType == 1) {
            View view = layoutInflater.inflate(R.layout.custom_filter_menu, parent, false);
            return new FilterMenuViewHolder(view);
        }
        return null;
    }

    @Override
    public int getItemViewType(int position) {

        int pos;
        FilterModel filterModel = modelArrayList.get(position);
        if (filterModel.getType() == FilterModel.TYPE_MENUS) {
            pos = 1;
        } else {
            pos = -1;
        }
        return pos;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        FilterModel filterModel = modelArrayList.get(position);
        if (filterModel != null) {
            if (filterModel.getType() == FilterModel.TYPE_MENUS) {
                final FilterMenuViewHolder filterMenuViewHolder = (FilterMenuViewHolder) holder;
                filterMenuViewHolder.titles.setText(filterModel.getTitles());

                // Before any tap, the container shows a FilterMenuFragment without a POSITION
                // argument; replace removes whatever fragment was there first, so repeated binds
                // leave a single one.
                if (count == 0) {
                    Fragment fragment = new FilterMenuFragment();
                    FragmentTransaction fragmentTransaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
                    fragmentTransaction.replace(R.id.containerFilter, fragment);
                    fragmentTransaction.commit();
                }


                // The selected row gets a white background and black text, and every other row
                // gets a primary-colored background and white text; with selected_position 2, row
                // 2 is white and rows 0, 1 and 3 are primary.
                final int bcolor = position == selected_position ? R.color.colorWhite : R.color.colorPrimary;
                final int fcolor = position == selected_position ? R.color.colorBlack : R.color.colorWhite;
                filterMenuViewHolder.titles.setTextColor(ContextCompat.getColor(context, fcolor));
                filterMenuViewHolder.linear_layout.setBackgroundColor(ContextCompat.getColor(context, bcolor));
                filterMenuViewHolder.linear_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        count++;


                        Fragment fragment_1 = new FilterMenuFragment();
                        Bundle bundle = new Bundle();
                        // position is the index captured when this row was bound, sent as a
                        // string, e.g. "3" for the fourth row.
                        bundle.putString("POSITION", String.valueOf(position));
                        fragment_1.setArguments(bundle);
                        FragmentTransaction fragment_transaction = ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction();
                        // add stacks the new fragment over earlier ones instead of replacing them,
                        // and addToBackStack lets Back remove it again.
                        fragment_transaction.add(R.id.containerFilter, fragment_1);
                        fragment_transaction.addToBackStack(null);
                        fragment_transaction.commit();


                        // The old and new rows are redrawn so their colors swap;
                        // notifyDataSetChanged then rebinds every visible row as well.
                        lastSelected = selected_position;
                        selected_position = position;
                        notifyItemChanged(lastSelected);
                        notifyItemChanged(selected_position);
                        notifyDataSetChanged();
                        notifyItemChanged(position);

                    }
                });


            }
        }
    }

    @Override
    public int getItemCount() {
        return modelArrayList.size();
    }


    public class FilterMenuViewHolder extends RecyclerView.ViewHolder {
        TextView titles;
        LinearLayout linear_layout;
        FrameLayout frameLayout;

        public FilterMenuViewHolder(@NonNull View itemView) {
            super(itemView);
            titles = itemView.findViewById(R.id.titleMenu);
            linear_layout = itemView.findViewById(R.id.linear_layout);
            frameLayout = itemView.findViewById(R.id.containerFilter);
        }
    }
}
