/*
 * Binds a list of Cupid items to the shared member item layout, one item view per list entry in
 * order. Each bind shows the nested member's nickname and circular avatar and attaches a new click
 * listener to the avatar, which passes the bound cupid to whatever ClickListener is set at the
 * moment of the tap.
 */
package com.daltavia.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.daltavia.model.Cupid;
import com.elvavik.utils.ImageDownloader;

import java.util.List;

import me.daltavia.R;

/**
 * The cupid grid: each cupid's avatar and nickname; tapping the avatar reports the cupid.
 */
public class CupidListAdapter extends RecyclerView.Adapter<CupidListAdapter.Holder> {

    public interface ClickListener {
        void clickAvatar(Cupid item);
    }

    /**
     * The list is kept by reference, not copied, so changes to it show only after the adapter is
     * notified.
     */
    private final List<Cupid> list;
    private final Context context;
    private ClickListener listener;

    public CupidListAdapter(List<Cupid> list, Context context) {
        this.list = list;
        this.context = context;
    }

    public void setListener(ClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.daltavia_item_member, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        final Cupid cupid = list.get(position);
        holder.name.setText(cupid.member.nickname);
        ImageDownloader.getInstance().loadCirCle(context, holder.avatar, cupid.member.avatar_url, R.drawable.daltavia_icon_avatar);
        // A fresh listener on each bind replaces the one from the holder's previous position, so a
        // recycled view reports the cupid it now shows.
        holder.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.clickAvatar(cupid);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView avatar;
        final TextView name;

        Holder(View view) {
            super(view);
            avatar = view.findViewById(R.id.itemAvatar);
            name = view.findViewById(R.id.itemName);
        }
    }
}
