/*
 * Computes, once when the class loads, boolean flags that describe the running device. Some flags
 * compare Build.VERSION.SDK_INT with API level thresholds, and others match substrings of
 * Build.MANUFACTURER and Build.MODEL. All of them are public static finals, so callers read them
 * directly and the values stay fixed for the life of the process. The nested interface holds plain
 * API level numbers.
 */
package com.garralix.compat;

import android.os.Build;

public class DeviceHelper {

    private static String TAG = "CameraHelper";

    public static final boolean NEED_SDCARD_PERMISSION = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT);
    public static final boolean SUPPORTS_IMMERSIVE_MODE = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT);
    public static final boolean NEED_NEW_SD = (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1);
    /**
     * This is the exact complement of NEED_NEW_SD, so exactly one of the two is true on any
     * device; for example, on SDK 16 NEED_NEW_SD is false and this flag is true.
     */
    public static final boolean NEED_POPUP_FIX = (Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN_MR1);
    /**
     * True only below level 16: SDK 15 gives true, while SDK 16 and above give false.
     */
    public static final boolean NEED_STARTPREVIEW_FIX = (Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.JELLY_BEAN);

    /**
     * True from level 18 upward.
     */
    public static final boolean HAS_GARRALIX_VIDEO = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2);
    public static final boolean HAS_LOLLIPOP = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
    public static final boolean HAS_JELLY_BEAN = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN);

    // Samsung 4K video support
    public static final boolean SUPPORTS_SAMSUNG_4K_VIDEO;
    public static final boolean IS_SAMSUNG_MANUFACTURER;
    public static final boolean IS_LG_MANUFACTURER;
    public static final boolean IS_MOTOROLA_MANUFACTURER;
    public static final boolean IS_SONY_MANUFACTURER;
    public static final boolean IS_HTC_MANUFACTURER;
    public static final boolean IS_NEXUS_MODEL;
    public static final boolean IS_NEXUS7_MODEL;

    static {
        // The block works in locals and assigns each blank final once at the end, because Java
        // requires a static final to be definitely assigned exactly once in the initializer.
        boolean ret = false;
        boolean samsungMake = false;
        boolean lgMake = false;
        boolean motorolaMake = false;
        boolean sonyMake = false;
        boolean htcMake = false;
        boolean nexusModel = false;
        boolean nexus7Model = false;
        String make = Build.MANUFACTURER;
        String model = Build.MODEL;
        // These null guards keep the string calls below from throwing; an empty value simply
        // leaves every related flag false.
        if (make == null) make = "";
        if (model == null) model = "";
        // The else-if chain makes at most one manufacturer flag true, and the first match in this
        // order wins. The first and third checks lowercase the string, but the others are
        // case-sensitive, so "LGE" matches while "lge" does not.
        if (make.toLowerCase().contains("samsung")) {
            samsungMake = true;
        } else if (make.contains("LGE")) {
            lgMake = true;
        } else if (make.toLowerCase().contains("motorola")) {
            motorolaMake = true;
        } else if (make.contains("Sony")){
            sonyMake = true;
        } else if (make.contains("HTC")){
            htcMake = true;
        }
        // The outer test ignores case, but the inner one is case-sensitive. So "NEXUS 7" sets only
        // IS_NEXUS_MODEL, and IS_NEXUS7_MODEL is never true without IS_NEXUS_MODEL.
        if (model.toLowerCase().contains("nexus")){
            nexusModel = true;
            if (model.contains("Nexus 7")){
                nexus7Model = true;
            }
        }

        // Lowercased model substrings are checked against a fixed list, independent of the
        // manufacturer flags. Both branches give the same result, so splitting the list does not
        // change the outcome.
        if (   model.toLowerCase().contains("sm-g900")
            || model.toLowerCase().contains("sm-n900")
            || model.toLowerCase().contains("sc-01f")
            || model.toLowerCase().contains("scl22") ) {
            ret = true;
        } else if (model.toLowerCase().contains("sm-n910")
                || model.toLowerCase().contains("sm-g920")
                || model.toLowerCase().contains("sm-g925")) {
            ret = true;

        }
        SUPPORTS_SAMSUNG_4K_VIDEO = ret;

        IS_SAMSUNG_MANUFACTURER = samsungMake;
        IS_LG_MANUFACTURER = lgMake;
        IS_MOTOROLA_MANUFACTURER = motorolaMake;
        IS_SONY_MANUFACTURER = sonyMake;
        IS_HTC_MANUFACTURER = htcMake;
        IS_NEXUS_MODEL = nexusModel;
        IS_NEXUS7_MODEL = nexus7Model;
    }

    // API level numbers
    public interface VERSION_CODES {

        /**
         * These values match the platform's API level numbers; the list has no entry for level 20.
         */
        public static final int GINGERBREAD_MR1 = 10;

        public static final int HONEYCOMB = 11;

        public static final int HONEYCOMB_MR1 = 12;

        public static final int HONEYCOMB_MR2 = 13;

        public static final int ICE_CREAM_SANDWICH = 14;

        public static final int ICE_CREAM_SANDWICH_MR1 = 15;

        public static final int JELLY_BEAN = 16;

        public static final int JELLY_BEAN_MR1 = 17;

        public static final int JELLY_BEAN_MR2 = 18;

        public static final int KITKAT = 19;

        public static final int LOLLIPOP = 21;

        public static final int LOLLIPOP_MR1 = 22;

    }
}
