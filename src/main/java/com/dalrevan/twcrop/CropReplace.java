package com.dalrevan.twcrop;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.widget.Toast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

// Replace the internal crop tool from "Gallery" with a custom one
public class CropReplace extends Activity {
    /**
     * These defaults match the ones passed to prefs.getBoolean in loadSettings, so they apply
     * until loadSettings runs.
     */
    private boolean checkStatusBar = true;          // Subtract Status Bar
    private boolean wallpaperScrolling = false;     // Wallpaper Scrolling: true = Crop wallpapers for scrolling
    private boolean freeLockScreenCrop = false;     // Whatever dimensions the lock screen ratio is OK
    private Intent cropImage;                       // "Crop Image" Intent. Same arguments as the original call
    private Bitmap resultBmp;                       // The resulting bitmap after CropImage has finished
    private Uri resultBmpUri;                       // URI of resulting bitmap
    /**
     * Static, so the flags read in onCreate survive into onActivityResult even if the activity
     * instance is recreated within the same process.
     */
    private static boolean setAsWallpaper;          // Output: Set as Wallpaper
    private static boolean setAsLockscreen;         // Output: Set as Lockscreen
    private static boolean setAsBothscreen;         // Output: Set as Lockscreen and Wallpaper
    private static Desktop desktop;                 // Helper class for desktop measures
    private static final String urlLs = "/data/data/com.sec.android.gallery3d/lockscreen_wallpaper.jpg";    // Lockscreen original
    private static final String urlLsRipple = "/data/data/com.sec.android.gallery3d/lockscreen_wallpaper_ripple.jpg";   // Lockscreen ripple image
    private static final String SET_AS_WALLPAPER = "set-as-wallpaper";                   // Custom extra for cropImage Intent
    private static final String SET_AS_LOCKSCREEN = "set-as-lockscreen";
    private static final String SET_AS_BOTHSCREEN = "set-as-bothscreen";

