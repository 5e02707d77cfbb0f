/*
 * Filled by BlankDaoExtra.getClassification, whose column aliases match these field names.
 * positionInConference and isClassified are then set in Java rather than read from the database.
 * The team and game are loaded by id on first request and cached.
 */
package com.welrimex.bm17.model.objects.other;

import android.content.Context;

import com.welrimex.bm17.model.objects.crud.Game;
import com.welrimex.bm17.model.objects.crud.Team;
import com.welrimex.library.commons.BlankObj;
import com.welrimex.library.dao.BlankDao;

/**
 * A team's league record and its place in its conference.
 */
public class Classification extends BlankObj {

    public Integer idTeam;
    public Integer idGame;
    public Integer conference;
    public Integer positionInConference;
    public Boolean isClassified;
    public Integer gamesWon;
    public Integer gamesLost;

    private Team team;
    private Game game;

    public Classification(Context context) {
        super(context);
    }

    public Team getTeam() {
        if (team == null) {
            Team filter = new Team(context);
            filter.id = idTeam;
            // get(0) throws when no stored team has idTeam.
            team = BlankDao.getSome(filter).get(0);
        }
        return team;
    }

    public Game getGame() {
        if (game == null) {
            Game filter = new Game(context);
            filter.id = idGame;
            // Likewise, this throws when no game has idGame.
            game = BlankDao.getSome(filter).get(0);
        }
        return game;
    }
}
