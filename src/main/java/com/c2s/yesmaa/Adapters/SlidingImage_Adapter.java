/*
 * Shows one ViewPager page per SliderImagesModel, with the image loaded by Glide and a 10%
 * thumbnail shown first. instantiateItem inflates a page, adds it to the container and returns
 * that same view as the page key. isViewFromObject and destroyItem rely on that key. Building a
 * page sets a flag, and the next getCount call clears it and calls notifyDataSetChanged once
 * before returning the list size. saveState returns null and restoreState does nothing, so no
 * pager state survives recreation.
 */
package com.c2s.yesmaa.Adapters;

import android.content.Context;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.c2s.yesmaa.Models.SliderImagesModel;
import com.c2s.yesmaa.R;

import java.util.ArrayList;

public class SlidingImage_Adapter extends PagerAdapter {
    boolean doNotifyDataSetChangedOnce = false;
    private LayoutInflater inflater;
    private Context context;
    private ArrayList<SliderImagesModel> IMAGES;
    public SlidingImage_Adapter(Context context, ArrayList<SliderImagesModel> IMAGES) {
        this.context = context;
        this.IMAGES=IMAGES;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the layout view that instantiateItem returned, so it can be cast and
        // detached directly.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        if(doNotifyDataSetChangedOnce){
            doNotifyDataSetChangedOnce = false;
            notifyDataSetChanged();
        }
        return IMAGES.size();
    }

    @Override
    public Object instantiateItem(final ViewGroup view, final int position) {
        // attachToRoot is false because the view is added by hand below, at index 0 of the
        // container.
        View imageLayout = inflater.inflate(R.layout.custom_image_slider2, view, false);
        ImageView imageView = imageLayout.findViewById(R.id.imageView);
        Glide.with(context).load(IMAGES.get(position).getImage()).thumbnail(0.1f).into(imageView);

        // Read back by the next getCount, which then triggers a single notifyDataSetChanged.
        doNotifyDataSetChangedOnce = true;
        view.addView(imageLayout, 0);

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        return imageLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Works because instantiateItem returns the page view itself as its key object.
        return view.equals(object);
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        return null;
    }
}
