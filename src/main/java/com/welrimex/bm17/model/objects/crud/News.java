/*
 * A stored news item, filled by ManagerNews with the game's current season and matchday, then
 * queued on the game.
 */
package com.welrimex.bm17.model.objects.crud;

import android.content.Context;

import com.welrimex.library.commons.BlankObj;

public class News extends BlankObj {

    public Integer type;
    public String title;
    public String body;
    public Integer season;
    public Integer matchday;

    public News(Context context) {
        super(context);
    }
}
