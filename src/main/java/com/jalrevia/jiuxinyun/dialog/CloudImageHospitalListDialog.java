/*
 * Lists cloud imaging hospital beans in a titleless dialog.
 */
package com.jalrevia.jiuxinyun.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jalrevia.jiuxinyun.Beans.CloudImageHospitalBean;
import com.jalrevia.jiuxinyun.R;

import java.util.List;

/**
 * 云影像医院列表
 */
public class CloudImageHospitalListDialog extends Dialog {

    public CloudImageHospitalListDialog(Context context, List<CloudImageHospitalBean> list) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // After this layout is set, the list gets an ArrayAdapter of the beans themselves, so each
        // row shows the bean's toString text.
        setContentView(R.layout.dialog_list);
        ((ListView) findViewById(R.id.lv_list)).setAdapter(new ArrayAdapter<CloudImageHospitalBean>(context, android.R.layout.simple_list_item_1, list));
    }
}
