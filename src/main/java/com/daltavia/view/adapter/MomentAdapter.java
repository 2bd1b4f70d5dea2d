/*
 * Renders moments into recycled rows and reports taps to one ClickListener that is set after
 * construction. The signed-in member's id is read once in the constructor and compared with each
 * moment's author to pick between the delete control and the video call control. Each bind clears
 * and rebuilds the picture strip, then attaches one shared click handler that dispatches on which
 * view was tapped. The list is the caller's own, so removing a moment or changing its praise there
 * needs the matching notify call on this adapter.
 */
package com.daltavia.view.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltavia.model.Moment;
import com.elvavik.model.CurrentMember;
import com.elvavik.utils.ImageDownloader;

import java.util.List;

import me.daltavia.R;

/**
 * The moments list: the member's avatar and nickname, the text, the pictures (or a video mark)
 * and the likes. My own moments can be deleted; other members' moments offer a video call.
 */
public class MomentAdapter extends RecyclerView.Adapter<MomentAdapter.Holder> {

    public interface ClickListener {
        void clickDeleteMoment(String id, int position);

        void clickAvatar(Moment moment);

        void clickPraise(Moment moment, int position);

        void clickStartVideo(Moment moment);
    }

    private final Context context;
    private final List<Moment> list;
    /**
     * Null when nobody is signed in; then no moment counts as mine, because equals(null) is false.
     */
    private final String myId;
    private ClickListener listener;

    public MomentAdapter(Context context, List<Moment> list) {
        this.context = context;
        this.list = list;
        CurrentMember me = CurrentMember.mine(context);
        myId = me == null ? null : me.id;
    }

    /**
     * Must be set before any row can be tapped, because the click handler calls it without a null
     * check.
     */
    public void setListener(ClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.daltavia_item_moment, parent, false));
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final Moment moment = list.get(position);
        // Every moment needs a member with a non-null id, since equals is called on that id.
        boolean mine = moment.member.id.equals(myId);
        ImageDownloader.getInstance().loadCirCle(context, holder.avatar, moment.member.avatar_url, R.drawable.daltavia_icon_avatar);
        holder.nickname.setText(moment.member.nickname);
        holder.content.setText(moment.content);
        // Rows are recycled, so views added for the previous moment bound to this row are removed
        // first; without this the strip would grow on every rebind.
        holder.pictures.removeAllViews();
        if (moment.images != null) {
            for (String url : moment.images) {
                ImageView picture = new ImageView(context);
                picture.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // Each thumbnail is 200 by 200 pixels, and the 8 pixels of right padding make the
                // gap; three image URLs give three tiles, followed by a play mark when there is a
                // video.
                picture.setPadding(0, 0, 8, 0);
                holder.pictures.addView(picture, new LinearLayout.LayoutParams(200, 200));
                ImageDownloader.getInstance().load(context, picture, url, R.drawable.daltavia_shape_white_bg);
            }
        }
        // A moment with a video gets the play icon appended after any pictures, at the icon's own
        // size.
        if (moment.video_url != null) {
            ImageView video = new ImageView(context);
            video.setImageResource(android.R.drawable.ic_media_play);
            holder.pictures.addView(video);
        }
        // Example: a liked moment with 12 likes shows a filled heart and 12 in red; the same
        // moment unliked shows an outline heart and 12 in black.
        holder.praise.setText((moment.is_like ? "♥ " : "♡ ") + moment.like_count);
        holder.praise.setTextColor(ContextCompat.getColor(context, moment.is_like ? R.color.mi_text_red_color : R.color.mi_text_black_color));
        // Exactly one of the delete and video call controls is visible on any row.
        holder.delete.setVisibility(mine ? View.VISIBLE : View.GONE);
        holder.startVideo.setVisibility(mine ? View.GONE : View.VISIBLE);

        // The same handler serves all four views; any view that is not delete, praise or video
        // call falls through to the avatar callback.
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view == holder.delete) {
                    // getAdapterPosition gives the row's position at tap time rather than at bind
                    // time, which can be out of date after inserts or removals; it is -1
                    // (NO_POSITION) while the row is being removed.
                    listener.clickDeleteMoment(moment.id, holder.getAdapterPosition());
                } else if (view == holder.praise) {
                    listener.clickPraise(moment, holder.getAdapterPosition());
                } else if (view == holder.startVideo) {
                    listener.clickStartVideo(moment);
                } else {
                    listener.clickAvatar(moment);
                }
            }
        };
        holder.avatar.setOnClickListener(click);
        holder.delete.setOnClickListener(click);
        holder.praise.setOnClickListener(click);
        holder.startVideo.setOnClickListener(click);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the row's views once at creation, so binding does not search the layout again.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final ImageView avatar;
        final TextView nickname;
        final TextView delete;
        final TextView content;
        final LinearLayout pictures;
        final TextView praise;
        final TextView startVideo;

        Holder(View view) {
            super(view);
            avatar = view.findViewById(R.id.momentAvatar);
            nickname = view.findViewById(R.id.momentNickname);
            delete = view.findViewById(R.id.momentDelete);
            content = view.findViewById(R.id.momentContent);
            pictures = view.findViewById(R.id.momentPictures);
            praise = view.findViewById(R.id.momentPraise);
            startVideo = view.findViewById(R.id.momentStartVideo);
        }
    }
}
