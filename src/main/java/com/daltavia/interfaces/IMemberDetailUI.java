package com.daltavia.interfaces;

import android.content.Context;

import com.daltavia.model.V2Member;

/**
 * The member detail screen as MemberDetailManager drives it: one notify call per section.
 */
public interface IMemberDetailUI {

    void notifyMemberChanged(V2Member member);

    void notifyTitleBar();

    void notifyViewPager(V2Member member);

    void notifyBaseInfo(V2Member member);

    void notifySendGiftList(V2Member member);

    void notifyVideoLiveRecord(V2Member member);

    void notifyTags(V2Member member);

    void notifyMonologue(V2Member member);

    void notifySituation(V2Member member);

    void notifyConditions(V2Member member);

    void notifyPhoneWechatAuth(V2Member member);

    void notifyJoinedTeam(V2Member member);

    void notifyReceivedGift(V2Member member);

    void notifyReportView();

    void notifyButtonView(V2Member member);

    void notifyChatButtonChanged();

    void notifyPursueButtonChanged();

    void notifyLiveStatus(V2Member member);

    void notifyLoading(int visibility);

    void notifyEmptyDataView(boolean isEmpty);

    void apiDataStat(Context context, String actionName);
}
