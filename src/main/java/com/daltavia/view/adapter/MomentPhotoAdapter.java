/*
 * Feeds a grid of bitmaps to an AdapterView: a null entry becomes the add button, and each bitmap
 * becomes a tile that can be removed. The adapter is the only click handler and routes each tap by
 * the view's tag. The delete icon carries its position, and the picture carries its position, or
 * -1 for the add slot. Callers change the list and call notifyDataSetChanged themselves; setVideo
 * only turns the play mark on or off and redraws.
 */
package com.daltavia.view.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.util.List;

import me.daltavia.R;

/**
 * The picture grid of a new moment. A null item is the "add" slot; every picture has a delete
 * icon, and in video mode the only picture is the video's thumbnail with a play mark.
 */
public class MomentPhotoAdapter extends BaseAdapter implements View.OnClickListener {

    public interface ClickListener {
        void clickDelete(int position);

        void clickAddPhoto();
    }

    private final Context context;
    private final List<Bitmap> list;
    private ClickListener listener;
    /**
     * When true, every non-null tile shows the play mark.
     */
    private boolean isVideo;

    public MomentPhotoAdapter(Context context, List<Bitmap> list) {
        this.context = context;
        this.list = list;
    }

    public void setListener(ClickListener listener) {
        this.listener = listener;
    }

    public void setVideo(boolean isVideo, String videoPath) {
        this.isVideo = isVideo;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused when one is given, so every view in it is reset below for this
        // position.
        View view = convertView != null ? convertView : LayoutInflater.from(context).inflate(R.layout.daltavia_item_moment_photo, parent, false);
        ImageView photo = view.findViewById(R.id.momentPhoto);
        View delete = view.findViewById(R.id.momentPhotoDelete);
        Bitmap bitmap = list.get(position);
        if (bitmap == null) {
            photo.setImageResource(android.R.drawable.ic_input_add);
        } else {
            photo.setImageBitmap(bitmap);
        }
        delete.setVisibility(bitmap == null ? View.GONE : View.VISIBLE);
        view.findViewById(R.id.momentPhotoPlay).setVisibility(bitmap != null && isVideo ? View.VISIBLE : View.GONE);
        // A tap on a real picture carries a non-negative tag and does nothing in onClick; only the
        // add slot's -1 asks for a new photo.
        photo.setTag(bitmap == null ? -1 : position);
        photo.setOnClickListener(this);
        // Delete is hidden on the add slot, so only a real picture's position can reach
        // clickDelete.
        delete.setTag(position);
        delete.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        // Both tagged views hold an Integer, so this cast works for either of them.
        int position = (Integer) view.getTag();
        if (view.getId() == R.id.momentPhotoDelete) {
            listener.clickDelete(position);
        } else if (position < 0) {
            listener.clickAddPhoto();
        }
    }
}
