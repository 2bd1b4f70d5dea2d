package com.daltavia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.daltavia.activity.module.ConversationRequestModule;
import com.daltavia.fragment.LiveLoveFragment;
import com.daltavia.fragment.MatchmakerFragment;
import com.daltavia.fragment.MomentFragment;
import com.elvavik.service.PushNotifyService;

import me.daltavia.R;

/**
 * The main screen: tab 0 live rooms, tab 1 matchmakers, tab 2 moments. An intent with action
 * "reload_tab" selects the tab in "tab_index" and reloads it. Opening it shows the daily remind.
 */
public class MainActivity extends FragmentActivity implements View.OnClickListener {

    private final Fragment[] fragments = new Fragment[3];
    private final int[] tabIds = {R.id.tab_live, R.id.tab_cupid, R.id.tab_moment};
    private int currentTab = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        for (int id : tabIds) {
            findViewById(id).setOnClickListener(this);
        }
        selectTab(0, false);
        handleIntent(getIntent());
        new ConversationRequestModule(this).showRemindDialog();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        PushNotifyService.Companion.statClickNotify(intent, this);
        PushNotifyService.Companion.continueIntent(intent, this);
        if ("reload_tab".equals(intent.getAction())) {
            selectTab(intent.getIntExtra("tab_index", 0), true);
        }
    }

    @Override
    public void onClick(View view) {
        for (int i = 0; i < tabIds.length; i++) {
            if (tabIds[i] == view.getId()) {
                selectTab(i, false);
            }
        }
    }

    /**
     * A tab's fragment is added the first time it is selected, which loads it; reload asks an
     * already added one to fetch again.
     */
    private void selectTab(int index, boolean reload) {
        if (index < 0 || index >= fragments.length) {
            index = 0;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentTab >= 0 && currentTab != index) {
            transaction.hide(fragments[currentTab]);
        }
        boolean added = fragments[index] != null;
        if (!added) {
            fragments[index] = index == 0 ? new LiveLoveFragment()
                    : index == 1 ? new MatchmakerFragment() : new MomentFragment();
            transaction.add(R.id.main_container, fragments[index]);
        } else {
            transaction.show(fragments[index]);
        }
        transaction.commitNow();
        currentTab = index;
        for (int i = 0; i < tabIds.length; i++) {
            ((TextView) findViewById(tabIds[i])).setSelected(i == index);
        }
        // A fragment whose view is not made yet loads when it is made (opened from a notification).
        if (added && reload && fragments[index].getView() != null) {
            if (index == 0) {
                ((LiveLoveFragment) fragments[0]).refreshData();
            } else if (index == 1) {
                ((MatchmakerFragment) fragments[1]).refreshData();
            } else {
                ((MomentFragment) fragments[2]).loadMoments();
            }
        }
    }
}
