/*
 * Shows a team's name fetched from the server and lets the member leave the team. onCreate wires
 * the leave button, reads the team id from the intent and starts the team request; the button
 * counts a stat and sends the leave request. Every request callback first checks that the activity
 * still exists and returns otherwise, so nothing touches a finished screen. A successful leave
 * sets the leave result code and finishes, while any failure shows the server's or the exception's
 * text and keeps the screen open.
 */
package com.daltavia.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.elvavik.common.CommonDefine;
import com.elvavik.network.MiApi;
import com.elvavik.utils.StatUtil;
import com.daltavia.model.ApiResult;
import com.daltavia.model.Team;
import com.daltavia.utils.AppUtils;

import me.daltavia.R;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The team's details, opened for result with the extras "team_id" and "member_type". Leaving the
 * team asks the server and, once it accepted, answers RESULT_CODE_LEAVE_TEAM (302) so the team
 * conversation closes too.
 */
public class TeamDescribeActivity extends Activity {

    private TextView textName;
    /**
     * Set in onCreate before any request runs, and read again by apiLeaveTeam when the button is
     * pressed.
     */
    private String teamId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_describe);

        textName = (TextView) findViewById(R.id.team_describe_name);
        findViewById(R.id.team_describe_leave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is counted before the request is sent, so it is counted even when
                // leaving then fails.
                StatUtil.count(TeamDescribeActivity.this, CommonDefine.DaltaviaStatAction.CLICK_LEAVE_TEAM,
                        CommonDefine.DaltaviaStatAction.PAGE_TEAM_DETAIL);
                apiLeaveTeam();
            }
        });

        // The string concatenation turns whatever Serializable the extra holds into its text, so a
        // numeric id such as 42 becomes "42".
        teamId = "" + getIntent().getSerializableExtra("team_id");
        apiGetTeam(teamId);
    }

    private void apiLeaveTeam() {
        MiApi.getInstance().leaveTeam(teamId).enqueue(new Callback<ApiResult>() {
            @Override
            public void onResponse(Call<ApiResult> call, Response<ApiResult> response) {
                if (!AppUtils.contextExist(TeamDescribeActivity.this)) {
                    return;
                }
                // Only the HTTP status decides here; the ApiResult body is not read.
                if (response.isSuccessful()) {
                    setResult(CommonDefine.ResultCode.RESULT_CODE_LEAVE_TEAM);
                    finish();
                } else {
                    MiApi.makeText(TeamDescribeActivity.this, response);
                }
            }

            @Override
            public void onFailure(Call<ApiResult> call, Throwable t) {
                if (!AppUtils.contextExist(TeamDescribeActivity.this)) {
                    return;
                }
                MiApi.makeExceptionText(TeamDescribeActivity.this, "请求失败", t);
            }
        });
    }

    private void apiGetTeam(String teamId) {
        MiApi.getInstance().getTeam(teamId).enqueue(new Callback<Team>() {
            @Override
            public void onResponse(Call<Team> call, Response<Team> response) {
                if (!AppUtils.contextExist(TeamDescribeActivity.this)) {
                    return;
                }
                if (response.isSuccessful() && response.body() != null) {
                    textName.setText(response.body().name);
                } else {
                    MiApi.makeText(TeamDescribeActivity.this, response);
                }
            }

            @Override
            public void onFailure(Call<Team> call, Throwable t) {
                if (!AppUtils.contextExist(TeamDescribeActivity.this)) {
                    return;
                }
                MiApi.makeExceptionText(TeamDescribeActivity.this, "请求失败", t);
            }
        });
    }
}
