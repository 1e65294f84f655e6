/*
 * A titleless dialog with delete-chat and clear-history rows, each shown or hidden by its flag. A
 * tap calls the matching listener method and then dismisses the dialog.
 */
package com.jalrevia.jiuxinyun.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.jalrevia.jiuxinyun.R;

/**
 * 会话操作对话框：删除该聊天 / 清空聊天记录，按 isRemove / isClear 显示
 */
public class ConversationMessageDialog extends Dialog {

    public ConversationMessageDialog(Context context, final OnClickListener listener, boolean isRemove, boolean isClear) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_conversation_message);
        View remove = findViewById(R.id.tv_remove);
        View clear = findViewById(R.id.tv_clear);
        // GONE takes the row out of the layout, so a hidden action leaves no blank space.
        remove.setVisibility(isRemove ? View.VISIBLE : View.GONE);
        clear.setVisibility(isClear ? View.VISIBLE : View.GONE);
        remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener may be null. A tap then only closes the dialog.
                if (listener != null) {
                    listener.onRemove();
                }
                // dismiss runs after the callback, so the callback still runs while the dialog is
                // showing.
                dismiss();
            }
        });
        clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClear();
                }
                dismiss();
            }
        });
    }

    /**
     * Inside this class the name OnClickListener means this interface, which is why the row
     * handlers spell out View.OnClickListener.
     */
    public interface OnClickListener {
        void onRemove();

        void onClear();
    }
}
