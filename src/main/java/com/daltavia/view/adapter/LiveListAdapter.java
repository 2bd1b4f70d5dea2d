/*
 * Binds a list of live rooms to rows that reuse CupidListAdapter's holder and the member item
 * layout, filling each row from the room's presenter alone. The adapter keeps the caller's list by
 * reference, so the caller must send the matching notify call after changing that list.
 */
package com.daltavia.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.daltavia.model.live.Room;
import com.elvavik.utils.ImageDownloader;

import java.util.List;

import me.daltavia.R;

/**
 * The live rooms list: each room's presenter avatar and nickname.
 */
public class LiveListAdapter extends RecyclerView.Adapter<CupidListAdapter.Holder> {

    private final Context context;
    private final List<Room> list;

    public LiveListAdapter(Context context, List<Room> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public CupidListAdapter.Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CupidListAdapter.Holder(LayoutInflater.from(context).inflate(R.layout.daltavia_item_member, parent, false));
    }

    @Override
    public void onBindViewHolder(CupidListAdapter.Holder holder, int position) {
        // Every room needs a presenter; its nickname goes into the holder's name view, and its
        // avatar is loaded as a circle with the default avatar drawable as placeholder.
        Room.Presenter presenter = list.get(position).presenter;
        holder.name.setText(presenter.nickname);
        ImageDownloader.getInstance().loadCirCle(context, holder.avatar, presenter.avatar_url, R.drawable.daltavia_icon_avatar);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
