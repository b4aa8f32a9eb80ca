/*
 * Reads the status and data members of a JSON object response, parsing the full string afresh on
 * each call.
 */
package com.renrera.support.utils;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

/**
 * 从接口返回的 json 中取 status 和 data
 */
public class JKResponseUtil {

    public static boolean isSuccess(String json) {
        JsonElement status = parse(json).get("status");
        // A status of 0 or "0" gives true; a missing status gives false.
        return status != null && "0".equals(status.getAsString());
    }

    public static <T> T getClassData(String json, Class<T> clazz) {
        // With no data member Gson receives null and returns null.
        return GsonSingleton.getInstance().fromJson(parse(json).get("data"), clazz);
    }

    public static <T> List<T> getListData(String json, Class<T> clazz) {
        List<T> list = new ArrayList<>();
        JsonElement data = parse(json).get("data");
        // A missing or non-array data yields an empty list rather than null.
        if (data != null && data.isJsonArray()) {
            for (JsonElement item : data.getAsJsonArray()) {
                list.add(GsonSingleton.getInstance().fromJson(item, clazz));
            }
        }
        return list;
    }

    private static JsonObject parse(String json) {
        // Throws if the text is not a JSON object at top level.
        return new JsonParser().parse(json).getAsJsonObject();
    }
}
