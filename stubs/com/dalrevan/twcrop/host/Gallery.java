// Stand-in for the gallery app, and the start. It installs the gallery's crop activity and its
// lock-screen folder, registers pictures in MediaStore, sends its "set as" crop intent and answers
// the crop as the gallery does: the picture cut, centred, to the asked aspect ratio and handed back
// as a new MediaStore entry. As the start it runs one crop request through CropReplace:
//   mvn -q test -Dtest=Gallery -Dpicture=photo.jpg -Dset=wallpaper|lockscreen|both
package com.dalrevan.twcrop.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.DisplayMetrics;

import com.dalrevan.twcrop.CropReplace;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class Gallery {
    public static final ComponentName CROP_IMAGE = new ComponentName("com.sec.android.gallery3d", "com.sec.android.gallery3d.app.CropImage");
    public static final File LOCK_SCREEN = new File("/data/data/com.sec.android.gallery3d/lockscreen_wallpaper.jpg");
    public static final File LOCK_SCREEN_RIPPLE = new File(LOCK_SCREEN.getParent(), "lockscreen_wallpaper_ripple.jpg");

    // Installs the crop activity, MediaStore and the lock-screen folder with an empty lock-screen file.
    public static void install() throws IOException, IntentFilter.MalformedMimeTypeException {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addActivityIfNotPresent(CROP_IMAGE);
        IntentFilter filter = new IntentFilter("com.android.camera.action.CROP");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("image/*");
        pm.addIntentFilterForActivity(CROP_IMAGE, filter);
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        LOCK_SCREEN.getParentFile().mkdirs();
        new FileOutputStream(LOCK_SCREEN).close();
        LOCK_SCREEN_RIPPLE.delete();
    }

    public static Uri register(File picture) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, picture.getAbsolutePath());
        return resolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    // The "set as" crop intent, screen being wallpaper, lockscreen or both(screen): output size and aspect
    // ratio are the desired wallpaper's, the spotlight the screen's part of it.
    public static Intent setAs(Uri picture, String screen) {
        WallpaperManager wpm = WallpaperManager.getInstance(RuntimeEnvironment.getApplication());
        int w = wpm.getDesiredMinimumWidth(), h = wpm.getDesiredMinimumHeight();
        DisplayMetrics d = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
        return new Intent("com.android.camera.action.CROP").setDataAndType(picture, "image/*")
                .putExtra("set-as-" + screen.replaceAll("^both$", "bothscreen"), true)
                .putExtra("outputX", w).putExtra("outputY", h).putExtra("aspectX", w).putExtra("aspectY", h)
                .putExtra("spotlightX", (float) d.widthPixels / w).putExtra("spotlightY", (float) d.heightPixels / h);
    }

    // Answers the crop that the activity started for a result and returns the result's URI, or
    // null if none waits.
    public static Uri crop(Activity activity) throws IOException {
        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult request = shadow.getNextStartedActivityForResult();
        if (request == null)
            return null;
        Bitmap picture = MediaStore.Images.Media.getBitmap(resolver(), request.intent.getData());
        int w = picture.getWidth(), h = picture.getHeight();
        int aspectX = request.intent.getIntExtra("aspectX", 0), aspectY = request.intent.getIntExtra("aspectY", 0);
        if (aspectX > 0 && aspectY > 0) {
            if (w * aspectY > h * aspectX)
                w = Math.round((float) h * aspectX / aspectY);
            else
                h = Math.round((float) w * aspectY / aspectX);
        }
        Bitmap cut = Bitmap.createBitmap(picture, (picture.getWidth() - w) / 2, (picture.getHeight() - h) / 2, w, h);
        File result = File.createTempFile("crop", ".png");
        try (FileOutputStream out = new FileOutputStream(result)) {
            cut.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Uri uri = register(result);
        shadow.receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(uri));
        return uri;
    }

    // The home-screen wallpaper that was set, or null.
    public static Bitmap wallpaper() {
        return shadowOf(WallpaperManager.getInstance(RuntimeEnvironment.getApplication())).getBitmap(WallpaperManager.FLAG_SYSTEM);
    }

    public static Bitmap read(File picture) throws IOException {
        try (FileInputStream in = new FileInputStream(picture)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    private static ContentResolver resolver() {
        return RuntimeEnvironment.getApplication().getContentResolver();
    }

    @Test
    public void start() throws Exception {
        String picture = System.getProperty("picture");
        if (picture == null)
            throw new IllegalArgumentException("Give the picture: -Dpicture=FILE");
        install();
        Intent request = setAs(register(new File(picture)), System.getProperty("set", "wallpaper"));
        ActivityController<CropReplace> controller = Robolectric.buildActivity(CropReplace.class, request).setup();
        crop(controller.get());
        controller.pause().stop().destroy();

        Bitmap wallpaper = wallpaper();
        if (wallpaper != null) {
            File png = new File("target/wallpaper.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                wallpaper.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Home-screen wallpaper: " + wallpaper.getWidth() + " x " + wallpaper.getHeight() + " in " + png);
        }
        for (File f : new File[]{LOCK_SCREEN, LOCK_SCREEN_RIPPLE}) {
            Bitmap lockScreen = f.exists() ? read(f) : null;
            if (lockScreen != null)
                System.out.println("Lock screen: " + lockScreen.getWidth() + " x " + lockScreen.getHeight() + " in " + f);
        }
        if (ShadowToast.getTextOfLatestToast() != null)
            System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
    }
}
