package com.welnoria.caifair.support.utils;

/**
 * 广告跳转到 app 内页面
 */
public class ToAppInnerClass {

    //跳转参数
    public static class KeyValue {
        public String key;
        public String value;
    }
}
