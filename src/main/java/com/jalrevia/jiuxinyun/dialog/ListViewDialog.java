/*
 * Shows a title-less dialog listing the given strings as plain rows. It sets no tap handler, so
 * callers wanting a choice attach their own listener to lv_list.
 */
package com.jalrevia.jiuxinyun.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jalrevia.jiuxinyun.R;

import java.util.List;

/**
 * 列表对话框
 */
public class ListViewDialog extends Dialog {

    public ListViewDialog(Context context, List<String> list) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_list);
        ((ListView) findViewById(R.id.lv_list)).setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, list));
    }
}
