/*
 * Shows a dialog with no title that lists each review time of the given beans as plain text rows,
 * in list order. Nothing handles a tap on a row.
 */
package com.jalrevia.jiuxinyun.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jalrevia.jiuxinyun.Beans.DeviceDetailsBean;
import com.jalrevia.jiuxinyun.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 检查时间列表
 */
public class DeviceDeatilsInspectionTimeDialog extends Dialog {

    public DeviceDeatilsInspectionTimeDialog(Context context, List<DeviceDetailsBean.ResultMapBean.ReviewTimeListBean> list) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_list);
        List<String> names = new ArrayList<>();
        // Copies the times in order, so row i shows list.get(i). An empty list gives an empty
        // ListView.
        for (int i = 0; i < list.size(); i++) {
            names.add(list.get(i).getReviewTime());
        }
        ((ListView) findViewById(R.id.lv_list)).setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, names));
    }
}
