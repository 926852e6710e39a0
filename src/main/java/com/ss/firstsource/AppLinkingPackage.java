/*
 * Gives React Native exactly one native module per context, an AppLinking built on the supplied
 * ReactApplicationContext, and no view managers.
 */
package com.ss.firstsource;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

/**
 * Registers AppLinking with React Native: the app lists it in MainApplication's getPackages().
 */
public class AppLinkingPackage implements ReactPackage {
    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Each call builds a new AppLinking, so every context gets its own instance.
        return Collections.singletonList(new AppLinking(reactContext));
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // The module has no UI, so there are no views to register.
        return Collections.emptyList();
    }
}
