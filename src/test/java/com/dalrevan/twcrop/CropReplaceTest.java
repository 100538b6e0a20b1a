/*
 * Robolectric tests that drive CropReplace with the gallery's "set as" crop intent from
 * Gallery.setAs, answer the crop it starts through Gallery.crop or answer, then check the
 * home-screen wallpaper, the two lock-screen files, toasts and whether the activity finishes.
 * setUp gives each test the crop activity, the MediaStore provider, an empty lock-screen file and
 * a 200 x 300 solid blue PNG registered in MediaStore. The crop must be answered after start,
 * because both answering helpers take the intent that onCreate queued for a result.
 */
package com.dalrevan.twcrop;

import static com.dalrevan.twcrop.host.Gallery.CROP_IMAGE;
import static com.dalrevan.twcrop.host.Gallery.LOCK_SCREEN;
import static com.dalrevan.twcrop.host.Gallery.LOCK_SCREEN_RIPPLE;
import static com.dalrevan.twcrop.host.Gallery.read;
import static com.dalrevan.twcrop.host.Gallery.wallpaper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.widget.ListView;

import com.dalrevan.twcrop.host.Gallery;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

// The display is Robolectric's 320 x 470 with a 24 px status bar; the wallpaper service asks for 640 x 470.
@RunWith(RobolectricTestRunner.class)
public class CropReplaceTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Kept as a file and as its content URI, so a test can send either form and compare the crop's
     * data with the URI.
     */
    private File picture;
    private Uri pictureUri;

    @Before
    public void setUp() throws Exception {
        // Must run before register, whose insert goes through the MediaStore provider installed
        // here; it also recreates the empty lock-screen file that some tests delete.
        Gallery.install();
        picture = folder.newFile("picture.png");
        // Portrait and solid blue, so the pixel checks below can tell the picture from black
        // padding.
        Bitmap bmp = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
        bmp.eraseColor(Color.BLUE);
        try (FileOutputStream out = new FileOutputStream(picture)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        pictureUri = Gallery.register(picture);
    }

    private static ActivityController<CropReplace> start(Intent request) {
        // setup carries the activity through create, start and resume, so the crop request is
        // already recorded when the test looks.
        return Robolectric.buildActivity(CropReplace.class, request).setup();
    }

    // Answers the crop that the activity waits for with the given result.
    private static void answer(ActivityController<CropReplace> controller, int resultCode, Intent data) {
        ShadowActivity activity = shadowOf(controller.get());
        // The request is taken off the queue here, so a later Gallery.crop on the same activity
        // finds nothing to answer.
        activity.receiveResult(activity.getNextStartedActivityForResult().intent, resultCode, data);
    }

    /**
     * The bounds are loose, so a pixel close to pure blue or pure black still passes.
     */
    private static boolean isBlue(int pixel) {
        return Color.blue(pixel) > 200 && Color.red(pixel) < 40 && Color.green(pixel) < 40;
    }

    private static boolean isBlack(int pixel) {
        return Color.red(pixel) < 40 && Color.green(pixel) < 40 && Color.blue(pixel) < 40;
    }

    @Test
    public void homeScreenIsFittedToTheDesktopRatio() throws IOException {
        ActivityController<CropReplace> controller = start(Gallery.setAs(pictureUri, "wallpaper"));
        // peek leaves the request queued for Gallery.crop below.
        Intent crop = shadowOf(controller.get()).peekNextStartedActivityForResult().intent;
        assertEquals(CROP_IMAGE, crop.getComponent());
        // With no aspect extras, Gallery.crop returns the whole 200 x 300 picture, so any fitting
        // is CropReplace's own work.
        for (String extra : new String[]{"spotlightX", "spotlightY", "outputX", "outputY", "aspectX", "aspectY", "set-as-wallpaper"})
            assertFalse(extra, crop.hasExtra(extra));

        Gallery.crop(controller.get());

        Bitmap wallpaper = wallpaper();
        // 640 x 470 is the desired size, not the 320 x 470 screen.
        assertEquals(640, wallpaper.getWidth());
        assertEquals(470, wallpaper.getHeight());
        assertTrue(isBlue(wallpaper.getPixel(320, 235)));
        // Black near both edges and blue in the centre mean the picture is centred in the
        // wallpaper with padding on both sides.
        assertTrue(isBlack(wallpaper.getPixel(5, 235)));
        assertTrue(isBlack(wallpaper.getPixel(635, 235)));
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void scrollingWallpaperScalesAPortraitCropToTheScreenHeight() throws IOException {
        // commit writes synchronously, so the setting is in place before CropReplace reads it.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putBoolean(RuntimeEnvironment.getApplication().getString(R.string.cfg_scrolling), true).commit();
        ActivityController<CropReplace> controller = start(Gallery.setAs(pictureUri, "wallpaper"));
        Gallery.crop(controller.get());

        Bitmap wallpaper = wallpaper();
        // 200 * 470 / 300 = 313 in integer division: the crop is scaled to the screen height and
        // kept at its own width, so pixel (0, 0) is picture, not padding.
        assertEquals(200 * 470 / 300, wallpaper.getWidth());
        assertEquals(470, wallpaper.getHeight());
        assertTrue(isBlue(wallpaper.getPixel(0, 0)));
    }

    @Test
    public void lockScreenGetsTheScreenRatioAndBothImages() throws IOException {
        ActivityController<CropReplace> controller = start(Gallery.setAs(pictureUri, "lockscreen"));
        Intent crop = shadowOf(controller.get()).peekNextStartedActivityForResult().intent;
        // 320 is the screen width and 446 is 470 minus the 24 px status bar.
        assertEquals(320, crop.getIntExtra("aspectX", 0));
        assertEquals(446, crop.getIntExtra("aspectY", 0));
        for (String extra : new String[]{"spotlightX", "spotlightY", "outputX", "outputY", "set-as-lockscreen"})
            assertFalse(extra, crop.hasExtra(extra));

        Gallery.crop(controller.get());

        Bitmap original = read(LOCK_SCREEN);
        assertEquals(200, original.getWidth());
        // Gallery.crop trims 200 x 300 to 320:446: 200 * 446 = 89200 is below 300 * 320 = 96000,
        // so the height becomes round(200 * 446 / 320) = round(278.75) = 279.
        assertEquals(279, original.getHeight());
        Bitmap ripple = read(LOCK_SCREEN_RIPPLE);
        assertEquals(279, ripple.getWidth());
        assertEquals(279, ripple.getHeight());
        // 139 - 100 = 39 black columns on the left, the picture, then black again.
        assertTrue(isBlack(ripple.getPixel(30, 140)));
        // The 200 wide picture is centred in 279 columns and covers columns 39 to 238, so 45 and
        // 233 fall inside it and 245 falls outside.
        assertTrue(isBlue(ripple.getPixel(45, 140)));
        assertTrue(isBlue(ripple.getPixel(233, 140)));
        assertTrue(isBlack(ripple.getPixel(245, 140)));
        // A lock-screen request leaves the home-screen wallpaper unset.
        assertNull(wallpaper());
    }

    @Test
    public void tickingFreeLockScreenCropOnTheSettingsScreenDropsTheRatio() {
        Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
        Preference free = settings.findPreference(settings.getString(R.string.cfg_freelockscreen));
        ListView list = settings.getListView();
        // Clicking the row in the preference list acts as a tap on it, which stores the setting
        // where CropReplace reads it.
        for (int i = 0; i < list.getCount(); i++)
            if (list.getItemAtPosition(i) == free)
                list.performItemClick(null, i, i);

        ActivityController<CropReplace> controller = start(Gallery.setAs(pictureUri, "lockscreen"));
        Intent crop = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
        assertFalse(crop.hasExtra("aspectX"));
        assertFalse(crop.hasExtra("aspectY"));
        // Answers the pending crop so that no request is left waiting.
        shadowOf(controller.get()).receiveResult(crop, Activity.RESULT_CANCELED, null);
    }

    @Test
    public void lockScreenIsHandedToTheGalleryWhenItsFileIsNotWritable() {
        // With the lock-screen file gone, CropReplace cannot write it and hands the whole job to
        // the gallery.
        assertTrue(LOCK_SCREEN.delete());
        ActivityController<CropReplace> controller = start(Gallery.setAs(pictureUri, "lockscreen"));
        ShadowActivity activity = shadowOf(controller.get());

        ShadowActivity.IntentForResult started = activity.getNextStartedActivityForResult();
        // A request code of -1 means the gallery returns no result, so CropReplace can finish at
        // once.
        assertEquals(-1, started.requestCode);
        Intent crop = started.intent;
        assertEquals(CROP_IMAGE, crop.getComponent());
        // The forwarded intent keeps the set-as flag and the screen ratio, so the gallery sets the
        // lock screen itself.
        assertTrue(crop.getBooleanExtra("set-as-lockscreen", false));
        assertEquals(320, crop.getIntExtra("aspectX", 0));
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void aNewRequestStartsTheCropAfterALockScreenHandOff() throws IOException {
        assertTrue(LOCK_SCREEN.delete());
        // Pops the hand-off so that only the next activity's crop remains to be checked.
        shadowOf(start(Gallery.setAs(pictureUri, "lockscreen")).get()).getNextStartedActivityForResult();

        ActivityController<CropReplace> controller = start(Gallery.setAs(pictureUri, "wallpaper"));
        // A new request after a hand-off still gets its own crop and sets the wallpaper.
        assertNotNull(Gallery.crop(controller.get()));
        assertNotNull(wallpaper());
    }

    @Test
    public void bothScreensSetTheLockScreenAndTheHomeScreen() throws IOException {
        ActivityController<CropReplace> controller = start(Gallery.setAs(pictureUri, "both"));
        Intent crop = shadowOf(controller.get()).peekNextStartedActivityForResult().intent;
        // For both screens the crop is free, so the lock-screen file keeps all 300 rows and the
        // ripple image is 300 square.
        assertFalse(crop.hasExtra("aspectX"));
        assertFalse(crop.hasExtra("set-as-bothscreen"));

        Gallery.crop(controller.get());

        assertEquals(300, read(LOCK_SCREEN).getHeight());
        assertEquals(300, read(LOCK_SCREEN_RIPPLE).getWidth());
        assertEquals(640, wallpaper().getWidth());
    }

    @Test
    public void aFilePathIsCroppedByItsContentUri() {
        ActivityController<CropReplace> controller = start(Gallery.setAs(Uri.fromFile(picture), "wallpaper"));
        Intent crop = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
        // The file: URI is looked up in MediaStore by its DATA path, and the crop receives that
        // row's content URI.
        assertEquals(pictureUri, crop.getData());
        shadowOf(controller.get()).receiveResult(crop, Activity.RESULT_CANCELED, null);

        Uri unknown = Uri.fromFile(new File(folder.getRoot(), "unknown.png"));
        controller = start(Gallery.setAs(unknown, "wallpaper"));
        // A file with no MediaStore row cannot be mapped, so the request ends with this toast.
        assertEquals("Content " + unknown + " not found.", ShadowToast.getTextOfLatestToast());
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void theCropResultIsDeletedWhenCropReplaceGoesAway() throws IOException {
        ActivityController<CropReplace> controller = start(Gallery.setAs(pictureUri, "wallpaper"));
        Uri result = Gallery.crop(controller.get());
        File resultFile;
        // Gallery.crop wrote the result as a temporary file under its own MediaStore row; the
        // row's DATA column gives that file's path.
        try (Cursor row = RuntimeEnvironment.getApplication().getContentResolver().query(result, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            row.moveToFirst();
            resultFile = new File(row.getString(0));
        }
        assertTrue(resultFile.exists());

        controller.pause().stop().destroy();

        // Tearing down the activity removes both the result file and its row, while the source
        // picture stays.
        assertFalse(resultFile.exists());
        try (Cursor row = RuntimeEnvironment.getApplication().getContentResolver().query(result, new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            assertEquals(0, row.getCount());
        }
        assertTrue(picture.exists());
    }

    @Test
    public void fallsBackToTheStockGalleryAndFinishesWhenNoneIsInstalled() {
        ComponentName stock = new ComponentName("com.android.gallery3d", "com.android.gallery3d.app.CropImage");
        // With the first crop activity removed, CropReplace falls back to the stock gallery's
        // CropImage.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removeActivity(CROP_IMAGE);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(stock);
        ActivityController<CropReplace> controller = start(Gallery.setAs(pictureUri, "wallpaper"));
        Intent crop = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
        assertEquals(stock, crop.getComponent());
        shadowOf(controller.get()).receiveResult(crop, Activity.RESULT_CANCELED, null);

        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removeActivity(stock);
        controller = start(Gallery.setAs(pictureUri, "wallpaper"));
        // With neither crop activity present, no crop can start, so the activity shows
        // ex_intent_fail and finishes.
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.ex_intent_fail), ShadowToast.getTextOfLatestToast());
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void requestsWithoutPictureOrSetAsOptionFinish() {
        ActivityController<CropReplace> controller = start(new Intent("com.android.camera.action.CROP"));
        // A request without a picture finishes without starting anything.
        assertTrue(controller.get().isFinishing());
        assertNull(shadowOf(controller.get()).getNextStartedActivity());

        controller = start(new Intent("com.android.camera.action.CROP").setDataAndType(pictureUri, "image/*"));
        assertEquals("No \"set as wallpaper\" option selected.", ShadowToast.getTextOfLatestToast());
        assertTrue(controller.get().isFinishing());

        // A set-as flag that is present but false counts as no option selected.
        Intent request = Gallery.setAs(pictureUri, "wallpaper").putExtra("set-as-wallpaper", false);
        controller = start(request);
        assertEquals("No \"set as wallpaper\" option selected.", ShadowToast.getTextOfLatestToast());
        assertTrue(controller.get().isFinishing());
        assertNull(shadowOf(controller.get()).getNextStartedActivity());
    }

    @Test
    public void cancelledOrUnusableCropResultsSetNothing() throws IOException {
        ActivityController<CropReplace> controller = start(Gallery.setAs(pictureUri, "wallpaper"));
        // A cancelled crop simply finishes.
        answer(controller, Activity.RESULT_CANCELED, null);
        assertTrue(controller.get().isFinishing());

        controller = start(Gallery.setAs(pictureUri, "wallpaper"));
        // RESULT_OK without data gives er_crop_result_null.
        answer(controller, Activity.RESULT_OK, new Intent());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.er_crop_result_null), ShadowToast.getTextOfLatestToast());
        assertTrue(controller.get().isFinishing());

        // The row points to a file that was never created, so opening it fails and the not-found
        // toast appears.
        Uri gone = Gallery.register(new File(folder.getRoot(), "gone.png"));
        controller = start(Gallery.setAs(pictureUri, "wallpaper"));
        answer(controller, Activity.RESULT_OK, new Intent().setData(gone));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.ex_crop_result_not_found), ShadowToast.getTextOfLatestToast());
        assertTrue(controller.get().isFinishing());

        // The empty file cannot be decoded into a bitmap, so reading it raises an IOException and
        // shows ex_crop_result_io.
        Uri text = Gallery.register(folder.newFile("text.png"));
        controller = start(Gallery.setAs(pictureUri, "wallpaper"));
        answer(controller, Activity.RESULT_OK, new Intent().setData(text));
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.ex_crop_result_io), ShadowToast.getTextOfLatestToast());
        assertTrue(controller.get().isFinishing());

        assertNull(wallpaper());
        // None of these failed results wrote the lock-screen file, so it is still the empty one
        // from setUp.
        assertEquals(0, LOCK_SCREEN.length());
    }
}
