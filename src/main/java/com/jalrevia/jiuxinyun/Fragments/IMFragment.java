/*
 * Builds the IM tab list from the IM service's recent contacts on each resume. teamIds and the
 * adapter's label list are filled in the same loop, so a row position also indexes teamIds for the
 * click handler.
 */
package com.jalrevia.jiuxinyun.Fragments;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalrevia.jiuxinyun.R;
import com.jalrevia.jiuxinyun.Utils.SessionHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.List;

/**
 * IM tab: the signed-in user's consultation team chats known to the IM service. A row opens its
 * team chat.
 */
public class IMFragment extends BaseFragment {

    private View view;
    private ListView mTeamList;
    private TextView mNoDataText;
    private List<String> teamIds = new ArrayList<>();

    @Override
    public View initView() {
        view = View.inflate(mActivity, R.layout.fragment_im, null);
        mTeamList = view.findViewById(R.id.lv_teamList);
        mNoDataText = view.findViewById(R.id.tv_noData);
        mTeamList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This is correct only while teamIds matches the adapter set in the last onResume.
                SessionHelper.startTeamSession(getActivity(), teamIds.get(position));
            }
        });
        return view;
    }

    /**
     * Reloaded on every resume, so a chat started elsewhere shows up on return to the home screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        // A blocking query that returns the list directly; a null result is handled below as
        // empty.
        List<RecentContact> contacts = NIMClient.getService(MsgService.class).queryRecentContactsBlock();
        // Cleared before refilling, so positions line up with the new labels instead of running on
        // after the old ids.
        teamIds.clear();
        List<String> names = new ArrayList<>();
        if (contacts != null) {
            for (RecentContact contact : contacts) {
                teamIds.add(contact.getContactId());
                // Each label is the fixed prefix plus the contact id; for example, id 1001 gives
                // "会诊群 1001".
                names.add("会诊群 " + contact.getContactId());
            }
        }
        mTeamList.setAdapter(new ArrayAdapter<>(mActivity, android.R.layout.simple_list_item_1, names));
        // An empty list shows the no-data text in place of the list.
        mNoDataText.setVisibility(teamIds.isEmpty() ? View.VISIBLE : View.GONE);
        mTeamList.setVisibility(teamIds.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
