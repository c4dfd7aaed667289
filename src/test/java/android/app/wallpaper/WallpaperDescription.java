package android.app.wallpaper;

/**
 * Test-only: Robolectric 4.18.1's ShadowWallpaperManager names this API 36 class in its method signatures,
 * so on SDK 35 WallpaperManager cannot initialise without it. Nothing uses it on SDK 35.
 */
public final class WallpaperDescription {
}
