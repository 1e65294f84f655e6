// Stand-in replacement for PictureSelector v2's com.luck.picture.lib.PictureSelector (no usable build is
// served), written from the app's callers: create(Activity).openGallery(..)...forResult(code) opens
// the system image picker (see PictureSelectionModel), and obtainMultipleResult(Intent) turns the
// picker's result into LocalMedia: the pictures passed to selectionMedia, then the picked ones (data Uri
// or ClipData, or the camera picture), at most maxSelectNum. A file:// Uri gives its path; a content
// Uri is copied into the picture cache dir (PictureFileUtils) so callers get a real file, and if that
// fails its Uri string is the path.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.PictureFileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PictureSelector {
    // what the last forResult asked for; read back by obtainMultipleResult
    static Context appContext;
    static List<LocalMedia> selected = new ArrayList<>();
    static int maxSelectNum = 9;
    static Uri cameraUri;

    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /** Only images are offered (PictureMimeType.ofImage()). */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity);
    }

    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<Uri> uris = new ArrayList<>();
        if (data != null && data.getClipData() != null) {
            for (int i = 0; i < data.getClipData().getItemCount(); i++) uris.add(data.getClipData().getItemAt(i).getUri());
        } else if (data != null && data.getData() != null) {
            uris.add(data.getData());
        } else if (cameraUri != null) {
            uris.add(cameraUri);
        }
        if (cameraUri != null && !uris.contains(cameraUri)) {
            appContext.getContentResolver().delete(cameraUri, null, null); // camera not used: drop its empty entry
        }
        cameraUri = null;
        List<LocalMedia> result = new ArrayList<>(selected);
        for (int i = 0; i < uris.size() && result.size() < maxSelectNum; i++) {
            result.add(new LocalMedia(toPath(uris.get(i), i)));
        }
        return result;
    }

    private static String toPath(Uri uri, int index) {
        if ("file".equals(uri.getScheme())) return uri.getPath();
        File out = null;
        try {
            ContentResolver resolver = appContext.getContentResolver();
            String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(resolver.getType(uri));
            out = new File(PictureFileUtils.getCacheDir(appContext),
                    "IMG_" + System.currentTimeMillis() + "_" + index + "." + (ext != null ? ext : "jpg"));
            try (InputStream in = resolver.openInputStream(uri); OutputStream os = new FileOutputStream(out)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) os.write(buffer, 0, n);
            }
            return out.getPath();
        } catch (IOException | RuntimeException e) {
            if (out != null) out.delete();
            return uri.toString();
        }
    }
}
