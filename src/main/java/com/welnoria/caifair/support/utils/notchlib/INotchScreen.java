/*
 * Declares the holder for the notch result and the callback that receives it.
 */
package com.welnoria.caifair.support.utils.notchlib;

/**
 * 刘海屏
 */
public interface INotchScreen {

    interface NotchScreenCallback {
        void onResult(NotchScreenInfo notchScreenInfo);
    }

    class NotchScreenInfo {
        public boolean hasNotch;
    }
}
