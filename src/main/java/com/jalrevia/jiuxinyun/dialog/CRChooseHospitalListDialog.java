/*
 * Shows hospital names in a titleless list dialog built from the hospital beans passed in.
 */
package com.jalrevia.jiuxinyun.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jalrevia.jiuxinyun.Beans.UserConsultationHospitalListBean;
import com.jalrevia.jiuxinyun.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 检查预约医院列表
 */
public class CRChooseHospitalListDialog extends Dialog {

    public CRChooseHospitalListDialog(Context context, List<UserConsultationHospitalListBean.ResultMapBean.HospitalListBean> list) {
        super(context);
        // requestWindowFeature has to come before setContentView, otherwise Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_list);
        List<String> names = new ArrayList<>();
        // The names are copied in list order so the ArrayAdapter shows plain strings. An empty
        // list gives an empty dialog, and this class gives no way to react to a tapped row.
        for (int i = 0; i < list.size(); i++) {
            names.add(list.get(i).getName());
        }
        ((ListView) findViewById(R.id.lv_list)).setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, names));
    }
}
