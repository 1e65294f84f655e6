/*
 * A titleless dialog with camera, album and cancel rows. Cancel dismisses it, and the other two
 * rows take listeners from the caller.
 */
package com.jalrevia.jiuxinyun.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.jalrevia.jiuxinyun.R;

/**
 * 选择图片来源：拍照 / 相册 / 取消
 */
public class ChoosePicDialog extends Dialog {

    public ChoosePicDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_choose_pic);
        // Only the cancel row gets its own handler here, and it simply closes the dialog.
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Each call replaces any earlier listener on that row. The dialog is not dismissed, so the
     * caller's listener has to do that itself.
     */
    public void mySetCameraOnClick(View.OnClickListener listener) {
        findViewById(R.id.tv_camera).setOnClickListener(listener);
    }

    public void mySetAlbumOnClick(View.OnClickListener listener) {
        findViewById(R.id.tv_album).setOnClickListener(listener);
    }
}
