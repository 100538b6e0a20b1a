// Stand-in: the SDK 36 class that Robolectric 4.18.1's wallpaper shadow names. Empty: on SDK 35
// nothing uses it, but without it WallpaperManager's shadow does not load.
package android.app.wallpaper;

public class WallpaperDescription {
}
