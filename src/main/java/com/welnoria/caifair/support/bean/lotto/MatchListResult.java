/*
 * Holds a match-schedule response whose per-date entries arrive as raw JSON, and turns them into
 * display models for one lottery play type or for all play types of each match. convertModel fills
 * each Schedule's convertList with one Play per match, and convertModel_HHGG fills
 * convertList_HHGG with one list of PlayEntity per match. The isnewmatch flag picks the input
 * shape: "0" means each entry already has the Play or PlayEntity layout, and "1" means it is a
 * MathInfo whose refineOddsMap holds odds per play type. MathInfo entries go through
 * addDataFootball, addDataBasketball or addData_HHGG, which share the same rules for supportType,
 * handicap parsing and stripping "|" suffixes from odds. schedules and isnewmatch must be set
 * before either converter runs, and the results are only ever appended to the schedule lists.
 */
package com.welnoria.caifair.support.bean.lotto;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;
import com.welnoria.caifair.support.api.output.BaseResult;
import com.welnoria.caifair.support.config.LottoConstants;
import com.welnoria.caifair.support.utils.NumberUtil;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 赛程列表
 */
public class MatchListResult extends BaseResult<MatchListResult> {

    public int aheadtime;
    public String jump;
    /**
     * Date groups of matches; when this is null or empty, both converters return without doing
     * anything.
     */
    public ArrayList<Schedule> schedules;
    /**
     * Selects how each raw entry is parsed: "0" for the Play-shaped layout, "1" for the MathInfo
     * layout; for any other value both converters walk the entries but add nothing.
     */
    public String isnewmatch = "";

