/*
 * A stored game's season, matchday and prestige values, plus two caches. One is the game's teams,
 * loaded on first request by idGame and not refreshed afterwards. The other is a growing list of
 * news waiting to be saved.
 */
package com.welrimex.bm17.model.objects.crud;

import android.content.Context;

import com.welrimex.library.commons.BlankObj;
import com.welrimex.library.dao.BlankDao;

import java.util.ArrayList;
import java.util.List;

public class Game extends BlankObj {

    public Integer currentSeason;
    public Integer currentMatchday;
    public Integer gmPrestige;
    public Integer gmTeamPrestige;

    /**
     * These fields are private, so BlankDao's scan of public fields skips them and they never
     * become columns.
     */
    private List<Team> allTeamList;
    private List<News> saveNewsList;

    public Game(Context context) {
        super(context);
    }

    public List<Team> getAllTeamList() {
        if (allTeamList == null) {
            Team filter = new Team(context);
            // With a null id the filter carries no condition, and every stored team is returned.
            filter.idGame = id;
            allTeamList = BlankDao.getSome(filter);
        }
        return allTeamList;
    }

    /**
     * The news created for this game and not saved yet.
     */
    public List<News> getSaveNewsList() {
        if (saveNewsList == null) {
            saveNewsList = new ArrayList<News>();
        }
        return saveNewsList;
    }
}
