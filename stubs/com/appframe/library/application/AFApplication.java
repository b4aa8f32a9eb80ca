// Stand-in for the private appframe library's application holder.
package com.appframe.library.application;

import android.app.Application;

public class AFApplication {
    public static Application application;

    public static void init(Application app) {
        application = app;
    }
}
