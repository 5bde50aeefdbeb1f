package com.zx.cy.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.zx.menu.R;
import com.zx.cy.model.Global;
import com.zx.cy.model.MsgType;
import com.zx.cy.model.db.MessageInfo;
import com.zx.cy.view.ui.BadgeView;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

/**
 * Message tab of MainActivity: the service and queue message lists as pages, each tab with a badge of
 * its unread count. Reads, deletes and new messages reported by broadcast refresh the lists and badges.
 */
public class MessageTabFragment extends BaseFragment {
    @BindView(R.id.msg_tabs) protected TabLayout tabLayout;
    @BindView(R.id.msg_pager) protected ViewPager viewPager;

    private static final int[] PAGE_TYPES = {MsgType.SERVICE.getIndex(), MsgType.TEAM.getIndex()};
    private static final int[] PAGE_TITLES = {R.string.msg_tab_service, R.string.msg_tab_team};
    private final BadgeView[] badges = new BadgeView[PAGE_TYPES.length];

    private final BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String type = intent.getStringExtra("type");
            for (Fragment f : getChildFragmentManager().getFragments()) {
                if (!(f instanceof BaseMsgFragment)) continue;
                BaseMsgFragment page = (BaseMsgFragment) f;
                if (Global.UpdateUnreadCountAction.equals(intent.getAction())) {
                    // A read message: its conversation in the matching page loses its unread count.
                    if (String.valueOf(page.getMsgType()).equals(type)) {
                        page.getHandler().sendMessage(Message.obtain(page.getHandler(), 2,
                                page.getMsgType(), 0, intent.getStringExtra("gid")));
                    }
                } else {
                    page.getHandler().sendEmptyMessage(3);
                }
            }
            refreshBadges();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflateAndBind(R.layout.fragment_message_tab, inflater, container);
    }

    @Override
    protected void initViews() {
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? ServiceMsgFragment.refreshParentFragment() : TeamMsgFragment.refreshParentFragment();
            }

            @Override
            public int getCount() {
                return PAGE_TYPES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(PAGE_TITLES[position]);
            }
        });
        tabLayout.setupWithViewPager(viewPager);
        for (int i = 0; i < PAGE_TYPES.length; i++) {
            View tabView = LayoutInflater.from(getContext()).inflate(R.layout.msg_tab_item, tabLayout, false);
            TextView title = (TextView) tabView.findViewById(R.id.tab_title);
            title.setText(PAGE_TITLES[i]);
            badges[i] = new BadgeView(getContext());
            badges[i].setTargetView(title);
            tabLayout.getTabAt(i).setCustomView(tabView);
        }
        registerUpdates();
    }

    /** Registered for the view's whole life: reads and deletes happen while a conversation screen covers this one. */
    private void registerUpdates() {
        IntentFilter filter = new IntentFilter(Global.UpdateUnreadCountAction);
        filter.addAction("com.zx.updateMsgLong");
        filter.addAction("com.zx.updateMsgList");
        if (Build.VERSION.SDK_INT >= 33) {
            getContext().registerReceiver(updateReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getContext().registerReceiver(updateReceiver, filter);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshBadges();
    }

    @Override
    public void onDestroyView() {
        getContext().unregisterReceiver(updateReceiver);
        super.onDestroyView();
    }

    /** Sets each tab's badge to the number of unread stored messages of its type. */
    public void refreshBadges() {
        if (badges[0] == null) return;
        for (int i = 0; i < PAGE_TYPES.length; i++) {
            try {
                long unread = x.getDb(Global.daoConfig).selector(MessageInfo.class)
                        .where("isReaded", "=", 0).and("type", "=", String.valueOf(PAGE_TYPES[i])).count();
                badges[i].setBadgeCount((int) unread);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
    }
}
