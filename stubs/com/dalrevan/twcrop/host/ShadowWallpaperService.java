// Stand-in for the device's wallpaper service: the desired minimum wallpaper size, which
// Robolectric answers as 0 x 0. It answers what a phone's home screen asks for: the screen's
// longer side as height, and twice the shorter side (at least the height) as width for scrolling.
package com.dalrevan.twcrop.host;

import android.app.WallpaperManager;
import android.util.DisplayMetrics;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWallpaperManager;

@Implements(WallpaperManager.class)
public class ShadowWallpaperService extends ShadowWallpaperManager {
    @Implementation
    protected int getDesiredMinimumWidth() {
        DisplayMetrics d = display();
        return Math.max(2 * Math.min(d.widthPixels, d.heightPixels), getDesiredMinimumHeight());
    }

    @Implementation
    protected int getDesiredMinimumHeight() {
        DisplayMetrics d = display();
        return Math.max(d.widthPixels, d.heightPixels);
    }

    private static DisplayMetrics display() {
        return RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
    }
}
