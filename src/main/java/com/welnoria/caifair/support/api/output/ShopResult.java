/*
 * Shop reply whose data arrives as one string; convertGson unwraps that string and parses it with
 * Gson into the entities list of Entity objects.
 */
package com.welnoria.caifair.support.api.output;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class ShopResult extends BaseResult<String> {
    public ArrayList<Entity> entities = new ArrayList<>();

    /**
     * Returns false for empty data or for a parse that yields no entries, and true for a non-empty
     * list; the literal "[]" returns true at once and leaves entities as the initial empty list.
     */
    public boolean convertGson() {
        if (TextUtils.isEmpty(data)) {
            return false;
        } else if (data.equals("[]")) {
            return true;
        } else {
            // data holds the list as an escaped JSON string; unwrap it before parsing
            data = data.replace("\\", "");
            // Once the backslashes are gone, text such as "[{"slwCity":"A"}]" still sits inside
            // quotes; this replace and the next drop the quote before [ and the one after ],
            // leaving [{"slwCity":"A"}] for Gson.
            data = data.replace("\"[", "[");
            data = data.replace("]\"", "]");
            entities = new Gson().fromJson(data, new TypeToken<List<Entity>>() {
            }.getType());
            if (entities != null && entities.size() > 0) {
                return true;
            } else {
                return false;
            }
        }
    }

    public class Entity {
        /*店铺id*/
        public  String idSlwSlDb  = "";
        /*彩站客服电话*/
        public  String slwPhone  = "";
        /*彩站名称*/
        public  String slwNameSlDb  = "";
        /*彩站地址*/
        public  String slwAddressSlDb = "";
        /*彩站城市*/
        public  String slwCity = "";
        /*彩站域名*/
        public  String stationUrl = "";
        /*创建时间*/
        public  String dateCreated = "";

        public  String slwStatusSlDb  = "";//网点状态

        /*彩站等级*/
        public String svip  = "";
        /*店铺状态*/
        public String mrStatus = "";
        /*彩站信息显示 0关闭 1开启*/
        public  String storeInfoSwitch = "";
        /*服务评分*/
        public float serviceScore;
        /*是否显示店铺服务评分 0关闭 1开启*/
        public int gradeSwitch ;
        /*店铺微信公众账号福利标签显示开关 0 关1 开*/
        public int badgeSwitch ;
        /*福利标签*/
        public ArrayList<String> badge;
        /*站点所属省份*/
        public String slwProvince = "";
    }

}
