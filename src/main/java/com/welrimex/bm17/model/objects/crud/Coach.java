/*
 * A stored coach, linked to its team by idTeam and loaded through Team.getCoach.
 */
package com.welrimex.bm17.model.objects.crud;

import android.content.Context;

import com.welrimex.library.commons.BlankObj;

public class Coach extends BlankObj {

    public Integer idTeam;
    public String name;
    public Integer loyalty;
    public Integer yearsContract;
    public Integer potential;

    public Coach(Context context) {
        super(context);
    }

    /**
     * This unboxes potential, so an unset potential throws NullPointerException.
     */
    public int getPotential() {
        return potential;
    }
}
