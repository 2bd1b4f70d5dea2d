/*
 * Gives a ViewPager one ImageView per URL, created and added to the container in instantiateItem
 * and removed in destroyItem, with the view itself as the page key. Images load from the URL as
 * given, with the avatar background as placeholder. A tap on any page finishes the activity passed
 * to the constructor.
 */
package com.elvavik.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elvavik.utils.ImageDownloader;

import java.util.ArrayList;

import me.daltavia.R;

/**
 * The full-screen photo pager: one whole picture per URL; tapping a picture closes the screen.
 */
public class PhotoPagerAdapter extends PagerAdapter {

    private final Context context;
    private final ArrayList<String> urls;
    private final Activity activity;

    public PhotoPagerAdapter(Context context, ArrayList<String> urls, Activity activity) {
        this.context = context;
        this.urls = urls;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView image = new ImageView(context);
        // Unlike the member-page pager, the URL is not resized and no scale type is set.
        ImageDownloader.getInstance().load(context, image, urls.get(position), R.drawable.daltavia_img_avatar_bg);
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishes the activity given to the constructor, not the context's.
                activity.finish();
            }
        });
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
