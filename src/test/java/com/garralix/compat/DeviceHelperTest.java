/*
 * Checks the static flags that DeviceHelper derives from the SDK level, manufacturer and model.
 * Each test sets the Build values through Robolectric and then uses load to define a fresh copy of
 * DeviceHelper. It reads that copy's public static boolean fields by name with flag. makers
 * gathers the maker flags into one string, so each test can check in one assertion which maker
 * flags were set.
 */
package com.garralix.compat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class DeviceHelperTest {

    /** DeviceHelper reads Build once, so each device loads it afresh in a child class loader. */
    private static Class<?> load(int sdk, String make, String model) throws Exception {
        // The Build values must be set before define runs, because the new class's static
        // initializer reads them while the class loads.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        ShadowBuild.setManufacturer(make);
        ShadowBuild.setModel(model);
        // These are DeviceHelper's compiled bytes. Defining them again in a new loader gives a
        // separate class, so its static fields are computed again from the current Build values.
        final byte[] code = Files.readAllBytes(Paths.get(
                DeviceHelper.class.getResource("DeviceHelper.class").toURI()));
        // The parent is the test's loader, so the new class finds Build and everything else it
        // needs in the Robolectric environment.
        return new ClassLoader(DeviceHelperTest.class.getClassLoader()) {
            Class<?> define() {
                // defineClass is protected, so it can only be reached through an anonymous
                // subclass with its own define method.
                return defineClass(DeviceHelper.class.getName(), code, 0, code.length);
            }
        }.define();
    }

    private static boolean flag(Class<?> helper, String name) throws Exception {
        // getField finds only public fields. The null receiver works because the flags are static.
        return helper.getField(name).getBoolean(null);
    }

    private static String makers(Class<?> helper) throws Exception {
        // The names of the set flags are joined in a fixed order. If both SAMSUNG and LG were set
        // the result would be "SAMSUNGLG", so a single name proves that exactly one flag is set.
        // An empty string means none are set.
        String set = "";
        for (String maker : new String[] {"SAMSUNG", "LG", "MOTOROLA", "SONY", "HTC"}) {
            if (flag(helper, "IS_" + maker + "_MANUFACTURER")) set += maker;
        }
        return set;
    }

    @Test
    public void apiLevelFlagsSplitAtTheirLevels() throws Exception {
        // The range 15 to 21 puts each boundary level (16, 17, 18, 19, 21) on both sides of the
        // check. For example, at 18 NEED_NEW_SD and HAS_GARRALIX_VIDEO are true, but
        // NEED_SDCARD_PERMISSION is still false.
        for (int sdk = 15; sdk <= 21; sdk++) {
            Class<?> helper = load(sdk, "Google", "Pixel");
            assertEquals(sdk >= 19, flag(helper, "NEED_SDCARD_PERMISSION"));
            assertEquals(sdk >= 19, flag(helper, "SUPPORTS_IMMERSIVE_MODE"));
            assertEquals(sdk >= 17, flag(helper, "NEED_NEW_SD"));
            assertEquals(sdk < 17, flag(helper, "NEED_POPUP_FIX"));
            assertEquals(sdk < 16, flag(helper, "NEED_STARTPREVIEW_FIX"));
            assertEquals(sdk >= 18, flag(helper, "HAS_GARRALIX_VIDEO"));
            assertEquals(sdk >= 21, flag(helper, "HAS_LOLLIPOP"));
            assertEquals(sdk >= 16, flag(helper, "HAS_JELLY_BEAN"));
        }
    }

    @Test
    public void onlyTheFirstMatchingMakerIsSet() throws Exception {
        // Each manufacturer string also contains the names of every maker after it. Only the
        // earliest maker, in the order Samsung, LG, Motorola, Sony, is expected to be set.
        assertEquals("SAMSUNG", makers(load(35, "Samsung LGE motorola Sony HTC", "x")));
        assertEquals("LG", makers(load(35, "LGE motorola Sony HTC", "x")));
        assertEquals("MOTOROLA", makers(load(35, "motorola Sony HTC", "x")));
        assertEquals("SONY", makers(load(35, "Sony HTC", "x")));
    }

    @Test
    public void makerAndModelFollowTheirCaseRules() throws Exception {
        // Lowercase "samsung" and uppercase "MOTOROLA" both match, but the all-lowercase "lge sony
        // htc" matches nothing. The test pins down which maker names ignore case.
        Class<?> helper = load(35, "samsung", "Nexus 7");
        assertEquals("SAMSUNG", makers(helper));
        assertTrue(flag(helper, "IS_NEXUS_MODEL"));
        assertTrue(flag(helper, "IS_NEXUS7_MODEL"));
        assertEquals("MOTOROLA", makers(load(35, "MOTOROLA", "x")));
        assertEquals("HTC", makers(load(35, "HTC", "x")));
        assertEquals("", makers(load(35, "lge sony htc", "x")));
        // Uppercase "NEXUS 7" is still a Nexus model, but it is expected not to count as a Nexus
        // 7.
        helper = load(35, "x", "NEXUS 7");
        assertTrue(flag(helper, "IS_NEXUS_MODEL"));
        assertFalse(flag(helper, "IS_NEXUS7_MODEL"));
    }

    @Test
    public void nullMakerAndModelMatchNothing() throws Exception {
        // A null manufacturer and model must not stop the class from loading, and every name-based
        // flag must stay false.
        Class<?> helper = load(35, null, null);
        assertEquals("", makers(helper));
        assertFalse(flag(helper, "IS_NEXUS_MODEL"));
        assertFalse(flag(helper, "SUPPORTS_SAMSUNG_4K_VIDEO"));
    }

    @Test
    public void samsung4kVideoFollowsTheModelWhoeverTheMaker() throws Exception {
        // The maker is LGE here and the model letters vary in case, yet each model sets the 4K
        // flag. A Samsung maker with an unlisted model does not, so the model alone decides.
        for (String model : new String[] {
                "SM-G900F", "sm-n900", "SC-01F", "SCL22", "SM-N910C", "sm-g920i", "SM-G925F"}) {
            assertTrue(model, flag(load(35, "LGE", model), "SUPPORTS_SAMSUNG_4K_VIDEO"));
        }
        assertFalse(flag(load(35, "samsung", "SM-G901F"), "SUPPORTS_SAMSUNG_4K_VIDEO"));
    }
}
