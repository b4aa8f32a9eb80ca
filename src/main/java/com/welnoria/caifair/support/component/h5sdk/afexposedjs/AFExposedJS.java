/*
 * Routes JSON commands from page JavaScript to one of three service objects by reflection. exec
 * parses the payload into H5Input and loads a class from the service package named by its service
 * field. It then invokes each declared method whose name equals action on the matching instance
 * built in the constructor, passing callbackId then jsonArguments. All three services share the
 * activity and web view given at construction, and any failure is caught and only printed.
 */
package com.welnoria.caifair.support.component.h5sdk.afexposedjs;

import android.app.Activity;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.appframe.utils.logger.Logger;
import com.google.gson.Gson;
import com.welnoria.caifair.support.component.h5sdk.afexposedjs.input.H5Input;
import com.welnoria.caifair.support.component.h5sdk.afexposedjs.service.GameExposedJS;
import com.welnoria.caifair.support.component.h5sdk.afexposedjs.service.PageExposedJS;
import com.welnoria.caifair.support.component.h5sdk.afexposedjs.service.UserExposedJS;

import java.lang.reflect.Method;

public class AFExposedJS {

    static final String JS_NAME= "AFExposedJS";

    /**
     * Each must equal a service class's simple name, since the same string both loads the class
     * and selects the instance in the switch below.
     */
    private static final String USER_SERVICE = "UserExposedJS";
    private static final String PAGE_SERVICE = "PageExposedJS";
    private static final String GAME_SERVICE = "GameExposedJS";

    private UserExposedJS mUserService;
    private PageExposedJS mPageService;
    private GameExposedJS mGameService;

    public AFExposedJS(Activity activity, H5SdkWebView webView) {
        mUserService = new UserExposedJS(activity, webView);
        mPageService = new PageExposedJS(activity, webView);
        mGameService = new GameExposedJS(activity, webView);
    }

    @JavascriptInterface
    public void exec(String json) {
        try {
            Logger.getLogger().d(json);
            // A null json makes Gson return null, so the next line throws and the catch below
            // swallows it.
            H5Input h5Input = new Gson().fromJson(json, H5Input.class);
            String service = h5Input.service;
            String action = h5Input.action;
            String jsonArguments = h5Input.jsonArguments;
            String callbackId = h5Input.callbackId;
            // Dispatch to the service whose declared method matches the requested action
            Class exposedJSClass = Class.forName("com.welnoria.caifair.support.component.h5sdk.afexposedjs.service." + service);
            Method[] methods = exposedJSClass.getDeclaredMethods();
            for (Method method : methods) {
                Log.d("method.getName()", method.getName());
                // Every declared method with that name is invoked with two String arguments; one
                // whose parameters don't fit throws, which ends the loop.
                if (action.equals(method.getName())) {
                    // A class that loads but matches none of the three constants hits no case, so
                    // nothing is invoked.
                    switch (service) {
                        case USER_SERVICE :
                            method.invoke(mUserService, callbackId, jsonArguments);
                            break;
                        case PAGE_SERVICE:
                            method.invoke(mPageService, callbackId, jsonArguments);
                            break;
                        case GAME_SERVICE:
                            method.invoke(mGameService, callbackId, jsonArguments);
                            break;
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
