package com.welnoria.caifair.support;

public final class BuildConfig {
    // 0测试1预上线2上线3预发布-1其他环境
    public static final Integer jenkinsType = 0;
    // 1 允许系统代理
    public static final int PROXY_FORBID_STATUS = 0;
}
