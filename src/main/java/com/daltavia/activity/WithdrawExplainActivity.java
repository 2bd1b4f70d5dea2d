/*
 * Shows the withdrawal instructions page by fetching instruction HTML from the server and
 * rendering it in a JavaScript-enabled WebView. The views are wired once in onCreate, and every
 * onResume repeats the request. While a request runs the loading view is shown. On an unsuccessful
 * reply or a network failure a text view appears, and tapping it sends the same request again. The
 * customer-service icon opens support only while the network is connected, and page views, clicks
 * and the analytics agent's resume/pause are all recorded.
 */
package com.daltavia.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Base64;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvavik.common.CommonUtils;
import com.elvavik.network.MiApi;
import com.elvavik.notification.utils.MiscUtils;
import com.elvavik.utils.Logger;
import com.elvavik.utils.StatUtil;
import com.umeng.analytics.MobclickAgent;
import com.daltavia.model.CashInstruction;
import com.daltavia.view.Loading;

import java.nio.charset.StandardCharsets;

import me.daltavia.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WithdrawExplainActivity extends Activity {

    /**
     * Used only as the log tag in the instruction request callbacks.
     */
    private String TAG = WithdrawExplainActivity.class.getSimpleName();

    private TextView mTextTitle;
    private RelativeLayout nav;
    private ImageButton mBtnBack;
    private TextView txtRight, nullDataText;
    /**
     * Assigned to this inside initView, so it stays null until initView has run.
     */
    private Context context;
    private WebView webView;
    private Loading progressBar;
    private ImageView imgCustomer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_explain);
        initView();
        // Comes after initView so that the page-view stat receives the context field once it has
        // been set.
        StatUtil.viewPage(context, "page_withdraw_desc");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The fetch runs in onResume rather than onCreate, so the instructions reload every time
        // the screen returns to the foreground, for example after coming back from customer
        // service.
        apiGetInstructions();
        // Paired with the onPause call below so that the analytics agent measures time on this
        // page.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Must run after setContentView, because every view here is looked up with findViewById.
     */
    private void initView(){
        context = this;
        nav = findViewById(R.id.navi);
        nav.setBackgroundColor(ContextCompat.getColor(this, R.color.mi_bg_white_color));
        txtRight = findViewById(R.id.daltavia_navi_right_text);
        // The right-hand navigation text is hidden, and the left image acts as the back button
        // that finishes the activity.
        txtRight.setVisibility(View.GONE);
        mBtnBack = findViewById(R.id.daltavia_navi_left_img);
        mBtnBack.setVisibility(View.VISIBLE);
        mBtnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mTextTitle = findViewById(R.id.daltavia_navi_title);
        mTextTitle.setText("提现使用说明");
        imgCustomer = findViewById(R.id.img_customer);
        nullDataText = findViewById(R.id.null_data_text);
        progressBar = findViewById(com.tjmilian.xiuxiu.R.id.progressBar);
        webView = findViewById(R.id.webView);
        // JavaScript is enabled before any content loads, so scripts inside the server-supplied
        // HTML can run.
        webView.getSettings().setJavaScriptEnabled(true);

        // The empty-state text doubles as a retry button, which calls the same request again.
        nullDataText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                apiGetInstructions();
            }
        });

        imgCustomer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no network the tap does nothing, and no click is counted.
                if (MiscUtils.isNetworkConnected(context)) {
                    CommonUtils.goCustomerService(context);
                    StatUtil.count(context, "click_contact_customer", "page_withdraw_desc");
                }
            }
        });
    }

    private void apiGetInstructions(){
        setLoadingViewStatus(true);
        // The retry text is hidden before the call starts, and each callback hides the loading
        // view first, so the two views are never visible together.
        nullDataText.setVisibility(View.GONE);
        MiApi.getInstance().getInstructions().enqueue(new Callback<CashInstruction>() {
            @Override
            public void onResponse(Call<CashInstruction> call, Response<CashInstruction> response) {
                setLoadingViewStatus(false);
                if (response.isSuccessful() && response.body() != null) {
                    CashInstruction info = response.body();
                    // A successful reply whose content is null leaves the WebView unchanged and
                    // keeps the retry text hidden.
                    if (info.content != null) {
                        // The content goes in as base64, so "#", "%" and Chinese text reach the
                        // page as written; the charset is given in the MIME type.
                        webView.loadData(Base64.encodeToString(info.content.getBytes(StandardCharsets.UTF_8), Base64.NO_PADDING), "text/html; charset=UTF-8", "base64");
                    }
                } else {
                    // Covers both a non-2xx status and a successful reply with no body.
                    nullDataText.setVisibility(View.VISIBLE);
                    Logger.i(TAG, "apiGetInstructions onFailure  ");
                }
            }

            @Override
            public void onFailure(Call<CashInstruction> call, Throwable t) {
                setLoadingViewStatus(false);
                nullDataText.setVisibility(View.VISIBLE);
                Logger.i(TAG, "apiGetInstructions onFailure = " + t.toString());
            }
        });
    }

    /**
     * Switches the shared loading view on or off; the request path calls it once on start and once
     * in each callback.
     */
    private void setLoadingViewStatus(boolean isShow) {
        if (isShow) {
            progressBar.show();
        } else {
            progressBar.hide();
        }
    }

}
