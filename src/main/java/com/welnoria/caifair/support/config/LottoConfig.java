/*
 * Keeps lottery betting state in SharePreferences: a filter value, a coupon amount and id, a
 * force-ticket flag, a position, and one bet list per play key. Each bet list is a single string
 * of entries joined by ';' and stored under the key passed as lotName; insert appends one entry,
 * delete removes one by index, and delAllBuyList blanks the lists under the thirteen public keys.
 * When nothing was stored, the getters fall back to 0, "", true or 0.
 */
package com.welnoria.caifair.support.config;

import android.text.TextUtils;

import com.renrera.support.utils.SharePreferences;

import java.util.ArrayList;

/**
 * 彩票数据存储
 */
public class LottoConfig {

    /**
     * The private keys share one preference store with the bet lists, so a lotName equal to one of
     * them would overwrite that setting.
     */
    private static final String FILTER = "spfilter";//按过滤值
    public static final String PLS_ZUSAN = "pls_zusan";
    public static final String PLS_ZUSAN_DS = "pls_zusan_ds";
    public static final String PLS_ZUSAN_FS = "pls_zusan_fushi";
    public static final String PLS_ZUSAN_ZXHE = "pls_zusan_zxhe";
    public static final String PLS_ZULIU = "pls_zuliu";
    public static final String PLS_ZHIXUAN = "pls_zhixuan";
    public static final String PLS_ZHIXUAN_HZ = "pls_zhixuan_hz";
    public static final String PLW = "plw";
    public static final String QXC = "qxc";
    public static final String DLT_PUTONG = "dlt_putong";
    public static final String DLT_DANTUO= "dlt_dantuo";
    public static final String FIVEELEVEN= "11xuan5";
    public static final String CHASENUMBER= "chasenunber";//追号投注单



    private static final String COUPONMONEY = "couponmoney";
    private static final String COUPONID = "couponid";
    private static final String FORCE_TICKET = "FORCE_TICKET";
    private static final String POSITION = "position";



    //设置过滤值
    public static void setFilter(float filter){
        SharePreferences.putFloat(FILTER,filter);
    }

    public static float getFilter(){
        return SharePreferences.getFloat(FILTER,0);
    }

    //优惠券转换金额
    public static void setCouponMoney(String sum){
        SharePreferences.putString(COUPONMONEY,sum);
    }
    public static String getCouponMoney(){
        return SharePreferences.getStringWithDefault(COUPONMONEY, "");
    }
    //优惠券id
    public static void setCouponid(String couponid){
        SharePreferences.putString(COUPONID,couponid);
    }
    public static String getCouponId(){
        return SharePreferences.getStringWithDefault(COUPONID, "");
    }

    //是否强制出票
    public static void setForceTicket(boolean forceTicket){
        SharePreferences.putBoolean(FORCE_TICKET, forceTicket);
    }
    public static boolean getForceTicket(){
        // Defaults to true, so force-ticket stays on until setForceTicket(false) is called.
        return SharePreferences.getBoolean(FORCE_TICKET, true);
    }

    public static void setPosition(int position){
        SharePreferences.putInt(POSITION, position);
    }
    public static int getPosition(){
        return SharePreferences.getInt(POSITION, 0);
    }

    //保存购彩列表
    public static void saveBuyList(String lotName, String value) {
        // Overwrites the whole list for lotName; callers pass the already joined string.
        SharePreferences.putString(lotName, value);
    }

    //读取购彩列表
    public static String readBuyList(String lotName) {
        return SharePreferences.getStringWithDefault(lotName,"");
    }

    //清空购彩列表
    public static void delBuyList(String lotName) {
        // Writes "" instead of removing the key; readBuyList returns "" in both cases.
        SharePreferences.putString(lotName,"");
    }

    public static void delAllBuyList() {
        // Clears only these thirteen keys; lists saved under any other lotName stay.
        SharePreferences.putString(PLS_ZHIXUAN_HZ,"");
        SharePreferences.putString(PLS_ZHIXUAN,"");
        SharePreferences.putString(PLS_ZUSAN,"");
        SharePreferences.putString(PLS_ZUSAN_DS,"");
        SharePreferences.putString(PLS_ZUSAN_FS,"");
        SharePreferences.putString(PLS_ZUSAN_ZXHE,"");
        SharePreferences.putString(PLS_ZULIU,"");
        SharePreferences.putString(PLW,"");
        SharePreferences.putString(QXC,"");
        SharePreferences.putString(DLT_PUTONG,"");
        SharePreferences.putString(DLT_DANTUO,"");
        SharePreferences.putString(FIVEELEVEN,"");
        SharePreferences.putString(CHASENUMBER,"");
    }

    public static void insert(String lotName,String value) {
        String list = readBuyList(lotName);

        // Adds ';' only between two non-empty parts: "a" plus "b" gives "a;b", "" plus "b" gives
        // "b", and an empty value leaves the list unchanged. A value containing ';' becomes
        // several entries for delete.
        if(!TextUtils.isEmpty(value)&& !TextUtils.isEmpty(list)){
            list = list + ";";
        }
        list = list + value;
        saveBuyList(lotName, list);
    }

    public static void delete(String lotName,int position) {
        ArrayList<String> buyList = new ArrayList<>();

        String list = readBuyList(lotName);
        // "".split(";") yields one empty entry, and split drops trailing empty strings, so "a;b;"
        // gives two entries; "a;b;c" with position 1 ends as "a;c".
        String[] item = list.split(";");

        for (int i=0; i<item.length; i++) {
            buyList.add(item[i]);
        }
        // An index past the end leaves the entries unchanged, though the list is still rewritten;
        // a negative position passes this check and makes ArrayList.remove throw
        // IndexOutOfBoundsException.
        if(buyList.size()>position) {
            buyList.remove(position);
        }

        // Rejoins with ';' between entries and none at the end, matching what insert writes.
        StringBuffer strList=new StringBuffer();
        for(int i=0; i<buyList.size(); i++) {
            strList.append(buyList.get(i));
            if(i<buyList.size()-1) {
                strList.append(";");
            }
        }

        saveBuyList(lotName, strList.toString());
    }

}
