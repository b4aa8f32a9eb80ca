/*
 * Response bean whose schedules hold raw JSON matches per day; convertModel turns them into Play
 * rows. Each entry is parsed into MathInfo and kept only when its status is "1" and its
 * refineOddsMap has an open entry for the chosen play type with ggOdds. addDataFootball then
 * copies team, league and close-time fields into a Play, takes the handicap from map entry "1",
 * and splits each "value|trend" odd into spTypeGg and gg_odds_trend. Skipped matches add nothing,
 * so convertList may stay empty.
 */
package com.welnoria.caifair.support.bean.lotto;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.welnoria.caifair.support.api.output.BaseResult;
import com.welnoria.caifair.support.utils.NumberUtil;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

@SuppressWarnings("ALL")
public class MatchListBDResult extends BaseResult<MatchListBDResult> {

    /**
     * Pairs a play type string with a Play; used only as the element type of convertList_HHGG.
     */
    public static class PlayEntity {
        public String type; //玩法
        public Play play;
    }

    //比赛
    public class Play {
        public String eventAlias = ""; //赛事名称
        public String no = ""; //赛事编号
        public String gameType = "";
        public String ln = ""; //联赛名称缩写
        public String hid = ""; //主队Id
        public String hand2 = "";
        public String lid = ""; //联赛Id
        public String hn = ""; //主队名称
        public String hn2icon = ""; //主队标志
        public String visitOdds = ""; //客队赔率
        public String hs = "";
        public String resultConfirmed = ""; //比赛结果是否已经确认
        public String ht = "";
        public String saleCloseTime = ""; //销售截止时间
        public String an2icon = ""; //客队标志
        public String sid = "";
        public String dt = "";
        public String result = ""; //比赛结果
        public String vsOdds = "";
        public String bgColor = ""; // 赛事背景色
        public String levelId = ""; //赛事等级Id
        public String id = ""; //比赛Id
        public String sp = ""; //赔率
        public String hand = ""; //让球数
        public String st = "";
        public String issue = "";
        public String an2 = ""; //客队缩写
        public String isStop = ""; //是否已停盘
        public String roundNum = ""; //轮次
        public String ot = "";
        public String levelName = ""; //赛事等级名称
        public String updateTime = "";
        public String isPause = ""; //是否已经封盘
        public String an = ""; //客队名称
        public String hn2 = ""; //主队缩写
        public String ahs = "";
        public String ln2 = ""; //联赛名称缩写
        public String as = "";
        public String hhs = "";
        public String aid = ""; //客队Id
        public String hostOdds = ""; //主队赔率
        public String score_odds_trend = ""; //让球实际变化
        public ArrayList<String> dg_odds_trend = new ArrayList<>(); // dg玩法实际赔率变化
        /**
         * Filled from the trend half of each "value|trend" odd; odds without a '|' add nothing
         * here.
         */
        public ArrayList<String> gg_odds_trend = new ArrayList<>(); // gg玩法实际赔率变化
        public String guestTeamRank = ""; // 客队排名
        public String homeTeamRank = ""; // 主队排名
        /**
         * Set by addDataFootball to the odds values in order, plus the handicap when only two odds
         * exist; empty when the match has no usable odds.
         */
        public ArrayList<String> spTypeGg; // GG玩法赔率
    }

    /**
     * Odds for one play type, keyed in MathInfo.refineOddsMap by the type number as a string;
     * status "1" marks it usable, and score and ggOdds entries may carry a '|' followed by a trend
     * value.
     */
    public class RefineOdds {
        public String eventTypeRefine = "";
        public String supportType = "";
        public String status = "";
        public String score = ""; // 让球数
        public String eventDate = "";
        public ArrayList<String> dgOdds; // 单关赔率
        public ArrayList<String> ggOdds; // GG玩法赔率
        public String locked = "";
    }

