/*
 * Robolectric tests for WithdrawExplainActivity, which fetches instruction content from GET
 * /api/cash/instructions and loads it into a WebView. shown() decodes the last data loaded into
 * the WebView so it can be compared with the server's seeded content. The tests cover a successful
 * load and the refetch on resume, a refused request and its retry, null content and a stopped
 * server, and the customer-service icon, which is gated on network state.
 */
package com.daltavia.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.daltavia.server.SignedInTest;
import com.daltavia.server.TestEnv;
import com.elvavik.common.CommonDefine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.nio.charset.StandardCharsets;

import me.daltavia.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WithdrawExplainActivityTest extends SignedInTest {

    private static ShadowWebView web(WithdrawExplainActivity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.webView));
    }

    /**
     * Asserts the base64 encoding first, so a change of encoding fails here rather than comparing
     * garbled text. The payload is then decoded as UTF-8.
     */
    private static String shown(WithdrawExplainActivity activity) {
        ShadowWebView.LoadData data = web(activity).getLastLoadData();
        assertEquals("base64", data.encoding);
        return new String(Base64.decode(data.data, Base64.DEFAULT), StandardCharsets.UTF_8);
    }

    @Test
    public void showsTheSeededInstructionsAndFetchesAgainOnResume() {
        ActivityController<WithdrawExplainActivity> controller = Robolectric.buildActivity(WithdrawExplainActivity.class).setup();
        final WithdrawExplainActivity activity = controller.get();
        // The navigation bar shows the fixed title on a white background.
        assertEquals("提现使用说明", ((TextView) activity.findViewById(R.id.daltavia_navi_title)).getText().toString());
        assertEquals(activity.getColor(R.color.mi_bg_white_color), ((ColorDrawable) activity.findViewById(R.id.navi).getBackground()).getColor());

        TestEnv.waitFor(() -> web(activity).getLastLoadData() != null);
        assertEquals(server.instruction.content, shown(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.null_data_text).getVisibility());

        // Each resume fetches the content again, taking the request count from 1 to 2.
        controller.pause().resume();
        TestEnv.waitFor(() -> server.count("GET /api/cash/instructions") == 2);
        activity.findViewById(R.id.daltavia_navi_left_img).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aRefusedFetchShowsTheRetryTextAndATapFetchesAgain() {
        // Removing the signed-in token makes the server refuse the fetch. The retry text shows,
        // the progress bar hides and nothing is loaded into the WebView.
        String token = server.myToken();
        server.tokens.remove(token);
        final WithdrawExplainActivity activity = Robolectric.buildActivity(WithdrawExplainActivity.class).setup().get();
        final View retry = activity.findViewById(R.id.null_data_text);
        TestEnv.waitFor(() -> retry.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.progressBar).getVisibility());
        assertNull(web(activity).getLastLoadData());

        // Restoring the token maps it back to the signed-in member.
        server.tokens.put(token, server.meId);
        // Tapping retry hides the text and shows the progress bar synchronously, before the
        // response arrives; the second fetch then loads the content.
        retry.performClick();
        assertEquals(View.GONE, retry.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.progressBar).getVisibility());
        TestEnv.waitFor(() -> web(activity).getLastLoadData() != null);
        assertEquals(server.instruction.content, shown(activity));
        assertEquals(2, server.count("GET /api/cash/instructions"));
    }

    @Test
    public void aFailedFetchShowsTheRetryTextAndEmptyContentLeavesThePageBlank() throws Exception {
        // With null content the fetch still completes: the progress bar hides, the retry text
        // stays hidden and nothing is loaded, leaving the page blank.
        server.instruction.content = null;
        final WithdrawExplainActivity blank = Robolectric.buildActivity(WithdrawExplainActivity.class).setup().get();
        TestEnv.waitFor(() -> blank.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        assertEquals(View.GONE, blank.findViewById(R.id.null_data_text).getVisibility());
        assertNull(web(blank).getLastLoadData());

        // With the server stopped the fetch fails, so the retry text shows and the progress bar is
        // hidden.
        server.stop();
        final WithdrawExplainActivity failed = Robolectric.buildActivity(WithdrawExplainActivity.class).setup().get();
        TestEnv.waitFor(() -> failed.findViewById(R.id.null_data_text).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, failed.findViewById(R.id.progressBar).getVisibility());
    }

    @Test
    public void theCustomerServiceIconOpensCustomerServiceOnlyWithANetwork() {
        WithdrawExplainActivity activity = Robolectric.buildActivity(WithdrawExplainActivity.class).setup().get();
        // With a network the icon starts an ACTION_VIEW intent for the customer-service URL. With
        // no active network the same tap starts nothing.
        activity.findViewById(R.id.img_customer).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(CommonDefine.MI_CUSTOM_SERVICE_URL, intent.getDataString());

        shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        activity.findViewById(R.id.img_customer).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
