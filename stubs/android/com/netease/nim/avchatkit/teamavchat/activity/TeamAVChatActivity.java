// Stand-in for NetEase AVChatKit's (modified) com.netease.nim.avchatkit.teamavchat.activity.TeamAVChatActivity,
// the group video call screen of a team (opened from the team chat). It is a stand-in: no call is made;
// its title is the team id, and its "挂断" button pulls the
// consultation from the registered listener, hands it back as the screen's result ("eventBean") and
// closes the screen.
package com.netease.nim.avchatkit.teamavchat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import com.netease.nim.uikit.common.activity.UI;

public class TeamAVChatActivity extends UI {

    public static final String EXTRA_TEAM_ID = "teamId";

    /** 由会诊页面设置，返回当前会诊的信息 */
    public interface OnChangedListener {
        EventBean onChanged();
    }

    private static OnChangedListener onChangedListener;

    public static void setOnChangedListener(OnChangedListener listener) {
        onChangedListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getIntent().getStringExtra(EXTRA_TEAM_ID));
        Button hangUp = new Button(this);
        hangUp.setText("挂断");
        hangUp.setOnClickListener(v -> {
            if (onChangedListener != null) {
                setResult(RESULT_OK, new Intent().putExtra("eventBean", onChangedListener.onChanged()));
            }
            finish();
        });
        setContentView(hangUp);
    }
}
