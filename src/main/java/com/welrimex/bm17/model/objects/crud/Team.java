/*
 * A stored team belonging to a game through idGame. Its League, Coach and players are each loaded
 * on first request by filtering on this team's id. Each is then cached in a private field that
 * BlankDao neither reads nor writes, so rows stored later are not seen through the same Team
 * object.
 */
package com.welrimex.bm17.model.objects.crud;

import android.content.Context;

import com.welrimex.library.commons.BlankObj;
import com.welrimex.library.dao.BlankDao;

import java.util.List;

public class Team extends BlankObj {

    public Integer idGame;
    public String name;
    /** 1 east, 2 west. */
    public Integer conference;
    public Boolean isUserTeam;

    private League league;
    private Coach coach;
    private List<Player> players;

    public Team(Context context) {
        super(context);
    }

    public League getLeague() {
        if (league == null) {
            League filter = new League(context);
            filter.idTeam = id;
            league = BlankDao.getSome(filter).get(0);
        }
        return league;
    }

    public Coach getCoach() {
        if (coach == null) {
            Coach filter = new Coach(context);
            filter.idTeam = id;
            coach = BlankDao.getSome(filter).get(0);
        }
        return coach;
    }

    public List<Player> getPlayers() {
        if (players == null) {
            Player filter = new Player(context);
            filter.idTeam = id;
            // This can be an empty list. The first result is kept even if it is empty.
            players = BlankDao.getSome(filter);
        }
        return players;
    }
}
