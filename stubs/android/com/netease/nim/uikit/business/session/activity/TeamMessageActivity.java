// Stand-in for NetEase IM UIKit's (modified) com.netease.nim.uikit.business.session.activity.TeamMessageActivity,
// the team chat screen. It is a stand-in: no IM cloud, so it only shows the team id, the kit's "视频通话"
// entry to the team's group video call (TeamAVChatActivity), and a "会诊报告" button that pulls the
// consultation from the registered listener and opens ConsultationReportsActivity. The button shows only
// while the registered consultation is this team's, or names no team.
package com.netease.nim.uikit.business.session.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrevia.jiuxinyun.Activity.ConsultationReportsActivity;
import com.netease.nim.avchatkit.teamavchat.activity.TeamAVChatActivity;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nimlib.sdk.NimStandIn;

public class TeamMessageActivity extends UI {

    private static final String EXTRA_TID = "tid";

    /** 由会诊页面设置，返回当前会诊的信息 */
    public interface OnChangedListener {
        EventMsgBean onChanged();
    }

    private static OnChangedListener onChangedListener;

    private Button report;

    public static void setOnChangedListener(OnChangedListener listener) {
        onChangedListener = listener;
    }

    /**
     * 打开群 tid 的会话，并记为当前帐号的最近会话
     */
    public static void start(Context context, String tid) {
        NimStandIn.openTeamSession(tid);
        Intent intent = new Intent(context, TeamMessageActivity.class);
        intent.putExtra(EXTRA_TID, tid);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setText(getIntent().getStringExtra(EXTRA_TID));
        Button call = new Button(this);
        call.setText("视频通话");
        call.setOnClickListener(v -> startActivity(new Intent(this, TeamAVChatActivity.class)
                .putExtra(TeamAVChatActivity.EXTRA_TEAM_ID, getIntent().getStringExtra(EXTRA_TID))));
        report = new Button(this);
        report.setText("会诊报告");
        report.setOnClickListener(v -> {
            EventMsgBean bean = consultation();
            if (bean != null) {
                Intent intent = new Intent(this, ConsultationReportsActivity.class);
                intent.putExtra("flag", bean.getPacketFlag());
                intent.putExtra("eventMsgBean", bean);
                // flag 2 提交时读的是 ApplyId
                intent.putExtra("ApplyId", bean.getNumberId());
                startActivity(intent);
                finish();
            }
        });
        root.addView(title);
        root.addView(call);
        root.addView(report);
        setContentView(root);
    }

    @Override
    protected void onResume() {
        super.onResume();
        report.setVisibility(consultation() == null ? View.GONE : View.VISIBLE);
    }

    /**
     * 注册的会诊属于本群（或未指明群）时返回它，否则 null
     */
    private EventMsgBean consultation() {
        EventMsgBean bean = onChangedListener == null ? null : onChangedListener.onChanged();
        if (bean == null || bean.getTheamId() == null || bean.getTheamId().equals(getIntent().getStringExtra(EXTRA_TID))) {
            return bean;
        }
        return null;
    }
}
