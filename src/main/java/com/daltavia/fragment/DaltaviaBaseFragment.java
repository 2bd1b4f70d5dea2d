package com.daltavia.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.daltavia.utils.AppBus;
import com.elvavik.model.CurrentMember;

/**
 * Base of the tab fragments. context and currentMember are set in onAttach, before onCreateView,
 * and the fragment is registered with AppBus while attached so its @Subscribe methods are reached.
 */
public class DaltaviaBaseFragment extends Fragment {

    protected Context context;
    protected CurrentMember currentMember;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
        currentMember = CurrentMember.mine(context);
        AppBus.getInstance().register(this);
    }

    @Override
    public void onDetach() {
        AppBus.getInstance().unregister(this);
        super.onDetach();
    }
}
