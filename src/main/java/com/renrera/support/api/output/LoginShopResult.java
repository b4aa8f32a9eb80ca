/*
 * Multi-shop login response whose BaseResult payload is a list of shops, each giving its mobile
 * number, shop name and shop id.
 */
package com.renrera.support.api.output;

import com.welnoria.caifair.support.api.output.BaseResult;

import java.util.List;

/**
 * 多店铺登录
 */
public class LoginShopResult extends BaseResult<List<LoginShopResult.ShopBean>> {
    public static class ShopBean {
        public String mobile;
        public String slwName;
        public String slwId;
    }
}
