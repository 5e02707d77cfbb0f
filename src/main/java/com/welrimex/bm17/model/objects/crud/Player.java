/*
 * A stored player, linked to a team by idTeam. The team is loaded on first request and cached, and
 * helpers build the short name and short position shown in list rows.
 */
package com.welrimex.bm17.model.objects.crud;

import android.content.Context;

import com.welrimex.bm17.R;
import com.welrimex.library.commons.BlankObj;
import com.welrimex.library.dao.BlankDao;

public class Player extends BlankObj {

    public Integer idTeam;
    public String name;
    public String surname;
    /** 1 point guard to 5 center. */
    public Integer positionFirst;
    public Integer potential;
    public Integer yearsContract;
    public Integer yearsLeague;
    public Integer loyalty;

    private Team team;

    public Player(Context context) {
        super(context);
    }

    /**
     * The team, or null for a player without one.
     */
    public Team getTeam() {
        // Without idTeam no query runs. Once loaded, the team is cached, so changing idTeam later
        // does not change what is returned.
        if (team == null && idTeam != null) {
            Team filter = new Team(context);
            filter.id = idTeam;
            // get(0) throws when no team has that id.
            team = BlankDao.getSome(filter).get(0);
        }
        return team;
    }

    /**
     * e.g. "M. Olsen".
     */
    public String getShortName() {
        // An empty name makes charAt(0) throw StringIndexOutOfBoundsException.
        return name.charAt(0) + ". " + surname;
    }

    public String getShortPosition(int position) {
        // Position 1 maps to index 0, so positions_short has no All entry, unlike positions_long.
        return context.getResources().getStringArray(R.array.positions_short)[position - 1];
    }
}
