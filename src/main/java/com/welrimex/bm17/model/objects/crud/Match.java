package com.welrimex.bm17.model.objects.crud;

import android.content.Context;

import com.welrimex.library.commons.BlankObj;

public class Match extends BlankObj {

    /** 2 for playoff matches. */
    public Integer type;
    public Integer matchday;
    /** The visitor's seed, match_in_home_of and the local's seed, e.g. "E8 at E1". */
    public String name;
    public Integer idTeamLocal;
    public Integer idTeamVisitor;

    public Match(Context context) {
        super(context);
    }

    public void setTeamLocal(Team team) {
        idTeamLocal = team.id;
    }

    public void setTeamVisitor(Team team) {
        idTeamVisitor = team.id;
    }
}
