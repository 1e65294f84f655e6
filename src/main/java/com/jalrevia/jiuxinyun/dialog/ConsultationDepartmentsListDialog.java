/*
 * Shows department names in a titleless list dialog and hands row taps to a listener the caller
 * supplies.
 */
package com.jalrevia.jiuxinyun.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jalrevia.jiuxinyun.Beans.UserConsultationDepartmentListBean;
import com.jalrevia.jiuxinyun.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 会诊科室列表
 */
public class ConsultationDepartmentsListDialog extends Dialog {
    private ListView mListView;

    public ConsultationDepartmentsListDialog(Context context, List<UserConsultationDepartmentListBean.ResultMapBean.SectionListBean> list) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_list);
        // The names keep the order of the section list passed in, so a row's position matches that
        // bean's index. An empty list shows no rows.
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            names.add(list.get(i).getName());
        }
        mListView = (ListView) findViewById(R.id.lv_list);
        mListView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, names));
    }

    /**
     * This replaces any earlier listener. Tapping a row leaves the dialog open unless the listener
     * dismisses it.
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mListView.setOnItemClickListener(listener);
    }
}
