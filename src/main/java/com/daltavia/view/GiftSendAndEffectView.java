package com.daltavia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.daltavia.model.V2Member;
import com.daltavia.model.live.Gift;
import com.daltavia.model.live.custom.CustomMsg;
import com.elvavik.utils.ImageDownloader;

import java.util.Locale;

import me.daltavia.R;
import me.daltavia.databinding.DaltaviaViewGiftSendAndEffectBinding;

/**
 * A screen's gift layer: the gift panel (SendGiftsView) for sending gifts to a member, and the
 * effect of a sent gift (its picture and name), shown for three seconds.
 */
public class GiftSendAndEffectView extends FrameLayout {

    private static final long EFFECT_MILLIS = 3000;

    public DaltaviaViewGiftSendAndEffectBinding binding;
    private SendGiftsView.ViewType viewType;
    private String sceneId;

    private final Runnable hideEffect = new Runnable() {
        @Override
        public void run() {
            binding.effectLayout.setVisibility(GONE);
        }
    };

    public GiftSendAndEffectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = DaltaviaViewGiftSendAndEffectBinding.bind(LayoutInflater.from(context).inflate(R.layout.daltavia_view_gift_send_and_effect, this, false));
        addView(binding.getRoot());
    }

    /**
     * Sets where this screen's gifts are sent from (team, video room or moment) and that team's or
     * room's id; the server gets them as the gift's scene and scene id.
     */
    public void setViewTypeWithInitData(SendGiftsView.ViewType viewType, SendGiftsView.GiftSceneType sceneType, String id) {
        setViewTypeWithInitData(viewType, sceneType, id, null);
    }

    public void setViewTypeWithInitData(SendGiftsView.ViewType viewType, SendGiftsView.GiftSceneType sceneType, String id, V2Member member) {
        this.viewType = viewType;
        this.sceneId = id;
    }

    /**
     * Opens the gift panel for the member; nothing happens while the member is not loaded.
     */
    public void sendGift(V2Member target, SendGiftsView.GiftSceneType sceneType, boolean isChat, SendGiftsView.SendGiftListener listener) {
        if (target == null) {
            return;
        }
        String scene = (viewType == null ? sceneType.name() : viewType.name()).toLowerCase(Locale.ROOT);
        binding.sendGiftsView.show(target.id, scene, sceneId, listener);
    }

    public void showGiftEffect(CustomMsg msg, boolean isMe) {
        Gift gift = giftOf(msg);
        if (gift == null) {
            return;
        }
        binding.effectText.setText(gift.name);
        ImageDownloader.getInstance().load(getContext(), binding.effectImage, gift.icon_url, R.drawable.mi_ic_launcher);
        binding.effectLayout.setVisibility(VISIBLE);
        removeCallbacks(hideEffect);
        postDelayed(hideEffect, EFFECT_MILLIS);
    }

    /**
     * The gift of a gift message: its own, or that of its consume record (a team gift).
     */
    public static Gift giftOf(CustomMsg msg) {
        return msg.gift != null ? msg.gift : msg.giftConsumeRecord != null ? msg.giftConsumeRecord.gift : null;
    }

    public void stopGiftEffect() {
        removeCallbacks(hideEffect);
        hideEffect.run();
    }
}
