package com.renrera.support.api.input;

/**
 * 描述:完善用户信息  以及绑定其他三方
 */

public class UserInfoBody extends BaseBody {
    /**
     * ICON ：头像
     * SEX：性别
     * BAL:等级
     * CHC:商城金币
     * GCOIN：游戏币
     * RCOIN:充值币
     * ETB：E贝
     * USNA:账号
     * NICK:昵称
     * BIRT:生日
     * FUID:用户ID
     * ZOOM：个性签名
     * NICK,USNA,USID,ICON，SEX,BAL,LEVE,EBON,FUID,MAIL,CHC,STLO
     */

    //查询的信息类型
    public String type ;
}
