/*
 * Pages through a list of image URLs, inflating one slider view per page and loading its image
 * with Glide, with the app logo as placeholder and error image; the page view itself serves as the
 * page key.
 */
package com.c2s.yesmaa.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.c2s.yesmaa.R;

import java.util.ArrayList;

public class ImageViewPagerAdapter extends PagerAdapter {

    private Context context;
    private LayoutInflater layoutInflater;
    ArrayList<String> arrayList = new ArrayList<>();


    /**
     * Leaves the list empty, so the pager shows no pages until another list is used.
     */
    public ImageViewPagerAdapter(Context context) {
        this.context = context;
    }

    public ImageViewPagerAdapter(Context context, ArrayList<String> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so an identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.custom_image_slider, null);

        ImageView imageView = view.findViewById(R.id.imageView);

        RequestOptions options = new RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.yesmaa_logo)
                .error(R.drawable.yesmaa_logo)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH)
                .dontAnimate()
                .dontTransform();

        Glide.with(context).load(arrayList.get(position)).thumbnail(0.1f).apply(options).into(imageView);

        // The view is both added and returned, so destroyItem later receives this same view and
        // can remove it directly.
        container.addView(view, 0);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }



}
