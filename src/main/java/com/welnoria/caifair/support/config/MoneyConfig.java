/*
 * Stores and reads one boolean preference under "chargenotice" through SharePreferences.
 */
package com.welnoria.caifair.support.config;

import com.renrera.support.utils.SharePreferences;

/**
 * 球币存储
 */
public class MoneyConfig {

    private static final String CHARGENOTICE = "chargenotice";//是否不在提示

    //设置是否不在提示充值步骤
    public static void setChargenotice(boolean chargenotice){
        SharePreferences.putBoolean(CHARGENOTICE,chargenotice);
    }

    public static boolean getChargenotice(){
        // Defaults to true until a value is set.
        return SharePreferences.getBoolean(CHARGENOTICE,true);
    }
}
