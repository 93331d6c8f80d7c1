/*
 * Holds constant int arrays that serve as attribute sets when styled attributes are read.
 * AppUtils.getActionBarHeight passes array a and reads its entry at index 1. Arrays a to e are set
 * in their declarations, and f to l in the static initializer.
 */
package android.support.v7.b;

public final class a {
    /**
     * Entry order matters here: a TypedArray built from this array is indexed by position, so
     * index 1 in AppUtils.getActionBarHeight refers to the second entry.
     */
    public static final int[] a = {2130772005, 2130772006, 2130772007, 2130772008, 2130772009, 2130772010, 2130772011, 2130772012, 2130772013, 2130772014, 2130772015, 2130772016, 2130772017, 2130772018, 2130772019, 2130772020, 2130772021, 2130772022, 2130772023};
    public static final int[] b = {16842931};
    public static final int[] c = {2130771968, 2130771969, 2130771970, 2130771971, 2130771972, 2130771973, 2130771974};
    public static final int[] d = {16843071};
    public static final int[] e = {2130772006, 2130772010, 2130772011, 2130772015, 2130772017};
    public static final int[] f;
    public static final int[] g;
    public static final int[] h;
    public static final int[] i;
    public static final int[] j;
    public static final int[] k;
    public static final int[] l;

    static {
        // The static initializer runs once, when the class is first used, and assigns each final
        // array from f to l exactly once.
        f = new int[]{2130772077};
        g = new int[]{2130772014, 2130772053, 2130772054};
        h = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
        i = new int[]{16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234,
                16843235, 16843236, 16843237, 16843375, 2130772045, 2130772046, 2130772047, 2130772048};
        j = new int[]{16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 16843829};
        k = new int[]{16842927, 16843125, 16843126, 16843362, 16843436, 16843437, 2130772049, 2130772050, 2130772051,
                2130772052};
        l = new int[]{2130772039, 2130772040, 2130772041, 2130772042, 2130772043, 2130772044};
    }
}
