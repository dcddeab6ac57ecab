/*
 * Shows a list of user profiles, and each row has a background image, a profile picture, a name
 * and a follow button. The button's label reflects the model's follow status. Tapping the button
 * only shows a toast, and no status change or request is made.
 */
package com.c2s.yesmaa.Adapters;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.c2s.yesmaa.Models.ProfileFollowModel;
import com.c2s.yesmaa.R;

import java.util.ArrayList;

public class ProfileFollowAdapter extends RecyclerView.Adapter<ProfileFollowAdapter.ViewHolder> {
    ArrayList<ProfileFollowModel> modelArrayList = new ArrayList<>();
    Context context;
    LayoutInflater layoutInflater;
    ProgressDialog progressDialog;

    /**
     * Keeps the caller's list by reference and creates the inflater once from the context.
     */
    public ProfileFollowAdapter(ArrayList<ProfileFollowModel> modelArrayList, Context context) {
        this.modelArrayList = modelArrayList;
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = layoutInflater.inflate(R.layout.custom_main_products, parent, false);
        return new ProfileFollowAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        final ProfileFollowModel model = modelArrayList.get(position);
        // Both images go through Glide, which shows a tenth-size thumbnail while the full image
        // loads.
        Glide.with(context).load(model.getImageBack()).thumbnail(0.1f).into(holder.backImage);
        Glide.with(context).load(model.getUserImage()).thumbnail(0.1f).into(holder.profile_image);
        holder.name.setText(model.getName());
        // Status "0" shows "Follow", any other value "Following"; the status must not be null.
        if (model.getStatus_of_follow().equals("0")) {
            holder.followButton.setText("Follow");
        } else {
            holder.followButton.setText("Following");
        }
        // The button label and its click handler are both set on every bind, so a reused row never
        // keeps the previous profile's label or handler.
        holder.followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Toast.makeText(context, "under Maintenance", Toast.LENGTH_SHORT).show();
            }
        });

    }


    @Override
    public int getItemCount() {
        return modelArrayList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView backImage;
        ImageView profile_image;
        TextView name;
        Button followButton;

        /**
         * Looks up the four row views once per holder, so binding does not search the view tree.
         */
        public ViewHolder(View itemView) {

            super(itemView);
            backImage = itemView.findViewById(R.id.backgroundImage);
            profile_image = itemView.findViewById(R.id.profile_image);
            name = itemView.findViewById(R.id.userName);
            followButton = itemView.findViewById(R.id.followButton);


        }
    }
}
