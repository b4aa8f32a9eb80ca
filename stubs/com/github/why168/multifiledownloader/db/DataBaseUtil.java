// Stands in for why168 MultiFileDownloader's DataBaseUtil: the download records, kept as one JSON list.
package com.github.why168.multifiledownloader.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.github.why168.multifiledownloader.DownLoadBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class DataBaseUtil {

    private static SharedPreferences db(Context context) {
        return context.getSharedPreferences("multifiledownloader", Context.MODE_PRIVATE);
    }

    public static synchronized ArrayList<DownLoadBean> getDownLoad(Context context) {
        return new Gson().fromJson(db(context).getString("downloads", "[]"), new TypeToken<ArrayList<DownLoadBean>>() {
        }.getType());
    }

    public static DownLoadBean getDownLoadById(Context context, String id) {
        for (DownLoadBean bean : getDownLoad(context)) {
            if (bean.id.equals(id)) {
                return bean;
            }
        }
        return null;
    }

    public static synchronized void insertDownLoad(Context context, DownLoadBean bean) {
        ArrayList<DownLoadBean> list = getDownLoad(context);
        int index = 0;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).id.equals(bean.id)) {
                list.remove(i);
                index = i;
            }
        }
        list.add(index, bean);
        db(context).edit().putString("downloads", new Gson().toJson(list)).apply();
    }
}
