/*
 * Receives start, result-file and failure events from PicCompressUtil's compression.
 */
package com.jalrevia.jiuxinyun.Utils;

import java.io.File;

public interface PicCompressCallBack {
    void onCompressStart();
    void onCompressSucc(File file);
    void onCompressFailed();
}
