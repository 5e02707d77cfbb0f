/*
 * Sets up the playoffs once the regular season's classification is known. create walks the
 * classification list to seed each conference's qualified teams (1, 2, 3…), give eliminated teams
 * negative positions, and redraw coach and player loyalty. It then posts news listing the seeds,
 * the statistical leaders, the MVP and an all-star five, and saves leagues, players, news and a
 * Winner record. Last, updateMatchTeams fills in real teams on upcoming playoff matches. It does
 * this by matching seed codes such as "E3" in match names against the freshly saved
 * playoffsPosition values, for the round window picked by the current matchday.
 */
package com.welrimex.bm17.model.core;

import com.welrimex.bm17.R;
import com.welrimex.bm17.model.objects.crud.Game;
import com.welrimex.bm17.model.objects.crud.League;
import com.welrimex.bm17.model.objects.crud.Match;
import com.welrimex.bm17.model.objects.crud.Player;
import com.welrimex.bm17.model.objects.crud.Team;
import com.welrimex.bm17.model.objects.crud.Winner;
import com.welrimex.bm17.model.objects.other.Classification;
import com.welrimex.bm17.model.objects.other.Statistics;
import com.welrimex.bm17.utils.BlankDaoExtra;
import com.welrimex.library.commons.BlankUtils;
import com.welrimex.library.dao.BlankDao;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public class ManagerPlayoffs
{
    /**
     * Order matters here: leagues get their new playoffsPosition in the loop before
     * updateMatchTeams runs at the end, and the MVP news must run before the Winner record is
     * saved, because it fills in the MVP fields.
     */
    public static void create(Game game)
    {
        Classification classificationFilter = new Classification(game.context);
        List<Classification> classificationList = BlankDaoExtra.getClassification(classificationFilter);
        List<League> leagueList = new ArrayList<>();
        List<Player> playerList = new ArrayList<>();
        Classification teamUser = null;
        // Seed counters advance only for qualified teams, so seeds follow the order of the
        // classification list within each conference; for example, the first three qualified East
        // entries become East 1, 2 and 3.
        int playoffsPositionEast = 1;
        int playoffsPositionWest = 1;
        // Each qualified team adds a line such as "1. Name.\n" after this leading newline; the
        // finished string is the single format argument of the conference news.
        String playoffsNewsTeamEast = "\n";
        String playoffsNewsTeamWest = "\n";
        for (Classification classification : classificationList)
        {
            League league = null;
            // The league record is taken from the team in game.getAllTeamList() that equals the
            // classification's team; the user's classification row is also remembered here for the
            // Winner summary.
            for (Team team : game.getAllTeamList())
            {
                if (team.equals(classification.getTeam()))
                {
                    league = team.getLeague();
                    if (team.isUserTeam)
                    {
                        teamUser = classification;
                    }
                    break;
                }
            }
            // Every team, qualified or not, starts the playoffs with zero games won.
            league.playoffsGamesWon = 0;
            if (classification.isClassified)
            {
                league.isEliminated = false;
                if (classification.conference == 1)
                {
                    league.playoffsPosition = playoffsPositionEast;
                    playoffsNewsTeamEast += playoffsPositionEast + ". " + classification.getTeam().name + ".\n";
                    ++playoffsPositionEast;
                }
                else
                {
                    league.playoffsPosition = playoffsPositionWest;
                    playoffsNewsTeamWest += playoffsPositionWest + ". " + classification.getTeam().name + ".\n";
                    ++playoffsPositionWest;
                }
                // Coach and every player of a qualified team get a fresh loyalty from
                // BlankUtils.getRandomValue(2, 5); their players are collected so they can be
                // saved in one batch later.
                classification.getTeam().getCoach().loyalty = BlankUtils.getRandomValue(2, 5);
                for (Player player : classification.getTeam().getPlayers())
                {
                    playerList.add(player);
                    player.loyalty = BlankUtils.getRandomValue(2, 5);
                }
            }
            else
            {
                // Eliminated teams store the negated conference position, so 9th becomes -9;
                // updateMatchTeams only uses positive positions, so these teams are never placed
                // into playoff matches.
                league.playoffsPosition = classification.positionInConference * -1;
                league.isEliminated = true;
                boolean isUpdate = true;
                if (classification.getTeam().getCoach().getPotential() >= 9 && classification.getTeam().getCoach().yearsContract == 1)
                {
                    isUpdate = false;
                }
                classification.getTeam().getCoach().loyalty = BlankUtils.getRandomValue(2, 5);
                for (Player player : classification.getTeam().getPlayers())
                {
                    playerList.add(player);
                    // isUpdate is reset for each player: a player with potential 9 or more and one
                    // contract year left gets an upper loyalty bound of 3 instead of 4.
                    isUpdate = true;
                    if (player.potential >= 9 && player.yearsContract == 1)
                    {
                        isUpdate = false;
                    }
                    player.loyalty = BlankUtils.getRandomValue(1, (isUpdate ? 4 : 3));
                }
                // If the user's team misses the playoffs, both gmPrestige and gmTeamPrestige drop
                // by one, and the game is saved straight away.
                if (classification.getTeam().isUserTeam)
                {
                    --classification.getGame().gmPrestige;
                    --classification.getGame().gmTeamPrestige;
                    BlankDao.saveOrUpdate(classification.getGame());
                }
            }
            leagueList.add(league);
        }
        // The first classification entry is taken as the league winner; the Winner fields are only
        // filled when the user's team was found in the classification, but the record is saved in
        // either case.
        Classification teamWinner = classificationList.get(0);
        Winner winner = new Winner(game.context);
        if (teamWinner != null && teamUser != null)
        {
            winner.leagueWinner = teamWinner.getTeam();
            // The user's position reads as the localized conference name plus the position in that
            // conference, and the result as "won-lost", for example "East 4" and "50-32".
            String conference = (teamUser.getTeam().conference == 1 ? game.context.getString(R.string.conference_east) : game.context.getString(R.string.conference_west));
            winner.userPosition = conference + " " + teamUser.positionInConference;
            winner.userResult = teamUser.gamesWon + "-" + teamUser.gamesLost;
            winner.season = game.currentSeason;
        }
        //NEWS
        ManagerNews.create(game, 11, R.string.news_playoffs_east_title, R.string.news_playoffs_east_body, new Object[]{playoffsNewsTeamEast});
        ManagerNews.create(game, 11, R.string.news_playoffs_west_title, R.string.news_playoffs_west_body, new Object[]{playoffsNewsTeamWest});
        // Order types 7–11 pick the per-game leader lists, and any other value, here 1, ranks by
        // PER; the rookie list passes yearsLeague 0 on the player filter.
        ManagerNews.create(game, 14, R.string.news_player_mvp_assists_title, createMvpNewsBody(game, null, 9, null));
        ManagerNews.create(game, 14, R.string.news_player_mvp_steals_title, createMvpNewsBody(game, null, 11, null));
        ManagerNews.create(game, 14, R.string.news_player_mvp_blocks_title, createMvpNewsBody(game, null, 10, null));
        ManagerNews.create(game, 14, R.string.news_player_mvp_rebounds_title, createMvpNewsBody(game, null, 8, null));
        ManagerNews.create(game, 14, R.string.news_player_mvp_points_title, createMvpNewsBody(game, null, 7, null));
        ManagerNews.create(game, 14, R.string.news_player_mvp_rookie_title, createMvpNewsBody(game, 0, 1, null));
        // Only this call passes the Winner, so the top-ranked PER player of the season becomes
        // leagueMvp.
        ManagerNews.create(game, 14, R.string.news_player_mvp_title, createMvpNewsBody(game, null, 1, winner));
        ManagerNews.create(game, 14, R.string.news_player_mvp_five_title, createFiveNewsBody(game));
        BlankDao.saveOrUpdateAll(game.getSaveNewsList());
        BlankDao.saveOrUpdateAll(leagueList);
        BlankDao.saveOrUpdateAll(playerList);
        BlankDao.saveOrUpdate(winner);
        // Runs after the leagues are saved, so match assignment sees the new seeds.
        updateMatchTeams(game);
    }

    /**
     * Builds up to three ranked lines, "1. …\n", from the ten highest rows of the chosen
     * statistic, in descending order.
     */
    private static String createMvpNewsBody(Game game, Integer yearsLeague, int orderType, Winner winner)
    {
        String body = "";
        Player playerFilter = new Player(game.context);
        playerFilter.yearsLeague = yearsLeague;
        Statistics statisticsFilter = new Statistics(game.context);
        statisticsFilter.setPlayer(playerFilter);
        statisticsFilter.limit = 10;
        statisticsFilter.setOrderTypeDesc();
        if(orderType == 7)
        {
            statisticsFilter.orderBy = "aux5";
        }
        else if(orderType == 8)
        {
            statisticsFilter.orderBy = "aux6";
        }
        else if(orderType == 9)
        {
            statisticsFilter.orderBy = "aux7";
        }
        else if(orderType == 10)
        {
            statisticsFilter.orderBy = "aux8";
        }
        else if(orderType == 11)
        {
            statisticsFilter.orderBy = "aux9";
        }
        else
        {
            statisticsFilter.orderBy = "dbPer";
        }
        List<Statistics> statistics = BlankDaoExtra.getAllStatistics(statisticsFilter);
        int rank = 1;
        for (Statistics statistic : statistics)
        {
            // Players with 41 or fewer matches, or with no player or team, are skipped and do not
            // use up a rank.
            if (statistic.matches <= 41)
            {
                continue;
            }
            if (statistic.getPlayer() == null || statistic.getPlayer().getTeam() == null)
            {
                continue;
            }
            String mode;
            if(orderType == 7)
            {
                // Per-game averages are rounded to one decimal; for example, 1230 points over 60
                // matches gives 20.5.
                mode = BlankUtils.round((double)statistic.getPoints()/statistic.matches, 1) + " " + game.context.getString(R.string.element_statistics_points);
            }
            else if(orderType == 8)
            {
                mode = BlankUtils.round((double)statistic.rebounds/statistic.matches, 1) + " " + game.context.getString(R.string.element_statistics_rebounds);
            }
            else if(orderType == 9)
            {
                mode = BlankUtils.round((double)statistic.passesOk/statistic.matches, 1) + " " + game.context.getString(R.string.element_statistics_assistances);
            }
            else if(orderType == 10)
            {
                mode = BlankUtils.round((double)statistic.blocks/statistic.matches, 1) + " " + game.context.getString(R.string.element_statistics_blocks);
            }
            else if(orderType == 11)
            {
                mode = BlankUtils.round((double)statistic.steals/statistic.matches, 1) + " " + game.context.getString(R.string.element_statistics_steals);
            }
            else
            {
                mode = BlankUtils.round(statistic.dbPer) + " " + game.context.getString(R.string.element_statistics_per);
            }
            body += rank + ". " + String.format(game.context.getString(R.string.news_player_mvp_body), statistic.getPlayer().getShortName(), statistic.getPlayer().getTeam().name, mode) + "\n";
            ++rank;
            // The break comes after the third line is added (rank becomes 4), so the Winner check
            // below runs only after the first and second lines; the null guard keeps the
            // first-ranked player as MVP.
            if (rank >= 4)
            {
                break;
            }
            if (winner != null && winner.leagueMvp == null)
            {
                winner.leagueMvp = statistic.getPlayer();
                winner.leagueMvpStr = statistic.getPlayer().getShortName();
            }
        }
        return body;
    }

    /**
     * Picks an all-star five plus a sixth man from the top 100 PER rows; because the rows arrive
     * in descending PER order, each slot keeps the first, highest-rated eligible player.
     */
    private static String createFiveNewsBody(Game game)
    {
        String body = "";
        Statistics statisticsFilter = new Statistics(game.context);
        statisticsFilter.limit = 100;
        statisticsFilter.setOrderTypeDesc();
        statisticsFilter.orderBy = "dbPer";
        List<Statistics> statistics = BlankDaoExtra.getAllStatistics(statisticsFilter);
        Statistics pointGuard = null;
        Statistics shootingGuard = null;
        Statistics smallForward = null;
        Statistics powerForward = null;
        Statistics center = null;
        Statistics sixthMan = null;
        for (Statistics statistic : statistics)
        {
            if (statistic.matches <= 41)
            {
                continue;
            }
            if (statistic.getPlayer() == null || statistic.getPlayer().getTeam() == null)
            {
                continue;
            }
            // Integer division: 2000 minutes over 70 matches gives 28, which counts as a starter
            // candidate; 1200 over 70 gives 17, which falls in the sixth-man band of 16 to 24.
            int minutesPerMatch = statistic.minutesPlayed / statistic.matches;
            if(minutesPerMatch > 24)
            {
                // Slots are keyed on the player's primary position, 1 to 5; a starter-level player
                // whose position slot is already taken is not considered for sixth man.
                if (pointGuard == null && statistic.getPlayer().positionFirst == 1)
                {
                    pointGuard = statistic;
                }
                else if (shootingGuard == null && statistic.getPlayer().positionFirst == 2)
                {
                    shootingGuard = statistic;
                }
                else if (smallForward == null && statistic.getPlayer().positionFirst == 3)
                {
                    smallForward = statistic;
                }
                else if (powerForward == null && statistic.getPlayer().positionFirst == 4)
                {
                    powerForward = statistic;
                }
                else if (center == null && statistic.getPlayer().positionFirst == 5)
                {
                    center = statistic;
                }
            }
            else if(minutesPerMatch > 15)
            {
                if (sixthMan == null)
                {
                    sixthMan = statistic;
                }
            }
        }
        // Empty slots add nothing, because getBody returns "" for null.
        body += getBody(game, pointGuard);
        body += getBody(game, shootingGuard);
        body += getBody(game, smallForward);
        body += getBody(game, powerForward);
        body += getBody(game, center);
        if(sixthMan != null)
        {
            String per = getPer(game, sixthMan.dbPer);
            body += "6TH: " + sixthMan.getPlayer().getShortName() + " (" + sixthMan.getPlayer().getTeam().name + ") " + per + "\n";
        }
        return body;
    }

    /**
     * Formats one line as "short position: name (team) PER\n", or returns an empty string when no
     * player was found for the slot.
     */
    private static String getBody(Game game, Statistics statistic)
    {
        String body = "";
        if(statistic != null)
        {
            String per = getPer(game, statistic.dbPer);
            body += statistic.getPlayer().getShortPosition(statistic.getPlayer().positionFirst) + ": " + statistic.getPlayer().getShortName() + " (" + statistic.getPlayer().getTeam().name + ") " + per + "\n";
        }
        return body;
    }

    /**
     * Returns an empty string when dbPer is null, so the line simply ends without a rating.
     */
    private static String getPer(Game game, Double dbPer)
    {
        String per = "";
        if(dbPer != null)
        {
            per = BlankUtils.round(dbPer) + " " + game.context.getString(R.string.element_statistics_per);
        }
        return per;
    }


    /**
     * Only matchdays 167, 182, 197 and 212 trigger an update, and each one covers the following
     * round's window; any other matchday does nothing.
     */
    public static void updateMatchTeams(Game game)
    {
        if(game.currentMatchday == 167)
        {
            updateMatchTeams(game, 167, 182);
        }
        else if(game.currentMatchday == 182)
        {
            updateMatchTeams(game, 182, 197);
        }
        else if(game.currentMatchday == 197)
        {
            updateMatchTeams(game, 197, 212);
        }
        else if(game.currentMatchday == 212)
        {
            updateMatchTeams(game, 212, 227);
        }
    }

    /**
     * Only type-2 matches strictly between the two matchdays are changed; for the window 182 to
     * 197, that means matchdays 183 through 196. All loaded matches are saved afterwards.
     */
    private static void updateMatchTeams(Game game, int matchdayFrom, int matchdayTo)
    {
        Match matchFilter = new Match(game.context);
        matchFilter.type = 2;
        List<Match> matchList = BlankDao.getSome(matchFilter);
        for (Match match : matchList)
        {
            if (match.matchday <= matchdayFrom || match.matchday >= matchdayTo)
            {
                continue;
            }
            // StringTokenizer treats every character of the localized separator as a delimiter,
            // not the whole phrase; the first token is read as the visitor and the second as the
            // home side.
            StringTokenizer tk = new StringTokenizer(match.name, game.context.getString(R.string.match_in_home_of));
            String visit = tk.nextToken();
            String local = tk.nextToken();
            for (Team team : game.getAllTeamList())
            {
                League league = team.getLeague();
                if (league != null && league.playoffsPosition > 0)
                {
                    // Builds the seed code, for example "W2" for a West team seeded second, and
                    // looks for it in the home or visitor token.
                    String conferencePosition = (team.conference == 1 ? "E" : "W");
                    conferencePosition += league.playoffsPosition;
                    if(local.contains(conferencePosition))
                    {
                        // Each window only accepts teams at the matching stage: to 182, not yet in
                        // the semis; to 197, in the semis but not in the conference final; to 212,
                        // in the conference final but not in the world final; to 227, in the world
                        // final but not yet champion.
                        if (matchdayTo == 182 && !league.getIsInSeriesSemis())
                        {
                            match.setTeamLocal(team);
                        }
                        else if (matchdayTo == 197 && league.getIsInSeriesSemis() && !league.getIsInSeriesConferenceFinal())
                        {
                            match.setTeamLocal(team);
                        }
                        else if (matchdayTo == 212 && league.getIsInSeriesConferenceFinal() && !league.getIsInSeriesWorldFinal())
                        {
                            match.setTeamLocal(team);
                        }
                        else if (matchdayTo == 227 && league.getIsInSeriesWorldFinal() && !league.getIsChampion())
                        {
                            match.setTeamLocal(team);
                        }
                    }
                    else if(visit.contains(conferencePosition))
                    {
                        if (matchdayTo == 182 && !league.getIsInSeriesSemis())
                        {
                            match.setTeamVisitor(team);
                        }
                        else if (matchdayTo == 197 && league.getIsInSeriesSemis() && !league.getIsInSeriesConferenceFinal())
                        {
                            match.setTeamVisitor(team);
                        }
                        else if (matchdayTo == 212 && league.getIsInSeriesConferenceFinal() && !league.getIsInSeriesWorldFinal())
                        {
                            match.setTeamVisitor(team);
                        }
                        else if (matchdayTo == 227 && league.getIsInSeriesWorldFinal() && !league.getIsChampion())
                        {
                            match.setTeamVisitor(team);
                        }
                    }
                }
            }
        }
        BlankDao.saveOrUpdateAll(matchList);
    }
}
