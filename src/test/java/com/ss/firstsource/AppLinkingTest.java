/*
 * Robolectric tests drive the module through the same factory React Native uses. Robolectric
 * shadows stand in for the package manager, input method manager and secure settings, so each test
 * can set up what is installed or chosen. The tests then read back the activity intent that was
 * started, or the boolean the module returned.
 */
package com.ss.firstsource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.provider.Settings;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Takes AppLinking from AppLinkingPackage, as React Native does, and calls it as JavaScript would. */
@RunWith(RobolectricTestRunner.class)
public class AppLinkingTest {
    /**
     * Robolectric's application records every activity start, and the tests read those starts
     * through shadowOf(app).
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The module runs on a context that wraps the same application, so its startActivity calls
     * land in that recorded list.
     */
    private final ReactApplicationContext context = new ReactApplicationContext(app);
    private AppLinking module;

    @Before
    public void setUp() {
        // A fresh module is built before each test. The cast assumes the package's list holds
        // AppLinking at index 0.
        module = (AppLinking) new AppLinkingPackage().createNativeModules(context).get(0);
    }

    @Test
    public void packageGivesOneModuleNamedAppLinkingAndNoViewManagers() {
        List<NativeModule> modules = new AppLinkingPackage().createNativeModules(context);
        assertEquals(1, modules.size());
        assertEquals("AppLinking", modules.get(0).getName());
        assertTrue(new AppLinkingPackage().createViewManagers(context).isEmpty());
    }

    @Test
    public void appLinkingStartsTheLaunchIntentWithThePayload() {
        ComponentName main = new ComponentName("com.partner", "com.partner.Main");
        // Registering an activity with a MAIN/LAUNCHER filter lets the package manager resolve a
        // launch intent for "com.partner".
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);

        // The payload mixes a boolean, a fractional number, a string, a null and a nested map to
        // show which kinds become intent extras.
        module.appLinking("com.partner", "market://details?id=com.partner", JavaOnlyMap.of(
                "flag", true, "count", 3.7, "name", "Ann", "none", null, "map", new JavaOnlyMap()));

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(main, started.getComponent());
        // A start from an application context rather than an activity needs NEW_TASK, so the test
        // checks that this flag is set.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(started.getBooleanExtra("flag", false));
        // The 3.7 sent from JavaScript arrives as the int 3, so the fraction is dropped rather
        // than rounded up to 4.
        assertEquals(3, started.getExtras().get("count"));
        assertEquals("Ann", started.getStringExtra("name"));
        // The null and nested-map entries are expected to be dropped, not stored as extras.
        assertFalse(started.hasExtra("none"));
        assertFalse(started.hasExtra("map"));
    }

    @Test
    public void appLinkingOpensTheUrlWhenThePackageIsNotInstalled() {
        // Nothing is registered for "com.partner" here, so the test expects the module to fall
        // back to an ACTION_VIEW intent on the given URL.
        module.appLinking("com.partner", "market://details?id=com.partner", new JavaOnlyMap());

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(Uri.parse("market://details?id=com.partner"), started.getData());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void appLinkingStartsNothingForAPackageWithNoLauncher() {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.partner";
        // The package is installed but has no launcher activity. The expected result is neither a
        // launch nor the URL fallback.
        shadowOf(app.getPackageManager()).installPackage(info);

        module.appLinking("com.partner", "market://details?id=com.partner", new JavaOnlyMap());

        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void isThirdPartyKeybaordOnlyForADefaultInputMethodThatIsNotASystemApp() {
        InputMethodInfo system = new InputMethodInfo("com.android.ime", "com.android.ime.Ime", "System", null);
        // Setting FLAG_SYSTEM marks this input method's app as a system app.
        system.getServiceInfo().applicationInfo.flags |= ApplicationInfo.FLAG_SYSTEM;
        InputMethodInfo other = new InputMethodInfo("com.other.ime", "com.other.ime.Ime", "Other", null);
        shadowOf((InputMethodManager) app.getSystemService(Context.INPUT_METHOD_SERVICE))
                .setEnabledInputMethodInfoList(Arrays.asList(system, other));

        // With the system input method as the default the expected result is false. Switching the
        // default to the other enabled method should give true.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, system.getId());
        assertFalse(module.isThirdPartyKeybaord());
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD, other.getId());
        assertTrue(module.isThirdPartyKeybaord());
    }
}
