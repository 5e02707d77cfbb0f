package com.welrimex.bm17.model.core;

import com.welrimex.bm17.model.objects.crud.Game;
import com.welrimex.bm17.model.objects.crud.News;

public class ManagerNews {

    /**
     * The body is the bodyId string formatted with args.
     */
    public static void create(Game game, int type, int titleId, int bodyId, Object... args) {
        create(game, type, titleId, String.format(game.context.getString(bodyId), args));
    }

    /**
     * Adds the news to game.getSaveNewsList(), to be saved with it.
     */
    public static void create(Game game, int type, int titleId, String body) {
        News news = new News(game.context);
        news.type = type;
        news.title = game.context.getString(titleId);
        news.body = body;
        news.season = game.currentSeason;
        news.matchday = game.currentMatchday;
        game.getSaveNewsList().add(news);
    }
}
