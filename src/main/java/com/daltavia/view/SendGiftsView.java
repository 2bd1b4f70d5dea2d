/*
 * Builds the gift list at runtime: show stores the target and scene, clears old rows, makes the
 * panel visible and requests the gift list, adding one clickable row per gift with the Gift object
 * as its tag. A tap reads that tag back and posts a send request with the stored target and scene,
 * so rows only exist after show has run. Both requests are asynchronous Retrofit calls whose
 * callbacks run later; error responses and network failures are shown as messages.
 */
package com.daltavia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daltavia.model.live.Gift;
import com.elvavik.network.MiApi;

import java.util.List;

import me.daltavia.R;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The gift panel: lists the gifts the server offers (name and price in roses). Tapping one sends
 * it to the target; the server charges the roses, and a refusal for too few roses opens the
 * buy-roses dialog. A sent gift is reported to the listener and closes the panel.
 */
public class SendGiftsView extends LinearLayout implements View.OnClickListener {

    public enum ViewType {
        TEAM_CONVERSATION, VIDEO_ROOM, MOMENT
    }

    public enum GiftSceneType {
        VIDEO
    }

    public interface SendGiftListener {
        void onViewOpened();

        void onSuccess(String targetMemberId, Gift gift);
    }

    /**
     * The four fields below are set by show and read by onClick for the gift that was tapped.
     */
    private String targetId;
    private String scene;
    private String sceneId;
    private SendGiftListener listener;

    public SendGiftsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundResource(R.color.mi_bg_white_color);
        setClickable(true);
    }

    public void show(String targetId, String scene, String sceneId, SendGiftListener listener) {
        this.targetId = targetId;
        this.scene = scene;
        this.sceneId = sceneId;
        this.listener = listener;
        // Rows from an earlier opening are removed before the new list arrives, so the panel is
        // empty until the response adds rows.
        removeAllViews();
        setVisibility(VISIBLE);
        listener.onViewOpened();
        MiApi.getInstance().getGifts().enqueue(new Callback<List<Gift>>() {
            @Override
            public void onResponse(Call<List<Gift>> call, Response<List<Gift>> response) {
                if (!response.isSuccessful() || response.body() == null) {
                    MiApi.makeText(getContext(), response);
                    return;
                }
                for (Gift gift : response.body()) {
                    TextView row = new TextView(getContext());
                    row.setPadding(40, 30, 40, 30);
                    row.setText(gift.name + "  " + gift.price + "朵玫瑰");
                    // The tag carries the gift to onClick, which casts it back.
                    row.setTag(gift);
                    row.setOnClickListener(SendGiftsView.this);
                    addView(row);
                }
            }

            @Override
            public void onFailure(Call<List<Gift>> call, Throwable t) {
                MiApi.makeExceptionText(getContext(), "请求失败:", t);
            }
        });
    }

    public void hide() {
        setVisibility(GONE);
    }

    @Override
    public void onClick(View view) {
        final Gift gift = (Gift) view.getTag();
        MiApi.getInstance().sendGift(targetId, gift.id, scene, sceneId).enqueue(new Callback<Gift>() {
            @Override
            public void onResponse(Call<Gift> call, Response<Gift> response) {
                if (response.isSuccessful()) {
                    listener.onSuccess(targetId, gift);
                    // Only a successful send closes the panel; a refused send leaves it open with
                    // the buy-roses message.
                    hide();
                } else {
                    MiApi.makeTextBuyRosesOrVideoAuth(getContext(), null, getContext().getString(R.string.views_gift_no_roses), response);
                }
            }

            @Override
            public void onFailure(Call<Gift> call, Throwable t) {
                MiApi.makeExceptionText(getContext(), "请求失败:", t);
            }
        });
    }
}