    public class MathInfo {
        public String id = "";
        public String eventDn = "";
        public String eventDay = "";
        public String eventNo = "";
        public String eventAlias = "";
        public String leagueName = "";
        public String leagueNameAbbr = ""; // 联赛简称
        public String leagueColor = "";
        public String homeTeam = "";
        public String homeTeamAbbr = "";
        public String homeTeamRank = "";
        public String guestTeam = "";
        public String guestTeamAbbr = "";
        public String guestTeamRank = "";
        public String createDate = "";
        public String eventDate = "";
        /**
         * Epoch milliseconds; addDataFootball formats it as yyyy-MM-dd HH:mm in the device's
         * default time zone.
         */
        public long stopSellDate;//截止时间
        public String status = "";
        public String locked = "";
        public HashMap<String, RefineOdds> refineOddsMap;
    }

    public class Schedule implements Serializable {
        public String date = ""; // 当天时间
        public ArrayList<JsonElement> list; // 当天比赛
        /**
         * convertModel only appends here and never clears, so a second call adds the same rows
         * again.
         */
        public ArrayList<Play> convertList = new ArrayList<>(); // 转换之后当天玩法
        public ArrayList<ArrayList<PlayEntity>> convertList_HHGG = new ArrayList<>(); // 转换之后GG和混合玩法
    }

    public String jump;
    public int aheadtime;

    public ArrayList<Schedule> schedules; // 所有赛程

    /**
     * biType 1, 4 or 7 selects that key in refineOddsMap, and any other value falls back to key 6;
     * e.g. biType 4 reads mesMap.get("4"), while biType 2 reads "6".
     */
    public void convertModel(int biType) {
        if (schedules == null || schedules.size() <= 0) {
            return;
        }
        for (int i = 0; i < schedules.size(); i++) {
            Schedule scheduleEntity = schedules.get(i);
            if (scheduleEntity.list == null || scheduleEntity.list.size() <= 0) {
                continue;
            }
            for (int j = 0; j < scheduleEntity.list.size(); j++) {
                MathInfo mathInfo = new Gson().fromJson(scheduleEntity.list.get(j).toString(), new TypeToken<MathInfo>() {
                }.getType());
                if (!mathInfo.status.equals("1")) {
                    continue;
                }
                // 支持玩法的比赛，才转换；其他的不转换
                HashMap<String, RefineOdds> mesMap = mathInfo.refineOddsMap;
                // Matches without any odds are skipped; the null check only makes sure convertList
                // exists.
                if (mesMap == null || mesMap.size() == 0) {
                    if (scheduleEntity.convertList == null) {
                        scheduleEntity.convertList = new ArrayList<>();
                    }
                    continue;
                }
                int mesType = 6;
                switch (biType) {
                    case 1:
                        mesType = 1;
                        break;
                    case 4:
                        mesType = 4;
                        break;
                    case 7:
                        mesType = 7;
                        break;
                }
                RefineOdds refineOdds = mesMap.get(String.valueOf(mesType)); //选中赔率
                // The selected odds must be open (status "1") and hold at least one ggOdds value,
                // otherwise the match adds no row.
                if (refineOdds == null || !"1".equals(refineOdds.status) || refineOdds.ggOdds == null || refineOdds.ggOdds.size() == 0) {
                    continue;
                }
                if (scheduleEntity.convertList == null) {
                    scheduleEntity.convertList = new ArrayList<>();
                }
                // Entry "1" is passed as the handicap, so with biType 1 the same object is both
                // refineOdds and handicapOdds.
                addDataFootball(mesType, refineOdds, mathInfo, scheduleEntity.convertList, mesMap.get("1"));
            }
        }
    }

