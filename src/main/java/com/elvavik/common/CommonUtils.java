package com.elvavik.common;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Html;

import com.daltavia.activity.MemberDetailActivity;
import com.google.gson.Gson;

/**
 * Shared helpers: the app's Gson, HTML text, image sizes and the screens opened from many places.
 */
public class CommonUtils {

    private static final Gson GSON = new Gson();

    public static Gson gson() {
        return GSON;
    }

    public static CharSequence fromHtml(String html) {
        return Html.fromHtml(html);
    }

    /**
     * Asks the image host for a w x h copy through query parameters; an empty URL is returned as
     * it is.
     */
    public static String resizeUrl(String url, int w, int h) {
        if (url == null || url.length() == 0) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "w=" + w + "&h=" + h;
    }

    /**
     * Opens a member's detail page; pageFrom goes to "detail_from" ("page_moment" shows the
     * moment gift panel).
     */
    public static void gotoMemberDetail(Context context, String memberId, String pageFrom) {
        gotoMemberDetailWithPageId(context, memberId, pageFrom, null, null);
    }

    /**
     * Opens a member's detail page from a team or a video room, whose id sets the gift scene there.
     */
    public static void gotoMemberDetailWithPageId(Context context, String memberId, String pageFrom, String teamId, String videoRoomId) {
        Intent intent = new Intent(context, MemberDetailActivity.class);
        intent.putExtra("target_id", memberId);
        intent.putExtra("detail_from", pageFrom);
        intent.putExtra("team_id", teamId);
        intent.putExtra("video_room_id", videoRoomId);
        context.startActivity(intent);
    }

    /**
     * The gifts a member received are listed on the member's detail page, so that page is opened.
     */
    public static void gotoGiftList(Context context, String memberId) {
        gotoMemberDetailWithPageId(context, memberId, null, null, null);
    }

    /**
     * Opens the customer-service chat page in the browser.
     */
    public static void goCustomerService(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(CommonDefine.MI_CUSTOM_SERVICE_URL));
        context.startActivity(intent);
    }
}
