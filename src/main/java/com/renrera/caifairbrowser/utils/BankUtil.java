/*
 * Maps a bank's Chinese name to a short bank code using a fixed table of fifteen entries, filled
 * once when the class loads.
 */
package com.renrera.caifairbrowser.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 银行名称 -> 银行编码（与 R.array.yin_sheng_pay_banks 对应）
 */
public class BankUtil {
    private static final Map<String, String> BANKS = new HashMap<>();

    static {
        BANKS.put("中国工商银行", "ICBC");
        BANKS.put("中国农业银行", "ABC");
        BANKS.put("中国银行", "BOC");
        BANKS.put("中国建设银行", "CCB");
        BANKS.put("交通银行", "COMM");
        BANKS.put("招商银行", "CMB");
        BANKS.put("中国邮政储蓄银行", "PSBC");
        BANKS.put("中信银行", "CITIC");
        BANKS.put("中国光大银行", "CEB");
        BANKS.put("华夏银行", "HXB");
        BANKS.put("中国民生银行", "CMBC");
        BANKS.put("广发银行", "GDB");
        BANKS.put("平安银行", "PAB");
        BANKS.put("兴业银行", "CIB");
        BANKS.put("上海浦东发展银行", "SPDB");
    }

    /**
     * Lookup is an exact string match; a name absent from the table, or null, yields an empty
     * string instead of null.
     */
    public static String getBankType(String bankName) {
        String type = BANKS.get(bankName);
        return type == null ? "" : type;
    }
}
