/*
 * A React Native bridge module that lets JavaScript open another installed app with extras taken
 * from a map, or view a given URL when that package is absent. It also answers synchronously
 * whether the current default keyboard comes from outside the system image. appLinking depends on
 * isAppInstalled, which probes the package manager.
 */
package com.ss.firstsource;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.ReadableType;

import java.util.List;

public class AppLinking extends ReactContextBaseJavaModule {
    public AppLinking(ReactApplicationContext context) {
        super(context);
    }

    @ReactMethod
    public void appLinking(String packageName, String url, ReadableMap payload) {
        if (isAppInstalled(packageName)) {
            Intent launchIntent = getReactApplicationContext().getPackageManager().getLaunchIntentForPackage(packageName);
            // If the app is installed but has no launchable activity, the intent is null, nothing
            // starts and the URL fallback is not used.
            if (launchIntent != null) {
                ReadableMapKeySetIterator it = payload.keySetIterator();
                while (it.hasNextKey()) {
                    String key = it.nextKey();
                    ReadableType type = payload.getType(key);
                    // Payload keys of any other type, such as maps, arrays or nulls, are skipped
                    // without error.
                    switch (type) {
                        case Boolean:
                            launchIntent.putExtra(key, payload.getBoolean(key));
                            break;
                        case Number:
                            // Numbers are read with getInt, so a fractional value like 2.7 does
                            // not arrive as 2.7.
                            launchIntent.putExtra(key, payload.getInt(key));
                            break;
                        case String:
                            launchIntent.putExtra(key, payload.getString(key));
                            break;
                    }
                }

                // The flag is required because startActivity is called on the application context
                // rather than an Activity.
                launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getReactApplicationContext().startActivity(launchIntent);
            }
        } else {
            // ACTION_VIEW hands the URL to whichever app handles its scheme.
            Intent playStoreIntent = new Intent(Intent.ACTION_VIEW);
            playStoreIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            playStoreIntent.setData(Uri.parse(url));
            getReactApplicationContext().startActivity(playStoreIntent);
        }
    }

    public boolean isAppInstalled(String packageName) {
        try {
            // Flags 0 means only existence matters; a missing package throws NameNotFoundException
            // and yields false.
            getReactApplicationContext().getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }


    /**
     * Runs on the JS thread, so the caller gets the boolean directly instead of a promise.
     */
    @ReactMethod(isBlockingSynchronousMethod = true)
    public boolean isThirdPartyKeybaord() {
        InputMethodManager imm =
                (InputMethodManager) getReactApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        List<InputMethodInfo> ims = imm.getEnabledInputMethodList();
        for (int i = 0; i < ims.size(); ++i) {
            InputMethodInfo im = ims.get(i);
            if (im.getId().equals(Settings.Secure.getString(getReactApplicationContext().getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD))) {
                if ((im.getServiceInfo().applicationInfo.flags &
                        ApplicationInfo.FLAG_SYSTEM) == 0) {
                    // third party input method already in use.
                    return true;
                }
            }
        }
        // Also reached when the default input method id matches no enabled method.
        return false;
    }

    @Override
    public String getName() {
        return "AppLinking";
    }
}
