/*
 * Parses match-list JSON with Gson, then checks how convertModel and convertModel_HHGG flatten
 * each schedule into Play rows. The "isnewmatch" flag picks the old per-item format ("0") or the
 * new refineOddsMap keyed by play number ("1"). Handicaps and odds may carry a trailing "|" part
 * that must be stripped. MatchListBDResult filters matches by one chosen play, and
 * SelectionItemHHGG counts selections and notifies its listener.
 */
package com.welnoria.caifair.support.bean.lotto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.welnoria.caifair.support.ActionListener;
import com.welnoria.caifair.support.config.LottoConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MatchListResultTest {

    /**
     * Template for one new-format match. Its refineOddsMap body is filled in through %s, and the
     * single quotes are accepted because Gson's fromJson reads leniently.
     */
    private static final String MATCH = "{'id':'m1','eventDn':'201','eventAlias':'周一001','homeTeam':'湖人',"
            + "'guestTeam':'勇士','homeTeamAbbr':'湖人','guestTeamAbbr':'勇士','leagueNameAbbr':'NBA',"
            + "'stopSellDate':0,'status':'1','refineOddsMap':{%s}}";

    /**
     * Wraps one item in one dated schedule and returns the parsed data part.
     */
    private MatchListResult parse(String isnewmatch, String item) {
        String json = "{'status':'0','data':{'isnewmatch':'" + isnewmatch + "','schedules':[{'date':'2024-05-06','list':["
                + item + "]}]}}";
        return new Gson().fromJson(json, MatchListResult.class).data;
    }

    @Test
    public void oldFormatBasketballOddsPutGuestFirst() {
        MatchListResult result = parse("0", "{'no':'001','hn':'湖人','an':'勇士','spTypeDg':['1.50','2.40'],"
                + "'spTypeGg':['1.45','2.30']}");
        // Old-format basketball "sf" rows keep the team names as given but reverse both odds
        // lists, e.g. ["1.50","2.40"] becomes ["2.40","1.50"].
        result.convertModel(LottoConstants.license_basketball, "sf");
        MatchListResult.Play play = result.schedules.get(0).convertList.get(0);
        assertEquals("湖人", play.hn);
        assertEquals(Arrays.asList("2.40", "1.50"), play.spTypeDg);
        assertEquals(Arrays.asList("2.30", "1.45"), play.spTypeGg);
    }

    @Test
    public void newFormatFootballRowTakesHandicapAndOdds() {
        // Play "1" with supportType "2" becomes a "dg" row. The score "-1|0" gives the handicap
        // "-1", and "3.10|1" gives the odds "3.10".
        MatchListResult result = parse("1", String.format(MATCH, "'1':{'supportType':'2','status':'1',"
                + "'score':'-1|0','dgOdds':['3.10|1','3.20','2.05'],'ggOdds':['3.00','3.10','2.00']}"));
        result.convertModel(LottoConstants.license_football, "rqspf");
        MatchListResult.Play play = result.schedules.get(0).convertList.get(0);
        assertEquals("001", play.no);
        assertEquals("dg", play.gameType);
        assertEquals("-1", play.hand);
        assertEquals(Arrays.asList("3.10", "3.20", "2.05"), play.spTypeDg);
        assertEquals(Arrays.asList("3.00", "3.10", "2.00"), play.spTypeGg);
    }

    @Test
    public void plusHandicapsKeepTheirOdds() {
        // The plus sign survives: "+1|0" gives the handicap "+1".
        MatchListResult football = parse("1", String.format(MATCH, "'1':{'supportType':'2','status':'1',"
                + "'score':'+1|0','dgOdds':['3.10','3.20','2.05'],'ggOdds':['3.00','3.10','2.00']}"));
        football.convertModel(LottoConstants.license_football, "rqspf");
        assertEquals("+1", football.schedules.get(0).convertList.get(0).hand);
        assertEquals(Arrays.asList("3.00", "3.10", "2.00"), football.schedules.get(0).convertList.get(0).spTypeGg);

        String rfsf = String.format(MATCH, "'2':{'supportType':'2','status':'1',"
                + "'score':'+5.5|0','dgOdds':['1.70','2.10'],'ggOdds':['1.65','2.05']}");
        MatchListResult single = parse("1", rfsf);
        single.convertModel(LottoConstants.license_basketball, "rfsf");
        // For basketball "rfsf" the handicap is appended to the odds list: ["1.65","2.05"] plus
        // "+5.5".
        assertEquals(Arrays.asList("1.65", "2.05", "+5.5"), single.schedules.get(0).convertList.get(0).spTypeGg);
        MatchListResult mixed = parse("1", rfsf);
        mixed.convertModel_HHGG(LottoConstants.license_basketball, "hhgg");
        // In the mixed list, index 1 holds play "2" with type "2", and its dg odds get the same
        // handicap appended.
        MatchListResult.PlayEntity handicap = mixed.schedules.get(0).convertList_HHGG.get(0).get(1);
        assertEquals("2", handicap.type);
        assertEquals(Arrays.asList("1.70", "2.10", "+5.5"), handicap.play.spTypeDg);
    }

    @Test
    public void mixedPassMissingPlaysArePaddedEmpty() {
        // Only play "6" is present and its dg list is empty.
        MatchListResult result = parse("1", String.format(MATCH, "'6':{'supportType':'1','status':'1',"
                + "'score':'','dgOdds':[],'ggOdds':['1.80','3.20','4.10']}"));
        result.convertModel_HHGG(LottoConstants.license_football, "hhgg");
        ArrayList<MatchListResult.PlayEntity> plays = result.schedules.get(0).convertList_HHGG.get(0);
        // The mixed row is padded to F_COUNT_ALL.length entries. Index 0 (type "0") holds play 6's
        // odds, and every other index i has type i and empty odds.
        assertEquals(LottoConstants.F_COUNT_ALL.length, plays.size());
        assertEquals("0", plays.get(0).type);
        assertEquals(Arrays.asList("1.80", "3.20", "4.10"), plays.get(0).play.spTypeGg);
        for (int i = 1; i < plays.size(); i++) {
            assertEquals(String.valueOf(i), plays.get(i).type);
            assertTrue(plays.get(i).play.spTypeGg.isEmpty());
        }
    }

    @Test
    public void beijingSinglesKeepOnlyMatchesWithTheChosenPlay() {
        // The open match offers play 6 and the closed one only play 4, so convertModel(6) keeps a
        // single row. The row takes its handicap from play 1's score and splits "2.10|up" into the
        // odds "2.10" and the trend "up".
        String open = String.format(MATCH, "'6':{'status':'1','ggOdds':['2.10|up','3.00','3.50']},"
                + "'1':{'status':'1','score':'+1'}");
        String closed = String.format(MATCH, "'4':{'status':'1','ggOdds':['1.5']}");
        String json = "{'schedules':[{'list':[" + open + "," + closed + "]}]}";
        MatchListBDResult result = new Gson().fromJson(json, MatchListBDResult.class);
        result.convertModel(6);
        ArrayList<MatchListBDResult.Play> rows = result.schedules.get(0).convertList;
        assertEquals(1, rows.size());
        assertEquals("+1", rows.get(0).hand);
        assertEquals(Arrays.asList("2.10", "3.00", "3.50"), rows.get(0).spTypeGg);
        assertEquals(Arrays.asList("up"), rows.get(0).gg_odds_trend);
    }

    @Test
    public void separatorWithNothingAfterItKeepsHandicapAndOdds() {
        // A trailing "|" with nothing after it still yields "+1" and "2.10" rather than an empty
        // or failed value.
        String json = "{'schedules':[{'list':[" + String.format(MATCH, "'6':{'status':'1','ggOdds':['2.10|','3.00','3.50']},"
                + "'1':{'status':'1','score':'+1|'}") + "]}]}";
        MatchListBDResult bd = new Gson().fromJson(json, MatchListBDResult.class);
        bd.convertModel(6);
        assertEquals("+1", bd.schedules.get(0).convertList.get(0).hand);
        assertEquals(Arrays.asList("2.10", "3.00", "3.50"), bd.schedules.get(0).convertList.get(0).spTypeGg);

        // The same trailing separators in the new format leave "-1", "3.10" and "3.00" intact, in
        // both the single and the mixed conversion.
        String item = String.format(MATCH, "'1':{'supportType':'2','status':'1',"
                + "'score':'-1|','dgOdds':['3.10|','3.20','2.05'],'ggOdds':['3.00|','3.10','2.00']}");
        MatchListResult single = parse("1", item);
        single.convertModel(LottoConstants.license_football, "rqspf");
        assertEquals("-1", single.schedules.get(0).convertList.get(0).hand);
        MatchListResult mixed = parse("1", item);
        mixed.convertModel_HHGG(LottoConstants.license_football, "hhgg");
        MatchListResult.Play play = mixed.schedules.get(0).convertList_HHGG.get(0).get(1).play;
        assertEquals("-1", play.hand);
        assertEquals(Arrays.asList("3.10", "3.20", "2.05"), play.spTypeDg);
        assertEquals(Arrays.asList("3.00", "3.10", "2.00"), play.spTypeGg);
    }

    @Test
    public void omittedOddsListsLeaveThatListEmpty() {
        // Play 6 omits dgOdds and play 1 omits ggOdds. The omitted lists come out empty rather
        // than null, while the present lists are kept.
        String item = String.format(MATCH, "'6':{'supportType':'1','status':'1','score':'','ggOdds':['1.80','3.20','4.10']},"
                + "'1':{'supportType':'0','status':'1','score':'-1','dgOdds':['3.10','3.20','2.05']}");
        MatchListResult mixed = parse("1", item);
        mixed.convertModel_HHGG(LottoConstants.license_football, "hhgg");
        ArrayList<MatchListResult.PlayEntity> plays = mixed.schedules.get(0).convertList_HHGG.get(0);
        assertEquals(Arrays.asList("1.80", "3.20", "4.10"), plays.get(0).play.spTypeGg);
        assertTrue(plays.get(0).play.spTypeDg.isEmpty());
        assertEquals(Arrays.asList("3.10", "3.20", "2.05"), plays.get(1).play.spTypeDg);
        assertTrue(plays.get(1).play.spTypeGg.isEmpty());
        MatchListResult single = parse("1", item);
        single.convertModel(LottoConstants.license_football, "rqspf");
        assertEquals(Arrays.asList("3.10", "3.20", "2.05"), single.schedules.get(0).convertList.get(0).spTypeDg);
    }

    @Test
    public void mixedPassSelectionCountsAndNotifies() {
        final int[] actions = {0};
        SelectionItemHHGG item = new SelectionItemHHGG(LottoConstants.F_COUNT_ALL);
        item.setListener(new ActionListener() {
            @Override
            public void onAction(Object source, int action) {
                if (action == 1001) actions[0]++;
            }
        });
        // Trace: (0,0) on, (1,2) on, (4,30) on, (1,2) off. This leaves two selections, one of them
        // counted by getOthersCount, and the comb {1,1}.
        item.setSelection(0, 0, true);
        item.switchSelection(1, 2);
        item.setSelection(4, 30, true);
        item.switchSelection(1, 2);
        assertEquals(2, item.getCount());
        assertEquals(1, item.getOthersCount());
        assertArrayEquals(new int[]{1, 1}, item.getSelectionComb());
        // Each of the four calls fires action 1001 once, including the switch that turns a
        // selection off.
        assertEquals(4, actions[0]);
    }
}
