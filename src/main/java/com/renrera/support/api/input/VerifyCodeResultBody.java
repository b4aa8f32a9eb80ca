package com.renrera.support.api.input;

import java.io.Serializable;

/**
 * 快捷获取验证码返回
 */

public class VerifyCodeResultBody extends BaseBody implements Serializable {
    //id
    public String id;
    //旧流水
    public String outId;
    //path
    public String url;
}
