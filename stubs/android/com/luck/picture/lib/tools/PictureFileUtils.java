// Stand-in for PictureSelector v2's com.luck.picture.lib.tools.PictureFileUtils (no usable build is
// served): the picture cache dir (the app's external Pictures files dir, or its cache dir when there is
// no external storage) that picked pictures are copied into, and clearing it.
package com.luck.picture.lib.tools;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class PictureFileUtils {

    public static File getCacheDir(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) dir = new File(context.getCacheDir(), "picture_cache");
        dir.mkdirs();
        return dir;
    }

    /** Deletes every file in the picture cache dir. */
    public static void deleteCacheDirFile(Context context) {
        File[] files = getCacheDir(context).listFiles();
        if (files == null) return;
        for (File file : files) {
            if (file.isFile()) file.delete();
        }
    }
}
