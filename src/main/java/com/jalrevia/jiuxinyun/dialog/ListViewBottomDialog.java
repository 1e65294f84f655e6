/*
 * Shows a title-less list dialog pinned to the bottom of the window. Each row shows one string. A
 * tap reports the row's position to the optional listener and then always dismisses the dialog.
 */
package com.jalrevia.jiuxinyun.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jalrevia.jiuxinyun.R;

import java.util.List;

/**
 * 底部列表对话框，点击一项后回调并关闭
 */
public class ListViewBottomDialog extends Dialog {

    public ListViewBottomDialog(Context context, List<String> list, final OnItemClickListener listener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_list);
        // Gravity is set after setContentView, once the window has its content, so the list sits
        // at the screen's bottom edge.
        getWindow().setGravity(Gravity.BOTTOM);
        ListView listView = (ListView) findViewById(R.id.lv_list);
        listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, list));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
                // Runs even when no listener was given, so any tap closes the dialog.
                dismiss();
            }
        });
    }

    /**
     * The position is the row's index in the list passed to the constructor. For example, tapping
     * the second row reports 1.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
