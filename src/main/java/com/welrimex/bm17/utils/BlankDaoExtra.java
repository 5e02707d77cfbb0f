package com.welrimex.bm17.utils;

import com.welrimex.bm17.model.objects.crud.Player;
import com.welrimex.bm17.model.objects.other.Classification;
import com.welrimex.bm17.model.objects.other.Statistics;
import com.welrimex.library.dao.BlankDao;

import java.util.ArrayList;
import java.util.List;

public class BlankDaoExtra {

    /**
     * The statistics of the players that match the filter player's non-null positionFirst and
     * yearsLeague, in the filter's order, at most its limit. aux1 to aux9 are the per-match
     * minutes, free throws, two-pointers, three-pointers, points, rebounds, assists, blocks and
     * steals.
     */
    public static List<Statistics> getAllStatistics(Statistics filter) {
        String where = "";
        List<String> args = new ArrayList<String>();
        Player player = filter.getPlayer();
        if (player != null && player.positionFirst != null) {
            where += " AND Player.positionFirst = ?";
            args.add(player.positionFirst.toString());
        }
        if (player != null && player.yearsLeague != null) {
            where += " AND Player.yearsLeague = ?";
            args.add(player.yearsLeague.toString());
        }
        args.add(filter.limit.toString());
        return BlankDao.query(filter.context, Statistics.class, "SELECT Statistics.*,"
                + " 1.0 * minutesPlayed / matches AS aux1, 1.0 * shots1Ok / matches AS aux2,"
                + " 1.0 * shots2Ok / matches AS aux3, 1.0 * shots3Ok / matches AS aux4,"
                + " (shots1Ok + 2.0 * shots2Ok + 3.0 * shots3Ok) / matches AS aux5, 1.0 * rebounds / matches AS aux6,"
                + " 1.0 * passesOk / matches AS aux7, 1.0 * blocks / matches AS aux8, 1.0 * steals / matches AS aux9"
                + " FROM Statistics JOIN Player ON Player.id = Statistics.idPlayer WHERE 1 = 1" + where
                + " ORDER BY " + filter.orderBy + " " + filter.orderType + ", Statistics.id LIMIT ?", args.toArray(new String[0]));
    }

    /**
     * Every team's league record, most games won first, counted within each conference; the
     * first eight of each are classified.
     */
    public static List<Classification> getClassification(Classification filter) {
        List<Classification> list = BlankDao.query(filter.context, Classification.class,
                "SELECT Team.id AS idTeam, Team.idGame, Team.conference, League.gamesWon, League.gamesLost"
                        + " FROM League JOIN Team ON Team.id = League.idTeam ORDER BY League.gamesWon DESC, League.gamesLost, Team.id");
        int[] positions = new int[3];
        for (Classification classification : list) {
            classification.positionInConference = ++positions[classification.conference];
            classification.isClassified = classification.positionInConference <= 8;
        }
        return list;
    }
}
