/*
 * Read through Team.getLeague by idTeam. BlankDao stores each Boolean flag as 1 or 0 and reads it
 * back as a Boolean, and an unset flag stays null.
 */
package com.welrimex.bm17.model.objects.crud;

import android.content.Context;

import com.welrimex.library.commons.BlankObj;

/**
 * A team's season: its record and how far it goes in the playoffs.
 */
public class League extends BlankObj {

    public Integer idTeam;
    public Integer gamesWon;
    public Integer gamesLost;
    public Integer playoffsGamesWon;
    public Integer playoffsPosition;
    public Boolean isEliminated;
    public Boolean isInSeriesSemis;
    public Boolean isInSeriesConferenceFinal;
    public Boolean isInSeriesWorldFinal;
    public Boolean isChampion;

    public League(Context context) {
        super(context);
    }

    /**
     * These getters return the boxed value, so they give null when the flag is unset.
     */
    public Boolean getIsInSeriesSemis() {
        return isInSeriesSemis;
    }

    public Boolean getIsInSeriesConferenceFinal() {
        return isInSeriesConferenceFinal;
    }

    public Boolean getIsInSeriesWorldFinal() {
        return isInSeriesWorldFinal;
    }

    public Boolean getIsChampion() {
        return isChampion;
    }
}