    /**
     * Converts every raw entry of every schedule into one Play for the single play type named by
     * title, appending to that schedule's convertList; nothing is cleared first, so a second call
     * adds every match again.
     */
    public void convertModel(String license, String title) {
        if (schedules != null && schedules.size() > 0) {
            for (int j = 0; j < schedules.size(); j++) {
                if (schedules.get(j).list != null && schedules.get(j).list.size() > 0) {
                    for (int k = 0; k < schedules.get(j).list.size(); k++) {
                        // The flag is tested for every entry, so one call handles all entries in
                        // the same format.
                        if (isnewmatch.equals("0")) {
                            Play play = new Gson().fromJson(schedules.get(j).list.get(k).toString(),
                                    new TypeToken<Play>() {
                                    }.getType());
                            // For basketball the odds lists are reordered by transform, except
                            // when title equals the fourth BASKETBALL_TYPE entry, whose lists are
                            // kept as sent.
                            if (license.equals(LottoConstants.license_basketball)
                                    && !title.equals(LottoConstants.BASKETBALL_TYPE[3])) {
                                if (play.spTypeDg != null && play.spTypeDg.size() > 0) {
                                    transform(play.spTypeDg);
                                }
                                if (play.spTypeGg != null && play.spTypeGg.size() > 0) {
                                    transform(play.spTypeGg);
                                }
                            }
                            // Re-creates the list when deserialization left it null, so the add
                            // below cannot fail on a missing list.
                            if (schedules.get(j).convertList == null) {
                                schedules.get(j).convertList = new ArrayList<>();
                            }
                            schedules.get(j).convertList.add(play);
                        } else if (isnewmatch.equals("1")) {
                            MathInfo mi = new Gson().fromJson(schedules.get(j).list.get(k).toString(),
                                    new TypeToken<MathInfo>() {
                                    }.getType());
                            // Only matches with status "1" are converted; any other status leaves
                            // the match out of convertList entirely.
                            if (mi.status.equals("1")) {
                                HashMap<String, RefineOdds> m = mi.refineOddsMap;
                                if (license.equals(LottoConstants.license_basketball)) {
                                    // Maps the basketball title to its refineOddsMap key, e.g.
                                    // "sfc" gives key "3"; an unlisted title falls back to key
                                    // "6".
                                    int type = 6;
                                    switch (title) {
                                        case "rfsf":
                                            type = 2;
                                            break;
                                        case "sfc":
                                            type = 3;
                                            break;
                                        case "sf":
                                            type = 1;
                                            break;
                                        case "dxf":
                                            type = 4;
                                            break;
                                    }
                                    // When the match has no odds under that key, the match is
                                    // skipped and no Play is added for it.
                                    RefineOdds r = m.get(String.valueOf(type));
                                    if (r != null) {
                                        if (schedules.get(j).convertList == null) {
                                            schedules.get(j).convertList = new ArrayList<>();
                                        }
                                        addDataBasketball(r, mi, schedules.get(j).convertList);
                                    }
                                } else if (license.equals(LottoConstants.license_football)) {
                                    int type = 6;
                                    // Football title to key mapping; "spf" and any unlisted title
                                    // both read key "6".
                                    switch (title) {
                                        case "spf":
                                            type = 6;
                                            break;
                                        case "rqspf":
                                            type = 1;
                                            break;
                                        case "bf":
                                            type = 3;
                                            break;
                                        case "zjq":
                                            type = 2;
                                            break;
                                        case "bqc":
                                            type = 4;
                                            break;
                                    }
                                    RefineOdds r = m.get(String.valueOf(type));
                                    if (r != null) {
                                        if (schedules.get(j).convertList == null) {
                                            schedules.get(j).convertList = new ArrayList<>();
                                        }
                                        // Always passes the key "1" entry as the handicap source,
                                        // even when r itself is that entry; addDataFootball tells
                                        // the two cases apart by reference.
                                        addDataFootball(r, mi, schedules.get(j).convertList, m.get("1"));
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Converts each match into a list of PlayEntity, one per play type, for the mixed-play view,
     * and appends that list to the schedule's convertList_HHGG; repeated calls append again.
     */
    public void convertModel_HHGG(String license, String title) {
        if (schedules != null && schedules.size() > 0) {
            for (int j = 0; j < schedules.size(); j++) {
                if (schedules.get(j).list != null && schedules.get(j).list.size() > 0) {
                    for (int k = 0; k < schedules.get(j).list.size(); k++) {
                        if (isnewmatch.equals("0")) {
                            // In this layout each raw entry is a JSON array holding every play
                            // type of one match.
                            ArrayList<PlayEntity> playEntities = new Gson().fromJson(schedules.get(j).list.get(k)
                                            .toString(),
                                    new TypeToken<List<PlayEntity>>() {
                                    }.getType());

                            if (license.equals(LottoConstants.license_basketball)) {
                                for (int i = 0; i < playEntities.size(); i++) {
                                    // Entries of type "3" keep their odds order; every other
                                    // basketball type is reordered by transform.
                                    if (!playEntities.get(i).type.equals("3")) {
                                        if (playEntities.get(i).play.spTypeDg != null && playEntities.get(i).play
                                                .spTypeDg.size()
                                                > 0) {
                                            transform(playEntities.get(i).play.spTypeDg);
                                        }
                                        if (playEntities.get(i).play.spTypeGg != null && playEntities.get(i).play
                                                .spTypeGg.size()
                                                > 0) {
                                            transform(playEntities.get(i).play.spTypeGg);
                                        }
                                    }
                                }
                            } else if (license.equals(LottoConstants.license_football)) {
                                // Pads the list so that index a holds type a for every football
                                // play type. For example, with five types and incoming types
                                // "0","2": a=1 finds "2", so a filler of type "1" is inserted; a=3
                                // and a=4 find the list too short, so fillers are appended, giving
                                // "0".."4".
                                for (int a = 0; a < LottoConstants.F_COUNT_ALL.length; a++) {//玩法可能不全，所以要对它进行补齐
                                    if (playEntities.size() > a && playEntities.get(a).type.equals((a + ""))) {

                                    } else if (playEntities.size() > 0) {
                                        // The filler is a deep copy of the first entity, so it
                                        // keeps that match's teams, number and close time, but
                                        // gets no game type and empty odds.
                                        PlayEntity playEntity = copy(playEntities.get(0));
                                        playEntity.type = String.valueOf(a);
                                        playEntity.play.gameType = "";
                                        playEntity.play.spTypeDg = new ArrayList<>();
                                        playEntity.play.spTypeGg = new ArrayList<>();
                                        playEntities.add(a, playEntity);
                                    }
                                }
                            }


                            if (schedules.get(j).convertList_HHGG == null) {
                                schedules.get(j).convertList_HHGG = new ArrayList<>();
                            }
                            schedules.get(j).convertList_HHGG.add(playEntities);
                        } else if (isnewmatch.equals("1")) {
                            MathInfo mi = new Gson().fromJson(schedules.get(j).list.get(k).toString(),
                                    new TypeToken<MathInfo>() {
                                    }.getType());
                            if (mi.status.equals("1")) {
                                HashMap<String, RefineOdds> m = mi.refineOddsMap;
                                // Holds every play type of one match, ordered by the type strings
                                // assigned below.
                                ArrayList<PlayEntity> mathInfoList = new ArrayList<>();//一场比赛所有的

                                if (schedules.get(j).convertList_HHGG == null) {
                                    schedules.get(j).convertList_HHGG = new ArrayList<>();
                                }
                                // The list is added before it is filled; it is the same object, so
                                // later additions show up in convertList_HHGG. If no key is found,
                                // an empty list still stays in place for this match.
                                schedules.get(j).convertList_HHGG.add(mathInfoList);


                                // Basketball keys are renumbered into slots: key 1 to "1", 2 to
                                // "2", 4 to "3", 3 to "4". The calls run in slot order, so the
                                // list ends up sorted by type.
                                if (license.equals(LottoConstants.license_basketball)) {
                                    RefineOdds r = m.get(String.valueOf(1));
                                    if (r != null) {
                                        addData_HHGG(r, mathInfoList, mi, "1", license);
                                    }
                                    RefineOdds r2 = m.get(String.valueOf(2));
                                    if (r2 != null) {
                                        addData_HHGG(r2, mathInfoList, mi, "2", license);
                                    }
                                    RefineOdds r4 = m.get(String.valueOf(4));
                                    if (r4 != null) {
                                        addData_HHGG(r4, mathInfoList, mi, "3", license);
                                    }
                                    RefineOdds r3 = m.get(String.valueOf(3));
                                    if (r3 != null) {
                                        addData_HHGG(r3, mathInfoList, mi, "4", license);
                                    }
                                } else if (license.equals(LottoConstants.license_football)) {
                                    // Football keys are renumbered into slots: key 6 to "0", 1 to
                                    // "1", 2 to "2", 4 to "3", 3 to "4", again in slot order.
                                    RefineOdds r = m.get(String.valueOf(6));
                                    if (r != null) {
                                        addData_HHGG(r, mathInfoList, mi, "0", license);
                                    }
                                    RefineOdds r2 = m.get(String.valueOf(1));
                                    if (r2 != null) {
                                        addData_HHGG(r2, mathInfoList, mi, "1", license);
                                    }
                                    RefineOdds r3 = m.get(String.valueOf(2));
                                    if (r3 != null) {
                                        addData_HHGG(r3, mathInfoList, mi, "2", license);
                                    }
                                    RefineOdds r4 = m.get(String.valueOf(4));
                                    if (r4 != null) {
                                        addData_HHGG(r4, mathInfoList, mi, "3", license);
                                    }
                                    RefineOdds r5 = m.get(String.valueOf(3));
                                    if (r5 != null) {
                                        addData_HHGG(r5, mathInfoList, mi, "4", license);
                                    }
                                }

                                if (license.equals(LottoConstants.license_basketball)) {
                                    // Padding runs only when some but not all basketball types
                                    // exist; an empty list is left empty because there is no
                                    // entity to copy.
                                    if (mathInfoList.size() > 0 && mathInfoList.size() != LottoConstants.B_COUNT_ALL
                                            .length) {
                                        // A snapshot of the types present before any filler is
                                        // inserted; fillers only add types that were missing, so
                                        // checking against this snapshot stays correct.
                                        ArrayList<String> playEntityDesList = new ArrayList<>();//一场比赛中的所有类型
                                        for (PlayEntity playEntity : mathInfoList) {
                                            playEntityDesList.add(playEntity.type);
                                        }
                                        // Inserting a missing type t at index t-1 keeps the order.
                                        // For example, with types "1","3" and four types in total:
                                        // type 2 goes in at index 1, giving 1,2,3, and type 4 goes
                                        // in at index 3, giving 1,2,3,4.
                                        for (int i = 0; i < LottoConstants.B_COUNT_ALL.length ; i++) {//玩法可能不全，所以要对它进行补齐
                                            int type = i + 1;
                                            if (!playEntityDesList.contains(String.valueOf(type))) {
                                                PlayEntity playEntity = copy(mathInfoList.get(0));
                                                playEntity.type = String.valueOf(type);
                                                playEntity.play.gameType = "";
                                                playEntity.play.spTypeDg = new ArrayList<>();
                                                playEntity.play.spTypeGg = new ArrayList<>();
                                                mathInfoList.add(i, playEntity);
                                            }
                                        }
                                    }
                                }else if (license.equals(LottoConstants.license_football)) {
                                    // Same slot padding as the football branch of the "0" format,
                                    // applied to the freshly built list.
                                    for (int i = 0; i < LottoConstants.F_COUNT_ALL.length; i++) {//玩法可能不全，所以要对它进行补齐
                                        if (mathInfoList.size() > i && mathInfoList.get(i).type.equals((i + ""))) {

                                        } else if (mathInfoList.size() > 0) {
                                            PlayEntity playEntity = copy(mathInfoList.get(0));
                                            playEntity.type = String.valueOf(i);
                                            playEntity.play.gameType = "";
                                            playEntity.play.spTypeDg = new ArrayList<>();
                                            playEntity.play.spTypeGg = new ArrayList<>();
                                            mathInfoList.add(i, playEntity);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Deep copy made by a JSON round trip, so changing the returned entity or its Play leaves the
     * source untouched.
     */
    private PlayEntity copy(PlayEntity playEntity) {
        Gson gson = new Gson();
        return gson.fromJson(gson.toJson(playEntity), PlayEntity.class);
    }

    /**
     * Reorders an odds list in place. With 2 or 3 items the first two are swapped, e.g. [a,b,c]
     * becomes [b,a,c]. With 12 items the first six and last six change places. Any other size is
     * left as is.
     */
    private void transform(List<String> odds) {
        if (odds != null && odds.size() > 0) {
            if (odds.size() == 2 || odds.size() == 3) {
                String temp = odds.get(1);
                odds.set(1, odds.get(0));
                odds.set(0, temp);
            } else if (odds.size() == 12) {
                for (int i = 0; i < 6; i++) {
                    String temp = odds.get(i + 6);
                    odds.set(6 + i, odds.get(i));
                    odds.set(i, temp);
                }
            }
        }
    }


    /**
     * Builds one football Play from a match and the odds r of the chosen play type, and appends it
     * to convertList. RQ is the handicap entry, and the handicap is read from it whatever play r
     * is.
     */
    private void addDataFootball(RefineOdds r, MathInfo mi, List<Play> convertList, RefineOdds RQ) {
        Play play = new Play();
        play.hn = mi.homeTeam;
        play.an = mi.guestTeam;
        play.ln = mi.leagueNameAbbr;
        // Drops the first two characters of the alias, so eventAlias must have at least two, or
        // substring throws.
        play.no = mi.eventAlias.substring(2);
        Date date = new Date(mi.stopSellDate);
        // Formats the millisecond close time in the device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        play.saleCloseTime = sdf.format(date);
        play.id = mi.eventDn;
        if (r.supportType.equals("0") || r.supportType.equals("2")) {//0支持单关 2混合
            play.gameType = "dg";
        } else if (r.supportType.equals("1")) {//1支持过关
            play.gameType = "g";
        } else {
            play.gameType = "g";
            play.hand = "0";
            play.spTypeGg = new ArrayList<>();
            play.spTypeDg = new ArrayList<>();
            convertList.add(play);
            return;
        }
        // With no handicap entry or an empty score, hand keeps its empty default.
        if (RQ != null && !TextUtils.isEmpty(RQ.score)) {
            String score;
            if (RQ.score.contains("|")) {
                // The -1 limit keeps trailing empty strings, so temp[1] exists whenever the score
                // contains "|".
                String[] temp = RQ.score.split("\\|", -1);
                score = temp[0];
                if (!NumberUtil.isNum(score)) {
                    // A reference comparison: a non-numeric handicap cuts the Play short only when
                    // r is the handicap play itself; for other plays the non-numeric text falls
                    // through and becomes hand.
                    if (r == RQ) {//RQ.score 不是数字的时候，玩法只支持过关
                        play.gameType = "g";
                        play.hand = score;
                        play.spTypeGg = new ArrayList<>();
                        play.spTypeDg = new ArrayList<>();
                        convertList.add(play);
                        return;
                    }
                }
                // The text after the first "|" is stored as the handicap trend.
                play.score_odds_trend = temp[1];
            } else {
                score = RQ.score;
            }
            // Cuts at the first "." of the raw RQ score, e.g. "-1.0|x" gives hand "-1", while "+2"
            // stays "+2".
            if (score.contains(".")) {
                play.hand = RQ.score.substring(0, RQ.score.indexOf("."));
            } else {
                play.hand = score;
            }
        }

        List<String> dg = r.dgOdds;//所有的单关odd
        ArrayList<String> spTypeDg = new ArrayList<>();
        // Odds are taken only when the play is enabled (status "1"). Otherwise the list stays
        // empty, even though gameType was already set.
        if (dg != null && r.status.equals("1") && (r.supportType.equals("0") || r.supportType.equals("2"))) {//若玩法可用，且为单关或混合：把支持单关的odd添加进去
            for (String s : dg) {
                if (s.contains("|")) {
                    // Keeps only the odd before "|", e.g. "2.05|1" becomes "2.05".
                    spTypeDg.add(s.substring(0, s.indexOf("|")));
                } else {
                    spTypeDg.add(s);
                }
            }
        }
        play.spTypeDg = spTypeDg;

        List<String> gg = r.ggOdds;//所有的过关odd
        ArrayList<String> spTypeGg = new ArrayList<>();
        if (gg != null && r.status.equals("1") && (r.supportType.equals("1") || r.supportType.equals("2"))) {//若玩法可用，且为过关或混合：把支持过关的odd添加进去
            for (String s : gg) {
                if (s.contains("|")) {
                    spTypeGg.add(s.substring(0, s.indexOf("|")));
                } else {
                    spTypeGg.add(s);
                }
            }
        }
        play.spTypeGg = spTypeGg;
        convertList.add(play);
    }

    /**
     * Builds one basketball Play from a match and the odds r of the chosen play type, and appends
     * it to convertList. Unlike football, the handicap comes from r itself and keeps its decimals.
     */
    private void addDataBasketball(RefineOdds r, MathInfo mi, List<Play> convertList) {
        Play play = new Play();
        play.hn = mi.homeTeam;
        play.an = mi.guestTeam;
        play.ln = mi.leagueNameAbbr;
        play.no = mi.eventAlias.substring(2);
        Date date = new Date(mi.stopSellDate);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        play.saleCloseTime = sdf.format(date);
        play.id = mi.eventDn;
        if (r.supportType.equals("0") || r.supportType.equals("2")) {//0支持单关 2混合
            play.gameType = "dg";
        } else if (r.supportType.equals("1")) {//1支持过关
            play.gameType = "g";
        } else {
            play.gameType = "g";
            play.hand = "0";
            play.spTypeGg = new ArrayList<>();
            play.spTypeDg = new ArrayList<>();
            convertList.add(play);
            return;
        }
        String score;
        if (r.score.contains("|")) {
            // Split without a limit, so a trailing empty part is dropped; only the first part is
            // used here.
            score = r.score.split("\\|")[0];
            // When the part before "|" is not a number, the Play is reduced to pass-only with that
            // text as hand and no odds.
            if (!NumberUtil.isNum(score)) {//score 不是数字的时候，玩法只支持过关
                play.gameType = "g";
                play.hand = score;
                play.spTypeGg = new ArrayList<>();
                play.spTypeDg = new ArrayList<>();
                convertList.add(play);
                return;
            }
        } else {
            score = r.score;
        }
        play.hand = score;

        List<String> dg = r.dgOdds;//所有的单关odd
        ArrayList<String> spTypeDg = new ArrayList<>();
        if (dg != null && r.status.equals("1") && (r.supportType.equals("0") || r.supportType.equals("2"))) {//若玩法可用，且为单关或混合：把支持单关的odd添加进去
            for (String s : dg) {
                if (s.contains("|")) {
                    spTypeDg.add(s.substring(0, s.indexOf("|")));
                } else {
                    spTypeDg.add(s);
                }
            }
        }
        // spTypeDg is assigned before the score is appended below; it is the same list, so the
        // append still shows in the Play.
        play.spTypeDg = spTypeDg;

        List<String> gg = r.ggOdds;//所有的过关odd
        ArrayList<String> spTypeGg = new ArrayList<>();
        if (gg != null && r.status.equals("1") && (r.supportType.equals("1") || r.supportType.equals("2"))) {//若玩法可用，且为过关或混合：把支持过关的odd添加进去
            for (String s : gg) {
                if (s.contains("|")) {
                    spTypeGg.add(s.substring(0, s.indexOf("|")));
                } else {
                    spTypeGg.add(s);
                }
            }
        }

        // A two-odds list gets the handicap as its third item, e.g. ["1.70","1.90"] with score
        // "-5.5" becomes ["1.70","1.90","-5.5"].
        if (spTypeDg.size() == 2) {//当单关只有两项赔率时，添加score的值
            spTypeDg.add(score);
        }
        if (spTypeGg.size() == 2) {//当过关只有两项赔率时，添加score的值
            spTypeGg.add(score);
        }

        play.spTypeGg = spTypeGg;
        convertList.add(play);
    }

    /**
     * Builds one PlayEntity of the given slot type for the mixed view and appends it to
     * palyEntity. It also records odds trends and team ranks, and picks the handicap format by
     * license.
     */
    private void addData_HHGG(RefineOdds r, List<PlayEntity> palyEntity, MathInfo mi, String type, String license) {

        PlayEntity playEntity = new PlayEntity();

        Play play = new Play();
        // The mixed view uses abbreviated team names, where the single-play builders use full
        // names.
        play.hn = mi.homeTeamAbbr;
        play.an = mi.guestTeamAbbr;
        play.ln = mi.leagueNameAbbr;
        play.no = mi.eventAlias.substring(2);
        Date date = new Date(mi.stopSellDate);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        play.saleCloseTime = sdf.format(date);
        play.id = mi.eventDn;
        play.guestTeamRank = mi.guestTeamRank;
        play.homeTeamRank = mi.homeTeamRank;
        playEntity.type = type;
        if (r.supportType.equals("0") || r.supportType.equals("2")) {//0支持单关 2混合
            play.gameType = "dg";
        } else if (r.supportType.equals("1")) {//1支持过关
            play.gameType = "g";
        } else {
            play.gameType = "g";
            play.hand = "0";
            play.spTypeGg = new ArrayList<>();
            play.spTypeDg = new ArrayList<>();
            playEntity.play = play;
            palyEntity.add(playEntity);
            return;
        }
        String score;
        if (r.score != null) {
            if (r.score.contains("|")) {
                String[] temp = r.score.split("\\|", -1);
                score = temp[0];
                if (!NumberUtil.isNum(score)) {//score 不是数字的时候，玩法只支持过关
                    play.gameType = "g";
                    play.hand = score;
                    play.spTypeGg = new ArrayList<>();
                    play.spTypeDg = new ArrayList<>();
                    playEntity.play = play;
                    palyEntity.add(playEntity);
                    return;
                }
                play.score_odds_trend = temp[1];
            } else {
                score = r.score;
            }
        } else {
            // A null score is treated as handicap "0", so hand and the two-odds append below get
            // "0".
            score = "0";
        }
        // Basketball keeps the handicap as parsed. Football cuts it at the first "." of the raw
        // score, e.g. "-1.0|x" gives "-1".
        if (license.equals(LottoConstants.license_basketball)) {
            play.hand = score;
        } else if (license.equals(LottoConstants.license_football)) {
            if (score.contains(".")) {
                play.hand = r.score.substring(0, r.score.indexOf("."));
            } else {
                play.hand = score;
            }
        }


        ArrayList<String> dgs = r.dgOdds;//所有的单关odd
        ArrayList<String> spTypeDg = new ArrayList<>();
        // Trend lists get an entry only for odds that contain "|", so they can be shorter than the
        // odds lists.
        ArrayList<String> dg_odds_trend = new ArrayList<>();
        if (r.status.equals("1") && (r.supportType.equals("0") || r.supportType.equals("2"))) {//若玩法可用，且为单关或混合：把支持单关的odd添加进去
            if (dgs != null && dgs.size() > 0) {
                for (String s : dgs) {
                    if (s.contains("|")) {
                        String[] temp = s.split("\\|", -1);
                        spTypeDg.add(temp[0]);
                        dg_odds_trend.add(temp[1]);
                    } else {
                        spTypeDg.add(s);
                    }
                }
            }
        }
        play.spTypeDg = spTypeDg;
        play.dg_odds_trend = dg_odds_trend;

        ArrayList<String> ggs = r.ggOdds;//所有的过关odd
        ArrayList<String> spTypeGg = new ArrayList<>();
        ArrayList<String> gg_odds_trend = new ArrayList<>();
        if (r.status.equals("1") && (r.supportType.equals("1") || r.supportType.equals("2"))) {//若玩法可用，且为过关或混合：把支持过关的odd添加进去
            if (ggs != null && ggs.size() > 0) {
                for (String s : ggs) {
                    if (s.contains("|")) {
                        String[] temp = s.split("\\|", -1);
                        spTypeGg.add(temp[0]);
                        gg_odds_trend.add(temp[1]);
                    } else {
                        spTypeGg.add(s);
                    }
                }
            }
        }

        // Unlike the single-play builders, this append applies to both licenses whenever a list
        // has exactly two odds.
        if (spTypeDg.size() == 2) {//当单关只有两项赔率时，添加score的值
            spTypeDg.add(score);
        }
        if (spTypeGg.size() == 2) {//当过关只有两项赔率时，添加score的值
            spTypeGg.add(score);
        }

        play.spTypeGg = spTypeGg;
        play.gg_odds_trend = gg_odds_trend;
        playEntity.play = play;
        palyEntity.add(playEntity);
    }

    /**
     * Odds and availability of one play type within a match, as read from refineOddsMap.
     */
    public class RefineOdds {
        public String eventTypeRefine = "";  //玩法标号
        public String supportType = "";        //玩法可用的过关类型：0.单关 1.过关 2.单关+过关
        public String status = "";                //eventTypeRefine状态 1.可用
        /**
         * Odds strings in dgOdds and ggOdds follow the same "value|trend" form, and the converters
         * keep the part before "|".
         */
        public String score = "";          //split("|") 数组下标为0的值为让球数
        public String eventDate = "";   //玩法下最后一场销售时间
        public String locked = "";         //是否锁定
        public ArrayList<String> dgOdds; //具体的赔率列表：单关
        public ArrayList<String> ggOdds; //具体的赔率列表：过关

    }

    /**
     * One match in the "1" layout; the converters require status "1" and read its odds through
     * refineOddsMap.
     */
    public class MathInfo {
        public String id = "";         //编号
        public String eventDn = "";          //比赛编号
        public String eventDay = "";      //竞彩日期
        public String eventNo = "";           //比赛顺序号
        public String eventAlias = "";        //格式化比赛编号
        public String leagueName = "";        //联赛名称
        public String leagueNameAbbr = "";    //联赛简称
        public String leagueColor = "";       //联赛颜色
        public String homeTeam = "";          //主队名称
        public String homeTeamAbbr = "";      //主队简称
        public String homeTeamRank = "";      //主队排名
        public String guestTeam = "";         //客队名称
        public String guestTeamAbbr = "";     //客队简称
        public String guestTeamRank = "";     //客队排名
        public long stopSellDate;       //本场最后销售时间（毫秒）
        public String createDate = "";        //比赛创建时间
        public String eventDate = "";         //比赛开始日期
        public String status = "";  //状态 1.正常
        public String locked = "";  //锁定状态
        /**
         * Keyed by play-type number as a string; the converters read keys "1" to "4" and "6".
         */
        public HashMap<String, RefineOdds> refineOddsMap;
    }

    /**
     * One play type of a match in the mixed view; type is its slot, "0".."4" for football and
     * "1".."4" for basketball after conversion.
     */
    public static class PlayEntity {
        public String type;
        public Play play;
    }

    /**
     * Display model shared by both layouts. In the "0" layout it is deserialized directly from the
     * entry; the builders fill only the team, number, time, handicap and odds fields.
     */
    public class Play {
        public String no = "";                //编号
        public String gameType = "";      //比赛类型 g.过关 dg.单关
        public String ln = "";                //联赛名
        public String hid = "";               //主队id
        public String hand2 = "";             //让球
        public String lid = "";               //联赛id
        public String hn = "";                //主队名称
        public String hn2icon = "";           //主队队标
        public String visitOdds = "";         //客胜赔率
        public String hs = "";                //主队得分
        public String resultConfirmed = "";   //是否已验证
        public String ht = "";                //主队半场得分
        public String saleCloseTime = "";     //销售结束时间
        public String an2icon = "";
        public String sid = "";
        public String dt = "";
        public String result = "";
        public String vsOdds = "";
        public String bgColor = "";
        public String levelId = "";
        public String id = "";                //编号
        public ArrayList<String> spTypeDg;      //赔率：单关
        public String sp = "";
        public String hand = "";              //让球
        public String st = "";
        public String issue = "";             //停售原因
        public String an2 = "";               //客队简称
        public ArrayList<String> spTypeGg;      //赔率：过关
        public String isStop = "";            //是否停售
        public String roundNum = "";          //所在轮次
        public String ot = "";
        public String levelName = "";
        public String updateTime = "";
        public String isPause = "";
        public String an = "";                //客队名称
        public String hn2 = "";               //主队简称
        public String ahs = "";               //客队半场得分
        public String ln2 = "";               //联赛简称
        public String as = "";                //客队得分
        public String hhs = "";               //预测结果
        public String aid = "";               //客队id
        public String hostOdds = "";          //主胜赔率
        /**
         * Set only by addDataFootball and addData_HHGG, from the text after the handicap's first
         * "|".
         */
        public String score_odds_trend = "";
        /**
         * The trend lists are filled only by addData_HHGG; they start empty so the other paths
         * never leave them null.
         */
        public ArrayList<String> dg_odds_trend = new ArrayList<>();
        public ArrayList<String> gg_odds_trend = new ArrayList<>();
        public String guestTeamRank = "";
        public String homeTeamRank = "";
    }

    /**
     * Matches of one date: list holds the raw JSON entries, and the two converters append their
     * results to the lists below.
     */
    public class Schedule implements Serializable {
        public String date = "";              //赛程日期
        public ArrayList<JsonElement> list;
        /**
         * Filled by convertModel, one Play per converted match.
         */
        public ArrayList<Play> convertList = new ArrayList<>();
        /**
         * Filled by convertModel_HHGG, one list of play types per match.
         */
        public ArrayList<ArrayList<PlayEntity>> convertList_HHGG = new ArrayList<>();
    }


}
