/*
 * Holds the app's custom permission names as string constants in a nested permission class.
 */
package com.renrera.caifairbrowser;

public final class Manifest {
    public static final class permission {
        public static final String MIPUSH_RECEIVE = "com.renrera.caifairbrowser.permission.MIPUSH_RECEIVE";
        public static final String MESSAGE = "com.renrera.caifairbrowser.push.permission.MESSAGE";
        /**
         * 接受android.permission.C2D_MESSAGE类型的广播
         */
        public static final String C2D_MESSAGE = "com.renrera.caifairbrowser.permission.C2D_MESSAGE";
    }
}
