/*
 * Gives a ViewPager one new ImageView per page, built in instantiateItem and removed in
 * destroyItem, with the view itself as the page key. URLs are resized to the pager's width and
 * height through CommonUtils.resizeUrl before loading. setData swaps the list without notifying.
 * Because getItemPosition answers POSITION_NONE, the caller's notifyDataSetChanged then rebuilds
 * every page from the new list.
 */
package com.elvavik.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elvavik.common.CommonUtils;
import com.elvavik.utils.ImageDownloader;

import java.util.ArrayList;

import me.daltavia.R;

/**
 * The photo pager at the top of a member's page: one picture per URL, loaded at the pager's size;
 * the URL "default" (no photo) shows a placeholder. Tapping a picture reports its position.
 */
public class AvatarPhotoPagerAdapter extends PagerAdapter {

    public interface ViewPagerItemClickListener {
        void onItemClick(int position);
    }

    private final Context context;
    /**
     * The pixel size passed into the resize query; for example, 720 and 540 turn a plain url into
     * url?w=720&h=540.
     */
    private final int width;
    private final int height;
    private ArrayList<String> urls;
    private ViewPagerItemClickListener listener;

    public AvatarPhotoPagerAdapter(Context context, ArrayList<String> urls, int width, int height) {
        this.context = context;
        this.urls = urls;
        this.width = width;
        this.height = height;
    }

    public void setData(ArrayList<String> urls) {
        this.urls = urls;
    }

    public void setClickListener(ViewPagerItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return urls.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the ImageView itself, so the page key and the page view are the
        // same object.
        return view == object;
    }

    /**
     * Rebuilds every page on notifyDataSetChanged, since the URLs may have changed.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        String url = urls.get(position);
        // The literal "default" skips the network load and shows the placeholder directly.
        if ("default".equals(url)) {
            image.setImageResource(R.drawable.daltavia_img_avatar_bg);
        } else {
            ImageDownloader.getInstance().load(context, image, CommonUtils.resizeUrl(url, width, height), R.drawable.daltavia_img_avatar_bg);
        }
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Pages are rebuilt after notifyDataSetChanged, so the position captured here
                // stays in step with the list.
                listener.onItemClick(position);
            }
        });
        container.addView(image);
        return image;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view that instantiateItem added.
        container.removeView((View) object);
    }
}
