package com.welrimex.bm17.model.objects.crud;

import android.content.Context;

import com.welrimex.library.commons.BlankObj;

/**
 * A season's result: the league winner, the user's position and record and the MVP.
 */
public class Winner extends BlankObj {

    public Team leagueWinner;
    public String userPosition;
    public String userResult;
    public Integer season;
    public Player leagueMvp;
    public String leagueMvpStr;

    public Winner(Context context) {
        super(context);
    }
}
