/*
 * Covers the Me tab's header and changing the head image through the album picker. The upload test
 * picks a generated noisy PNG through a fake MediaStore provider (Gallery). It then checks that
 * the URL stored in preferences equals the backend user's headImage, that the file served at that
 * URL is smaller than the original, and that the portrait shows a full-size bitmap. The second
 * test gives the provider a null file path and expects a failure toast and a closed picker dialog.
 * Gallery.path is static state shared by the test and the provider, so it is set before the
 * provider is created and before the result is delivered.
 */
package com.jalrevia.jiuxinyun;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.jalrevia.jiuxinyun.Activity.HomeActivity;
import com.jalrevia.jiuxinyun.Utils.SPutils;
import com.makeramen.roundedimageview.RoundedDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.Random;

import static com.jalrevia.jiuxinyun.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyProfileTest extends AppTest {
    /** Seeded user 53, used only here: its head image is replaced. */
    private static final String PHONE = "13900000053";

    @Test
    public void headerShowsMeAndANewHeadImageIsCompressedUploadedShownAndStored() throws Exception {
        HomeActivity home = TestSupport.signIn(PHONE, "123456");
        View me = meTab(home);
        assertEquals("吴敏", ((TextView) me.findViewById(R.id.tv_userName)).getText().toString());
        assertEquals(PHONE, ((TextView) me.findViewById(R.id.tv_userPhone)).getText().toString());

        ImageView portrait = me.findViewById(R.id.iv_portrait);
        // Before any pick, the portrait shows a placeholder bitmap that is narrower than the view
        // itself.
        assertTrue(shown(portrait).getWidth() < portrait.getWidth());
        portrait.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_album).performClick();
        // Choosing the album starts an activity for result; its intent is captured so the test can
        // answer it.
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The picture lives under the app's external files directory in a DCIM folder, which
        // pictureInGallery creates.
        File photo = new File(home.getExternalFilesDir(null), "DCIM/head.png");
        long original = pictureInGallery(photo);
        Gallery.path = photo.getPath();
        // Registering Gallery under the MediaStore authority makes the app's query on the returned
        // Uri reach this provider.
        Robolectric.buildContentProvider(Gallery.class).create(MediaStore.AUTHORITY);
        // The result Uri is the pick intent's data with "1" appended; any id would do, because
        // Gallery answers every query with the same single row.
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(pick.getData(), "1")));

        // Compression and upload run asynchronously, so the test waits until the preferences hold
        // a non-empty head image URL.
        await(() -> !SPutils.queryUserHeadImage(home).isEmpty());
        String url = SPutils.queryUserHeadImage(home);
        // The stored URL must match the headImage of the backend user whose account is PHONE.
        assertEquals(url, TestSupport.backend().find(TestSupport.backend().users, "account", PHONE).get("headImage").getAsString());
        // The uploaded file is fetched back over HTTP, and its byte count is compared with the
        // size of the original PNG.
        try (InputStream in = new URL(url).openStream()) {
            assertTrue("uploads Luban's smaller picture", in.readAllBytes().length < original);
        }
        // Once the new picture loads, the bitmap's width equals the view's width, unlike the
        // smaller placeholder checked earlier.
        await(() -> shown(portrait).getWidth() == portrait.getWidth());
    }

    @Test
    public void aPickedPictureWithoutAFilePathGivesAMessage() throws Exception {
        // A different seeded user is used here; no upload succeeds, so user 53's image is only
        // changed by the other test.
        HomeActivity home = TestSupport.signIn("13800000001", "123456");
        meTab(home).findViewById(R.id.iv_portrait).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        picker.findViewById(R.id.tv_album).performClick();
        Intent pick = shadowOf(home).getNextStartedActivityForResult().intent;
        // A null path puts null in the cursor's DATA column, which the app cannot turn into a
        // file.
        Gallery.path = null;
        Robolectric.buildContentProvider(Gallery.class).create(MediaStore.AUTHORITY);
        shadowOf(home).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(pick.getData(), "1")));
        // The failure is reported with a toast right away, and the picker dialog is dismissed as
        // well.
        assertEquals("图片上传失败，请重试", TestSupport.toast());
        assertFalse(picker.isShowing());
    }

    /** The picture the avatar view shows (the layout's and Glide's placeholder are smaller than the view). */
    private static Bitmap shown(ImageView view) {
        // The cast assumes the avatar view holds a RoundedDrawable; getSourceBitmap gives the
        // bitmap before rounding.
        return ((RoundedDrawable) view.getDrawable()).getSourceBitmap();
    }

    /** The phone's gallery: every picture Uri leads to the one picture on disk. */
    public static class Gallery extends ContentProvider {
        /**
         * The field is static because Robolectric makes the provider instance itself; the test
         * sets it before each create.
         */
        static String path;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The Uri, projection, selection and order are all ignored: each query returns one row
            // whose only column, DATA, holds path.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // Returning true reports the provider as loaded; it needs no setup.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** A photo on disk larger than Luban's 100 KB threshold; returns its size. */
    private static long pictureInGallery(File file) throws Exception {
        // A 400 by 300 ARGB bitmap is filled with random opaque pixels, so PNG cannot shrink it
        // much; seeding Random with 1 gives the same file on every run.
        Bitmap bitmap = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        int[] pixels = new int[400 * 300];
        Random random = new Random(1);
        for (int i = 0; i < pixels.length; i++) {
            // The alpha is forced to 0xff and the random 24 bits supply the RGB, so every pixel is
            // opaque.
            pixels[i] = 0xff000000 | random.nextInt(0x1000000);
        }
        bitmap.setPixels(pixels, 0, 400, 0, 0, 400, 300);
        // mkdirs creates the DCIM folder, which FileOutputStream would not create itself.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The size on disk is returned so the test can compare it with the uploaded copy.
        return file.length();
    }

    /** Me tab, as the pager shows it once its header is filled. */
    private static View meTab(HomeActivity home) throws Exception {
        ((TabHost) home.findViewById(R.id.tabhost)).getTabWidget().getChildAt(2).performClick();
        // The header is filled after a request, so the test waits for a non-empty user name before
        // handing back the pager.
        View pager = home.findViewById(R.id.view_pager);
        await(() -> pager.findViewById(R.id.tv_userName) != null
                && ((TextView) pager.findViewById(R.id.tv_userName)).getText().length() > 0);
        return pager;
    }
}
