/*
 * Tests LottoConfig's static buy lists: entries are added per lottery key, removed by index, read
 * back, then cleared for every key at once.
 */
package com.welnoria.caifair.support.config;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class LottoConfigTest {

    @Test
    public void buyListKeepsReadsAndClears() throws Exception {
        LottoConfig.insert(LottoConfig.DLT_PUTONG, "01,02,03,04,05|06,07");
        LottoConfig.insert(LottoConfig.DLT_PUTONG, "08,09,10,11,12|01,02");
        LottoConfig.insert(LottoConfig.QXC, "1,2,3,4,5,6,7");
        // Index 0 is the first DLT_PUTONG insert, so only the second one should remain; the QXC
        // entry lives under its own key and must not show up in the DLT read.
        LottoConfig.delete(LottoConfig.DLT_PUTONG, 0);
        assertEquals("08,09,10,11,12|01,02", LottoConfig.readBuyList(LottoConfig.DLT_PUTONG));
        // list.get(null) reads each public field as a static String key, so every public field of
        // LottoConfig is treated as a buy-list key here.
        for (Field list : LottoConfig.class.getFields()) {
            LottoConfig.insert((String) list.get(null), "1,1,2");
        }
        LottoConfig.delAllBuyList();
        // Each key must read back as the empty string after delAllBuyList, including the QXC entry
        // added before the loop.
        for (Field list : LottoConfig.class.getFields()) {
            assertEquals(list.getName(), "", LottoConfig.readBuyList((String) list.get(null)));
        }
    }
}
