package com.zx.cy.fragment;

import android.os.Bundle;

import com.zx.cy.model.Global;
import com.zx.cy.model.MsgType;
import com.zx.cy.model.MsgUnreadAndNews;
import com.zx.cy.model.db.MessageInfo;

import java.util.LinkedList;
import java.util.List;

import org.xutils.DbManager;
import org.xutils.db.table.DbModel;
import org.xutils.ex.DbException;
import org.xutils.x;

/**
 * Message list for team messages that trims stored history once it reaches 15 entries.
 */
public class TeamMsgFragment extends BaseMsgFragment {
    private boolean initialized;
    private int teamCount;

    public static TeamMsgFragment refreshParentFragment() {
        TeamMsgFragment f = new TeamMsgFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(keyType, MsgType.TEAM.getIndex());
        f.setArguments(bundle);
        return f;
    }

    @Override
    protected void onMessage(MessageInfo info) {
        DbManager db = x.getDb(Global.daoConfig);
        try {

            // The stored count is queried only on the first message; after that it is kept in
            // memory.
            if (!initialized) {
                DbModel model = db
                        .selector(MessageInfo.class)
                        .select("count(id) as teamcount")
                        .where("type", "=", MsgType.TEAM.toString())
                        .findFirst();

                if (model != null) {
                    teamCount = model.getInt("teamcount");
                } else {
                    teamCount = 0;
                }
                initialized = true;
            }

            teamCount += 1;
            // At 15 the unread messages among the oldest half are counted, for example 7 of 15, so
            // the unread totals can be lowered to match.
            if (teamCount >= 15) {
                int halfCount = teamCount / 2;

                List<DbModel> models1 = db
                        .selector(MessageInfo.class)
                        .select("isReaded")
                        .where("type", "=", MsgType.TEAM.toString())
                        .orderBy("time")
                        .limit(halfCount)
                        .offset(0)
                        .findAll();
                int subtractNum = 0;
                for (DbModel model : models1) {
                    int isReaded = model.getInt("isReaded");
                    if (isReaded == 0) {
                        subtractNum += 1;
                    }
                }

                // The delete removes a fixed 8 of the oldest rows, while the count and the unread
                // totals are adjusted by halfCount and by the unread messages among those
                // halfCount rows.
                db.executeUpdateDelete("delete from messageInfo where id in (select id from messageInfo where type = '5' order by time limit 8)");
                msgStack.setUnreadSum(msgStack.getUnreadSum() - subtractNum);

                LinkedList<MsgUnreadAndNews> lls = msgStack.getLls();
                if (!lls.isEmpty()) for (int i = 0; i < lls.size(); i++) {
                    MsgUnreadAndNews mn = lls.get(i);
                    // Only the first group whose id matches the message's tid is adjusted.
                    if (mn.getGid().equals(info.getTid())) {
                        mn.setUnreadCount(mn.getUnreadCount() - subtractNum);
                        break;
                    }
                }
                teamCount = teamCount - halfCount;
            }
        } catch (DbException e1) {
            e1.printStackTrace();
        }
    }
}
