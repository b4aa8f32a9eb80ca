package com.renrera.support.api.input;

/**
 * 描述:发送验证码
 */

public class LoginGetCodeBody extends BaseBody {
    //手机号
    public String cellPhone = "";
    //-1：错误类型 1：注册 2：登录 3：重新获取手机号验证码 4：找回密码
    public int type;
}
