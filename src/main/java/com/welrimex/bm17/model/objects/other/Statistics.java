/*
 * Per-match aux columns selected alongside these totals have no matching field, so BlankDao.query
 * skips them when building objects. As a filter, the limit is bound as an argument, while orderBy
 * and orderType are pasted into the SQL text.
 */
package com.welrimex.bm17.model.objects.other;

import android.content.Context;

import com.welrimex.bm17.model.objects.crud.Player;
import com.welrimex.library.commons.BlankObj;
import com.welrimex.library.dao.BlankDao;

/**
 * A player's season totals. As a filter of BlankDaoExtra.getAllStatistics it also holds the
 * player filter, the order and the limit.
 */
public class Statistics extends BlankObj {

    public Integer idPlayer;
    public Integer matches;
    public Integer minutesPlayed;
    public Integer shots1Ok;
    public Integer shots2Ok;
    public Integer shots3Ok;
    public Integer rebounds;
    public Integer passesOk;
    public Integer blocks;
    public Integer steals;
    public Double dbPer;

    public Integer limit;
    public String orderBy;
    public String orderType;

    private Player player;

    public Statistics(Context context) {
        super(context);
    }

    public Player getPlayer() {
        // Without idPlayer, this returns whatever setPlayer stored. That lets a filter carry an
        // unsaved Player whose non-null positionFirst and yearsLeague become query conditions.
        if (player == null && idPlayer != null) {
            Player filter = new Player(context);
            filter.id = idPlayer;
            player = BlankDao.getSome(filter).get(0);
        }
        return player;
    }

    public void setPlayer(Player player) {
        this.player = player;
    }

    public int getPoints() {
        // Each field is unboxed, so a null count throws. For example, 4, 5 and 2 made shots give 4
        // + 10 + 6 = 20 points.
        return shots1Ok + 2 * shots2Ok + 3 * shots3Ok;
    }

    public void setOrderTypeAsc() {
        // orderType is concatenated into the ORDER BY text rather than bound, and these setters
        // give it only ASC or DESC.
        orderType = "ASC";
    }

    public void setOrderTypeDesc() {
        orderType = "DESC";
    }
}
