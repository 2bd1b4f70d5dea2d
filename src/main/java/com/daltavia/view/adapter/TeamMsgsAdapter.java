/*
 * Binds NIM SDK messages into one row layout that switches between a centered notice and a sender
 * bubble. Each bind first decides whether the message is a notice, then fills in the name and
 * avatar and shows either an image or a text line, chosen by message type. The adapter handles
 * clicks itself. An avatar tap passes the sender's account to the MsgListerner, and a tap on a
 * voice line plays the file whose path is stored in that view's tag. At most one MediaPlayer is
 * held, and the public releaseMediaPlayer lets the owner stop and free it.
 */
package com.daltavia.view.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.daltavia.interfaces.MsgListerner;
import com.daltavia.model.live.Gift;
import com.daltavia.model.live.custom.CustomMsg;
import com.daltavia.model.live.custom.CustomMsgType;
import com.daltavia.utils.NimLiveUtils;
import com.daltavia.view.GiftSendAndEffectView;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.io.IOException;
import java.util.List;

import me.daltavia.R;

/**
 * The messages of a team conversation, newest first: text, picture, voice (tap to play), gift
 * messages, and team notifications and gags as a centered notice. Tapping an avatar reports the
 * sender's account to the listener.
 */
public class TeamMsgsAdapter extends RecyclerView.Adapter<TeamMsgsAdapter.Holder> implements View.OnClickListener {

    private final Context context;
    private final MsgListerner listener;
    private final List<IMMessage> msgs;
    /**
     * Null when nothing is playing or after a failed start; replaced on each voice tap.
     */
    private MediaPlayer mediaPlayer;

    public TeamMsgsAdapter(Context context, MsgListerner listener, List<IMMessage> msgs) {
        this.context = context;
        this.listener = listener;
        this.msgs = msgs;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.daltavia_item_team_msg, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        IMMessage msg = msgs.get(position);
        // Checked for null below; it is used both for gag notices and for gift lines.
        CustomMsg custom = NimLiveUtils.msgToCustom(msg);
        String notice = null;
        // Notification messages and gag custom messages become notices; any other message leaves
        // notice null and shows the body.
        if (msg.getMsgType() == MsgTypeEnum.notification) {
            notice = notice((NotificationAttachment) msg.getAttachment());
        } else if (custom != null && custom.msgType == CustomMsgType.GAG_MSG) {
            notice = custom.content;
        }
        // Both visibilities are set on every bind, because a row can be recycled between a notice
        // and a normal message.
        holder.notice.setText(notice);
        holder.notice.setVisibility(notice == null ? View.GONE : View.VISIBLE);
        holder.body.setVisibility(notice == null ? View.VISIBLE : View.GONE);

        holder.name.setText(msg.getFromNick());
        holder.avatar.setTag(msg.getFromAccount());
        holder.avatar.setOnClickListener(this);
        holder.image.setVisibility(msg.getMsgType() == MsgTypeEnum.image ? View.VISIBLE : View.GONE);
        holder.text.setVisibility(msg.getMsgType() == MsgTypeEnum.image ? View.GONE : View.VISIBLE);
        // Cleared first so a recycled row that once held a voice message does not stay clickable;
        // only the audio case sets the listener again.
        holder.text.setOnClickListener(null);
        switch (msg.getMsgType()) {
            case image:
                // Decodes the attachment's local file path; if decoding fails, decodeFile returns
                // null and the view shows no picture.
                holder.image.setImageBitmap(BitmapFactory.decodeFile(((ImageAttachment) msg.getAttachment()).getPath()));
                break;
            case audio:
                AudioAttachment audio = (AudioAttachment) msg.getAttachment();
                // The duration is in milliseconds and divided as an integer, so 4500 shows as 4
                // seconds.
                holder.text.setText("[语音] " + audio.getDuration() / 1000 + "\"");
                // The local path is kept in the tag, so onClick can play it without looking up the
                // message.
                holder.text.setTag(audio.getPath());
                holder.text.setOnClickListener(this);
                break;
            case custom:
                // Custom messages that have no payload or are not gifts get an empty text line.
                Gift gift = custom == null ? null : GiftSendAndEffectView.giftOf(custom);
                holder.text.setText(gift == null ? "" : "送出礼物：" + gift.name);
                break;
            default:
                holder.text.setText(msg.getContent());
        }
    }

    private String notice(NotificationAttachment attachment) {
        // Every attachment type other than the three named ones falls through to the default
        // case's text.
        switch (attachment.getType()) {
            case InviteMember:
                return "有新成员加入了群";
            case KickMember:
                return "有成员被移出了群";
            case AddTeamManager:
                return "群里新增了管理员";
            default:
                return "群里取消了管理员";
        }
    }

    @Override
    public int getItemCount() {
        return msgs.size();
    }

    @Override
    public void onClick(View view) {
        // The avatar is matched by id; any other view that reaches this point is a voice line.
        if (view.getId() == R.id.teamMsgAvatar) {
            listener.onClickView(view.getTag());
            return;
        }
        // The previous clip is released before a new player is made, so tapping a second voice
        // message stops the first.
        releaseMediaPlayer();
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource((String) view.getTag());
            // prepare() runs synchronously; if it or setDataSource fails, the player is released
            // and a short toast is shown.
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (IOException | RuntimeException e) {
            releaseMediaPlayer();
            Toast.makeText(context, "语音播放失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A second call does nothing, because the field is set to null after release.
     */
    public void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView notice;
        final View body;
        final ImageView avatar;
        final TextView name;
        final TextView text;
        final ImageView image;

        Holder(View view) {
            super(view);
            notice = view.findViewById(R.id.teamMsgNotice);
            body = view.findViewById(R.id.teamMsgBody);
            avatar = view.findViewById(R.id.teamMsgAvatar);
            name = view.findViewById(R.id.teamMsgName);
            text = view.findViewById(R.id.teamMsgText);
            image = view.findViewById(R.id.teamMsgImage);
        }
    }
}
