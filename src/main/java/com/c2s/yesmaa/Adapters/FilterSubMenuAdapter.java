/*
 * Lists brand and market filter options as titled checkboxes. Each model stores its checked state
 * as the string "true" or "false". Ticking or unticking a row replaces that row's model with the
 * new state. It also adds the option to, or removes it from, the brand or market selection list,
 * and saves that whole list through SharedPrefArrayList. Brand selections start from the models
 * passed in already marked "true", while market selections start empty for each adapter.
 */
package com.c2s.yesmaa.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.c2s.yesmaa.Models.FilterModelSubmenu;
import com.c2s.yesmaa.R;
import com.c2s.yesmaa.SharedPrefPacks.SharedPrefArrayList;

import java.util.ArrayList;
import java.util.Objects;

public class FilterSubMenuAdapter extends RecyclerView.Adapter<FilterSubMenuAdapter.FilterMenuTipeViewHolder>{
    ArrayList<FilterModelSubmenu> arrayList=new ArrayList<>();
    private Context context;
    /**
     * Brand choices that are currently ticked, seeded in the constructor. Each change saves this
     * whole list, replacing what was stored before.
     */
    ArrayList<FilterModelSubmenu> arrayListBrand=new ArrayList<>();
    /**
     * Market choices start empty, so the first save from this adapter stores only the markets
     * ticked here.
     */
    ArrayList<FilterModelSubmenu> arrayListMarket=new ArrayList<>();
    LayoutInflater layoutInflater;
    TextView textView;

    public FilterSubMenuAdapter(Context context, ArrayList<FilterModelSubmenu> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
        layoutInflater= LayoutInflater.from(context);
        //brands given as checked (the saved choice) are kept when the next one is saved
        for (FilterModelSubmenu model : arrayList) {
            // The type must equal "Brand" exactly, and the flag must equal "true" exactly.
            if (model.getTipe().equals("Brand") && model.getChecked_unchecked().equals("true")) {
                arrayListBrand.add(model);
            }
        }
    }
    @Override
    public FilterSubMenuAdapter.FilterMenuTipeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v=layoutInflater.inflate(R.layout.custom_filter_menu_tipe,parent,false);
        return new FilterSubMenuAdapter.FilterMenuTipeViewHolder(v);
    }


    @Override
    public void onBindViewHolder(FilterSubMenuAdapter.FilterMenuTipeViewHolder holder, final int position) {
        final FilterModelSubmenu model=arrayList.get(position);
        holder.titles.setText(model.getTitle());
        // a reused row's old listener must not hear the state set for this row
        holder.checkBox.setOnCheckedChangeListener(null);
        // Any flag other than "true", such as "false" or "", shows the box unchecked.
        if(model.getChecked_unchecked().equals("true")){
            holder.checkBox.setChecked(true);
        }
        else{
            holder.checkBox.setChecked(false);
        }
        holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    //the row keeps its state for the next bind
                    arrayList.set(position, new FilterModelSubmenu(String.valueOf(isChecked), model.getTitle(), model.getId(), model.getTipe()));
                    //if the brand is selected or the market is selected
                    if (model.getTipe().equals("Brand")) {
                        if (isChecked) {
                            // The copy carries the flag of the model bound to this row, which is
                            // the state before this toggle. The removal below matches by title
                            // alone.
                            arrayListBrand.add(new FilterModelSubmenu(model.getChecked_unchecked(), model.getTitle(), model.getId(), model.getTipe()));
                            //add these values in the shared prefrences
                            new SharedPrefArrayList().saveArray(arrayListBrand, context);
                        }
                        //incase of uncheckedness is triggered
                        else {
                            // Removes only the first entry with the same title, and Objects.equals
                            // also matches two null titles. If a title was added twice, one copy
                            // remains.
                            for (int i = 0; i < arrayListBrand.size(); i++) {
                                if (Objects.equals(arrayListBrand.get(i).getTitle(), model.getTitle())) {
                                    arrayListBrand.remove(i);
                                    break;
                                }
                            }
                            // The list is saved even when no title matched.
                            new SharedPrefArrayList().saveArray(arrayListBrand, context);
                        }

                    }
                    // This is a separate check, so a row whose type is neither "Brand" nor
                    // "Market" only updates its own state.
                    if (model.getTipe().equals("Market")) {
                        if(isChecked){
                            arrayListMarket.add(new FilterModelSubmenu(model.getChecked_unchecked(),model.getTitle(),model.getId(),model.getTipe()));
                            //add these values in the shared prefrences
                            new SharedPrefArrayList().saveArrayFILTER_MARKET(arrayListMarket,context);}
                        //incase of uncheckedness is triggered
                        else{
                            // Same title match as for brands: only the first matching market entry
                            // is dropped.
                            for (int i = 0; i < arrayListMarket.size(); i++) {
                                if (Objects.equals(arrayListMarket.get(i).getTitle(), model.getTitle())) {
                                    arrayListMarket.remove(i);
                                    break;
                                }
                            }
                            new SharedPrefArrayList().saveArrayFILTER_MARKET(arrayListMarket,context);
                        }
                    }
                }
        });
    }

    @Override
    public int getItemCount() {
        // The count comes from the list given to the constructor, which the checkbox handler
        // updates in place without changing its size.
        return arrayList.size();
    }

    public static class FilterMenuTipeViewHolder extends RecyclerView.ViewHolder{
        TextView titles;
        CheckBox checkBox;
        TextView number_of_items;
        CardView cardView;
        public FilterMenuTipeViewHolder(View view){
            super(view);
            checkBox=view.findViewById(R.id.filterCheckBox);
            titles=view.findViewById(R.id.titles);
            cardView=view.findViewById(R.id.colorCard);
            number_of_items=view.findViewById(R.id.numberOfCollection);
        }
    }

}
