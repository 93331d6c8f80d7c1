package android.app.wallpaper;

/**
 * Test-only stand-in for the Android 16 (API 36) class of this name. Robolectric 4.18.1's
 * ShadowWallpaperManager names it in its fields and methods, but the SDK 35 android-all jar the
 * tests run on lacks it, so WallpaperManager could not load without it. Nothing reads it.
 */
public final class WallpaperDescription {
}