    /**
     * 由比赛信息和所选赔率生成一条玩法数据，加入列表
     */
    private void addDataFootball(int biMes, RefineOdds refineOdds, MathInfo mathInfo
            , List<Play> bdPlayList
            , RefineOdds handicapOdds) {

        Play play = new Play();
        play.hn = mathInfo.homeTeam;
        play.an = mathInfo.guestTeam;
        play.ln = mathInfo.leagueNameAbbr;
        play.no = mathInfo.eventNo;
        play.eventAlias = mathInfo.eventAlias;
        // 销售截止使用 stopSellDate
        Date date = new Date(mathInfo.stopSellDate);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        play.saleCloseTime = formatter.format(date);
        play.id = mathInfo.eventDn; // 比赛id
        play.guestTeamRank = mathInfo.guestTeamRank;
        play.homeTeamRank = mathInfo.homeTeamRank;

        // 玩法1缺少让球赔率或赔率不足3个时，加入空赔率
        if (biMes == 1
                && (handicapOdds == null || refineOdds.ggOdds == null)) {
            // For type 1 with no handicap entry, the row is still added, but with empty odds
            // lists.
            play.spTypeGg = new ArrayList<>();
            play.gg_odds_trend = new ArrayList<>();
            bdPlayList.add(play);
            return;
        }

        // Type 1 needs at least three odds; fewer also gives an empty-odds row.
        if (biMes == 1 && refineOdds.ggOdds.size() < 3) {
            play.spTypeGg = new ArrayList<>();
            play.gg_odds_trend = new ArrayList<>();
            bdPlayList.add(play);
            return;
        }

        // Defaults to "0" and is reused below as the third odd when only two are present.
        String hand = "0";
        if (handicapOdds != null && !TextUtils.isEmpty(handicapOdds.score)) {
            if (handicapOdds.score.contains("|")) {
                // A score like "-1|x" gives hand "-1" and score_odds_trend "x"; the -1 limit keeps
                // trailing empty parts, so scoreStr[1] exists whenever '|' is present.
                String[] scoreStr = handicapOdds.score.split("\\|", -1);
                hand = scoreStr[0]; // 让球数
                // A non-numeric handicap ends processing here only when the selected odds are the
                // handicap entry itself (biType 1); otherwise that text carries on as hand.
                if (!NumberUtil.isNum(hand)) { //让球数不是数字时，按"g"类型加入空赔率
                    if (refineOdds == handicapOdds) {
                        play.gameType = "g";
                        play.hand = hand;
                        play.spTypeGg = new ArrayList<>();
                        bdPlayList.add(play);
                        return;
                    }
                }
                play.score_odds_trend = scoreStr[1];
            } else {
                hand = handicapOdds.score;
            }
            // Decimals are cut at the point using the raw score, e.g. "1.5" or "1.5|x" both give
            // play.hand "1", while hand keeps "1.5" for the odds list below.
            if (hand.contains(".")) {
                play.hand = handicapOdds.score.substring(0, handicapOdds.score.indexOf("."));
            } else {
                play.hand = hand;
            }
        }
        ArrayList<String> ggOdds = refineOdds.ggOdds;
        ArrayList<String> assignOddsGG = new ArrayList<>(ggOdds.size());
        ArrayList<String> assignOddsGGTrend = new ArrayList<>(ggOdds.size());
        // An odd "2.10|x" adds 2.10 to the values and x to the trends; an odd without '|' adds a
        // value only, so the two lists can differ in length.
        if (refineOdds.status.equals("1") && ggOdds != null && ggOdds.size() > 0) {
            for (String odd : ggOdds) {
                if (odd.contains("|")) {
                    String[] arr = odd.split("\\|", -1);
                    assignOddsGG.add(arr[0]);
                    assignOddsGGTrend.add(arr[1]);
                } else {
                    assignOddsGG.add(odd);
                }
            }
        }

        // e.g. odds ["1.85","1.95"] with hand "-1" become ["1.85","1.95","-1"].
        if (assignOddsGG.size() == 2) {
            // 只有两个赔率时，补上让球数
            assignOddsGG.add(hand);
        }

        play.spTypeGg = assignOddsGG;
        play.gg_odds_trend = assignOddsGGTrend;
        bdPlayList.add(play);
    }

}