    /**
     * While true, onCreate does nothing past super, so a recreated instance does not launch a
     * second crop; it is set only once a crop result is awaited, and onActivityResult clears it.
     */
    public static boolean started = false;          // If the application has started the crop activity and not finished yet

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (!started) {
            // Get the Intent from the source activity ("Gallery")
            Intent i = getIntent();
            // No image to crop, so there is nothing to do.
            if (i.getData() == null) {
                finish();
            } else {

                // Check if the data URI is OK.
                Uri iuri = i.getData();
                // Uris that are not content: are decoded first so the path can match the
                // MediaStore DATA column in getContentUri.
                if (!iuri.toString().startsWith("content:")) {
                    // This must be a "file:///..." (or similar) URI. We need a
                    //  "content://..." one.
                    iuri = getContentUri(Uri.decode(iuri.toString()));
                    if (iuri == null) {
                        say("Content " + i.getDataString() + " not found.");
                        finish();
                        return;
                    }
                }

                // Load configuration
                loadSettings();

                // Set theme for the activity
                this.setTheme(android.R.style.Theme_DeviceDefault);

                // Set content
                setContentView(R.layout.lays);

                // Copy all arguments
                Bundle e = i.getExtras();

                // Activity helper class instance
                desktop = new Desktop(this);

                // Build the intent for the default "CropImage"
                cropImage = new Intent();
                if (e != null)
                    cropImage.putExtras(e);
                // The Samsung gallery's crop activity is tried first and the stock gallery is the
                // fallback; the same extras go to either one.
                cropImage.setComponent(new ComponentName("com.sec.android.gallery3d", "com.sec.android.gallery3d.app.CropImage"));
                if (!isCallable(cropImage)) {
                    // second try with "com.android.gallery3d"
                    cropImage.setComponent(new ComponentName("com.android.gallery3d", "com.android.gallery3d.app.CropImage"));
                }
                if (!isCallable(cropImage)) {
                    say(R.string.ex_intent_fail);
                    finish();
                } else {
                    // Get arbitrary parameters
                    // The flags are read from the original intent i, so removing them from
                    // cropImage below does not lose them.
                    setAsWallpaper = i.getBooleanExtra(SET_AS_WALLPAPER, false);       // Wallpaper
                    setAsLockscreen = i.getBooleanExtra(SET_AS_LOCKSCREEN, false);     // Lock screen
                    setAsBothscreen = i.getBooleanExtra(SET_AS_BOTHSCREEN, false);     // Both

                    // Remove spotlight circle
                    cropImage.removeExtra("spotlightX");
                    cropImage.removeExtra("spotlightY");

                    // Remove output size and aspect ratio
                    // The caller's output size and aspect ratio are dropped so the crop tool
                    // imposes neither; the lock screen branch adds its own ratio back.
                    cropImage.removeExtra("outputX");
                    cropImage.removeExtra("outputY");
                    cropImage.removeExtra("aspectX");
                    cropImage.removeExtra("aspectY");

                    // Set the image to crop
                    cropImage.setDataAndType(iuri, "image/*");

                    try {
                        // With the set-as flags removed, the crop tool only crops and returns a
                        // result, and onActivityResult applies it.
                        if (setAsWallpaper || setAsBothscreen) {
                            // Wallpaper/both: we will handle the result ourselves
                            cropImage.removeExtra(SET_AS_WALLPAPER);
                            cropImage.removeExtra(SET_AS_BOTHSCREEN);

                            startActivityForResult(cropImage, 0);
                            started = true;
                        } else if (setAsLockscreen) {
                            // Lock screen
                            // Set the ratio to the screen's width:height
                            if (!freeLockScreenCrop) {
                                // Ratio is screen width to the height below the status bar, or to
                                // the full height. Example: 720 by 1230 with a 50 px bar, or 720
                                // by 1280.
                                cropImage.putExtra("aspectX", desktop.width);
                                if (checkStatusBar)
                                    cropImage.putExtra("aspectY", desktop.height);
                                else
                                    cropImage.putExtra("aspectY", desktop.screenHeight);
                            }

                            // Test if the lock screen image is writable
                            File f = new File(urlLs);

                            // The lock screen is set here only if the gallery's lock screen file
                            // is writable. Otherwise the extra stays and the gallery sets it
                            // itself.
                            if (f.canWrite()) {
                                // Can redirect to local Activity
                                cropImage.removeExtra(SET_AS_LOCKSCREEN);

                                startActivityForResult(cropImage, 0);
                                started = true;
                            } else {
                                // Don't redirect, let Gallery handle it
                                startActivity(cropImage);
                                // No result comes back to this activity on this path, so it ends
                                // right after handing off.
                                finish();
                            }
                        } else {
                            say("No \"set as wallpaper\" option selected.");
                            finish();
                        }
                    } catch (ActivityNotFoundException exc) {
                        // Something's wrong with the "CropImage" activity
                        say(R.string.ex_intent_fail);
                        finish();
                    }
                }
            }
        }
    }

    // Set the resulting assembled bitmap as home screen wallpaper
    private void setHomeScreen(Bitmap bmp, boolean fullHeight, boolean excStatusBar) {
        try {
            WallpaperManager wpm = WallpaperManager.getInstance(getApplicationContext());

            // The full-height layout is used when scrolling is off, or for any bitmap that is not
            // taller than it is wide.
            if (fullHeight || bmp.getHeight() <= bmp.getWidth()) {
                // Crop full height
                float sarDesktop, sarBmp;       // Screen aspect ratio: desktop and wallpaper
                // Mirror the behaviour from CropImage
                if (!excStatusBar) {
                    // Example: with a 720 by 1280 screen and a 50 px bar, this is 0.5625, or 720 /
                    // 1230 = 0.585 when the bar is excluded.
                    sarDesktop = (float) desktop.width / desktop.screenHeight;
                } else {
                    sarDesktop = (float) desktop.width / desktop.height;
                }

                sarBmp = (float) bmp.getWidth() / bmp.getHeight();

                float top = 0;
                int intermediateHeight;
                // The bitmap is wider than the screen ratio, so its height fills the canvas.
                if (sarDesktop < sarBmp) {
                    // Keep height
                    intermediateHeight = bmp.getHeight();

                    // Both results use integer division. Example: a 1000 px bitmap with 1280 /
                    // 1230 gives height 1040 and top 1000 * 50 / 1280 = 39.
                    if (excStatusBar) {
                        // Modify width and top (status bar)
                        intermediateHeight = bmp.getHeight() * desktop.screenHeight / desktop.height;
                        top = bmp.getHeight() * desktop.statusBarHeight / desktop.screenHeight;
                    }
                } else {
                    // Keep width
                    intermediateHeight = Math.round(bmp.getWidth() / sarDesktop);
                    // This centres vertically. Example: 500x1000 at 0.5625 gives height 889 and
                    // top round(444.5 - 500) = -55, so the top and bottom are cut.
                    top = Math.round((intermediateHeight / 2.0f) - (bmp.getHeight() / 2.0f));
                }

                // Modify output to match desktop aspect ratio or below screen ratios
                sarDesktop = (float) wpm.getDesiredMinimumWidth() / wpm.getDesiredMinimumHeight();
                // Example: a desired 1440x1280 gives 1.125. A bitmap ratio of 1.0 keeps 1.125,
                // 1.15 is used as is, and 1.5 is clamped to 1.2.
                if (sarBmp > sarDesktop && sarBmp <= 1.2f) {
                    sarDesktop = sarBmp;
                } else if (sarBmp > 1.2f) {
                    sarDesktop = 1.2f;
                }

                // RGB_565 has no alpha channel, so the wallpaper is stored opaque.
                Bitmap wallpaper = Bitmap.createBitmap(Math.round(intermediateHeight * sarDesktop), intermediateHeight, Bitmap.Config.RGB_565);
                Canvas canvas = new Canvas(wallpaper);

                // Center horizontally
                float left = Math.round((intermediateHeight * sarDesktop / 2.0f) - (bmp.getWidth() / 2.0f));
                // left is negative when the bitmap is wider than the canvas, which cuts both sides
                // equally.
                canvas.drawBitmap(bmp, left, top, null);

                // Assign the wallpaper with the minimum allowed height: scale it
                wallpaper = Bitmap.createScaledBitmap(wallpaper, Math.round(wpm.getDesiredMinimumHeight() * sarDesktop), wpm.getDesiredMinimumHeight(), true);
                // A failed set only shows a toast; onActivityResult still finishes afterwards.
                try {
                    wpm.setBitmap(wallpaper);
                } catch (IOException e) {
                    say(R.string.ex_set_wallpaper);
                }
            } else {
                // Scrolling and height > width: resize directly to the screen height
                int w = bmp.getWidth() * desktop.screenHeight / bmp.getHeight();

                // Scrolling with a portrait bitmap: it is scaled straight to the screen with no
                // canvas or offsets.
                Bitmap aux = Bitmap.createScaledBitmap(bmp, w, desktop.screenHeight, true);

                try {
                    wpm.setBitmap(aux);
                } catch (IOException e) {
                    say(R.string.ex_set_wallpaper);
                }
            }
        } catch (OutOfMemoryError e) {
            // Big bitmaps can exhaust memory here; deleteImg removes the temporary crop result and
            // finishes the activity.
            say(R.string.ex_out_of_memory);
            deleteImg(resultBmpUri);
        }
    }

    // Load configuration options
    private void loadSettings() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);

        checkStatusBar = prefs.getBoolean(getString(R.string.cfg_statusbar), true);                 // Correct the status bar
        wallpaperScrolling = prefs.getBoolean(getString(R.string.cfg_scrolling), false);            // Scrolling wallpaper
        freeLockScreenCrop = prefs.getBoolean(getString(R.string.cfg_freelockscreen), false);       // Free lock screen crop
    }

    // Set the lock screen
    private void setLockScreen(Bitmap bmp) {
        // If the original cannot be saved, the ripple image is not attempted.
        try {
            // Save the lockscreen original
            saveBitmap(bmp, urlLs);
        } catch (FileNotFoundException e) {
            say(R.string.ex_set_wallpaper);

            return;
        }

        // Resize output and paint the ripple image.
        // The result is a square bitmap with the content horizontally centered

        // Get a new full-size bitmap (h, h)
        int height = bmp.getHeight();

        // Put the resulting image content here
        Bitmap img = Bitmap.createBitmap(height, height, Bitmap.Config.RGB_565);

        Canvas cv = new Canvas(img);
        // Integer division happens before the float conversion. Example: 720x1280 gives a 1280
        // square with left 640 - 360 = 280; a wider bitmap gives a negative left.
        float left = img.getWidth() / 2 - bmp.getWidth() / 2;
        cv.drawBitmap(bmp, left, 0, null);

        try {
            // Save the ripple image
            saveBitmap(img, urlLsRipple);
        } catch (FileNotFoundException e) {
            say(R.string.ex_ripple_fail);
        }
    }

    // Take a bitmap and save it to a file
    private void saveBitmap(Bitmap bmp, String path) throws FileNotFoundException {
        FileOutputStream fos = null;

        try {
            // Only the FileNotFoundException from opening the file reaches the caller; close
            // errors are ignored.
            fos = new FileOutputStream(path);

            // Quality 100 keeps the JPEG as close to the crop result as the format allows.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        } finally {
            try {
                if (null != fos)
                    fos.close();
            } catch (IOException exc) {
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cleared before anything else, so a cancelled or failed crop still lets a later onCreate
        // start again.
        started = false;
        super.onActivityResult(requestCode, resultCode, data);

        // Both startActivityForResult calls use request code 0. A null data, as on cancel, just
        // finishes.
        if (requestCode == 0 && data != null) {
            // Update the result...
            resultBmpUri = data.getData();

            // Sanity-check
            if (resultBmpUri == null) {
                // Return URL is invalid -> would crash when calling "getBitmap"...
                say(R.string.er_crop_result_null);
                finish();
            } else {
                // Load the result as bitmap
                ContentResolver cres = getContentResolver();
                try {
                    resultBmp = MediaStore.Images.Media.getBitmap(cres, resultBmpUri);
                } catch (FileNotFoundException e) {
                    say(R.string.ex_crop_result_not_found);
                    resultBmp = null;
                } catch (IOException e) {
                    say(R.string.ex_crop_result_io);
                    resultBmp = null;
                }

                if (resultBmp != null) {
                    // The lock screen is written first, so it is still set even if the home screen
                    // step runs out of memory.
                    if (setAsLockscreen || setAsBothscreen)
                        setLockScreen(resultBmp);

                    if (setAsWallpaper || setAsBothscreen) {
                        if (wallpaperScrolling)
                            setHomeScreen(resultBmp, false, checkStatusBar);
                        else
                            setHomeScreen(resultBmp, true, checkStatusBar);
                    }
                }

                finish();
            }
        } else {
            finish();
        }
    }

    // Delete an image by "content://..." URI
    private void deleteImg(Uri url) {
        if (url != null) {
            ContentResolver cres = getContentResolver();

            // The file behind the Uri is deleted through its DATA path, and only the first row is
            // used.
            Cursor cu = cres.query(url, new String[]{MediaStore.Images.Media.DATA}, null, null, null);

            if (cu != null && cu.getCount() > 0) {
                cu.moveToNext();
                String path = cu.getString(0);

                File f = new File(path);

                f.delete();
            }
            if (cu != null)
                cu.close();

            // The MediaStore row is removed whether or not a file path was found.
            cres.delete(url, null, null);

            // Any deletion ends the activity, including the one from the out-of-memory path.
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // The temporary crop result is removed when the activity goes away; nothing happens if no
        // result arrived.
        deleteImg(resultBmpUri);

        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration cfg) {
        super.onConfigurationChanged(cfg);
    }

    // Get the "content:" URI for a "file:///" URI
    private Uri getContentUri(String url) {
        Uri ret = null;

        if (url.startsWith("file://")) {
            String path = url.substring(7);

            ContentResolver cres = getContentResolver();

            Cursor cu = cres.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + " = ?", new String[]{path}, null);

            if (cu != null && cu.getCount() > 0) {
                cu.moveToNext();

                ret = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cu.getString(0));
            }
            if (cu != null)
                cu.close();
        }

        return ret;
    }

    // The next three functions are helper methods to display a Toast or check for existence of intents
    private boolean isCallable(Intent intent) {
        // MATCH_DEFAULT_ONLY keeps only activities that accept the default category, as
        // startActivity needs.
        List<ResolveInfo> list = getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

        return list.size() > 0;
    }

    private void say(int res) {
        say(getString(res));
    }

    private void say(String s) {
        Toast.makeText(this, s, Toast.LENGTH_LONG).show();
    }

    // Helper class for display information
    class Desktop {
        public int width;
        public int height;
        public int screenHeight;
        public int statusBarHeight;
        private DisplayMetrics display = CropReplace.this.getResources().getDisplayMetrics();

        public Desktop(Context ctx) {
            // Dimensions are normalised to portrait: width is always the shorter side and
            // screenHeight the longer one.
            if (display.heightPixels > display.widthPixels) {
                screenHeight = display.heightPixels;
                width = display.widthPixels;
            } else {
                // Landscape, swap dimensions
                screenHeight = display.widthPixels;
                width = display.heightPixels;
            }


            height = getDesktopHeight();
        }

        private int getDesktopHeight() {
            // This fills statusBarHeight as a side effect and must run after screenHeight is set.
            // If the resource is missing, height equals screenHeight.
            statusBarHeight = 0;
            // Read the system status bar height dimension
            int resourceId = CropReplace.this.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = CropReplace.this.getResources().getDimensionPixelSize(resourceId);
            }

            return screenHeight - statusBarHeight;
        }
    }
}
