/*
 * Presses the options menu's Continue item at the end of the regular season and checks what it
 * stores: the game's matchday and prestige, each team's playoff seed, the Winner record, the news
 * items and the first playoff round's pairings. A second press and a forced state just before the
 * semifinals show how later presses fill only the round that is due. pressContinue confirms the
 * first menu item is Continue, triggers it directly and returns the first stored Game. seedTeam
 * turns a seed label into a team id.
 */
package com.welrimex.bm17;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.welrimex.bm17.activities.HomeActivity;
import com.welrimex.bm17.model.objects.crud.Game;
import com.welrimex.bm17.model.objects.crud.League;
import com.welrimex.bm17.model.objects.crud.Match;
import com.welrimex.bm17.model.objects.crud.News;
import com.welrimex.bm17.model.objects.crud.Player;
import com.welrimex.bm17.model.objects.crud.Team;
import com.welrimex.bm17.model.objects.crud.Winner;
import com.welrimex.library.dao.BlankDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Jobs 8 and 9: Continue at the season's end and in the playoffs. */
@RunWith(RobolectricTestRunner.class)
public class ManagerPlayoffsTest {

    private HomeActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    private Game pressContinue() {
        assertEquals("Continue", shadowOf(activity).getOptionsMenu().getItem(0).getTitle().toString());
        activity.onOptionsItemSelected(shadowOf(activity).getOptionsMenu().getItem(0));
        // The Game is reread after each press, so the assertions see the stored values.
        return BlankDao.getSome(new Game(activity)).get(0);
    }

    /**
     * Sets the id on the filter and returns the first match; throws IndexOutOfBoundsException if
     * none is found.
     */
    private <T extends com.welrimex.library.commons.BlankObj> T byId(T filter, int id) {
        filter.id = id;
        return BlankDao.getSome(filter).get(0);
    }

    /** The seed's teams 1 to 9 are east, 10 to 18 west, each in record order. */
    private Integer seedTeam(String seed) {
        // For example, "E4" gives 0 + 4 = 4 and "W3" gives 9 + 3 = 12.
        return (seed.charAt(0) == 'E' ? 0 : 9) + Integer.parseInt(seed.substring(1));
    }

    private List<Match> matches(int matchday) {
        Match filter = new Match(activity);
        filter.matchday = matchday;
        return BlankDao.getSome(filter);
    }

    @Test
    public void continueAtTheSeasonsEndStartsThePlayoffs() {
        Game game = pressContinue();
        // One press moves currentMatchday to 167 and sets both prestige values to 49.
        assertEquals(167, (int) game.currentMatchday);
        assertEquals(49, (int) game.gmPrestige);
        assertEquals(49, (int) game.gmTeamPrestige);
        for (Team team : game.getAllTeamList()) {
            // This is the team's rank within its conference, taken from its id: team 12 in
            // conference 2 gives 12 - 9 = 3.
            int inConference = team.id - (team.conference == 1 ? 0 : 9);
            // Ranks 1 to 8 become the playoff seed; rank 9 is stored as -9 and is the only one
            // eliminated.
            assertEquals(inConference == 9 ? -9 : inConference, (int) team.getLeague().playoffsPosition);
            assertEquals(inConference == 9, team.getLeague().isEliminated);
        }

        Winner winner = BlankDao.getSome(new Winner(activity)).get(0);
        assertEquals(10, (int) winner.leagueWinner.id);
        // The user's team is ninth in the east with a 30-52 record, and player 19 is the league
        // MVP.
        assertEquals("East 9", winner.userPosition);
        assertEquals("30-52", winner.userResult);
        assertEquals(2017, (int) winner.season);
        assertEquals(19, (int) winner.leagueMvp.id);
        assertEquals(byId(new Player(activity), 19).getShortName(), winner.leagueMvpStr);

        List<News> news = BlankDao.getSome(new News(activity));
        assertEquals(10, news.size());
        // The first item lists the east seeds 1 to 8 and leaves out Ironbridge, which finished
        // ninth; the second lists the west, starting with Juniper.
        assertTrue(news.get(0).body.contains("\n1. Ashford.\n") && news.get(0).body.contains("\n8. Harlow.\n"));
        assertFalse(news.get(0).body.contains("Ironbridge"));
        assertTrue(news.get(1).body.contains("\n1. Juniper.\n"));
        // subList(2, 9) covers items 2 to 8, seven award items with three lines each; split drops
        // trailing empty strings.
        for (News mvp : news.subList(2, 9)) {
            assertEquals(3, mvp.body.split("\n").length);
        }
        News per = news.get(8);
        assertEquals("Season MVP", per.title);
        assertTrue(per.body.startsWith("1. " + winner.leagueMvpStr + " ("));
        // Player 10 does not appear in the MVP list.
        assertFalse(per.body.contains(byId(new Player(activity), 10).getShortName()));
        // The last item has six lines, including a "6TH: " entry.
        assertEquals(6, news.get(9).body.split("\n").length);
        assertTrue(news.get(9).body.contains("6TH: "));

        // Matchday 168 holds 8 first-round games named "visitor seed at local seed".
        assertEquals(8, matches(168).size());
        for (Match match : matches(168)) {
            String[] seeds = match.name.split(" at ");
            assertEquals(seedTeam(seeds[0]), match.idTeamVisitor);
            assertEquals(seedTeam(seeds[1]), match.idTeamLocal);
        }

        // A second press only advances to matchday 168; prestige stays at 49.
        game = pressContinue();
        assertEquals(168, (int) game.currentMatchday);
        assertEquals(49, (int) game.gmPrestige);
        assertEquals(49, (int) game.gmTeamPrestige);
    }

    @Test
    public void continueAtTheSeasonsEndLeavesAPlayerWithoutATeamOutOfTheNews() {
        Player mvp = byId(new Player(activity), 19);
        // Once player 19 has no team, the MVP award passes to another player and the last news
        // item leaves him out.
        mvp.idTeam = null;
        BlankDao.saveOrUpdate(mvp);
        pressContinue();
        assertTrue(BlankDao.getSome(new Winner(activity)).get(0).leagueMvp.id != 19);
        assertFalse(BlankDao.getSome(new News(activity)).get(9).body.contains(mvp.getShortName()));
    }

    @Test
    public void continueBeforeTheSemisFillsOnlyTheSemis() {
        Game game = pressContinue();
        // Teams 1 and 4 are marked as in the semifinal series, then the game is moved to matchday
        // 181 and Continue is pressed again.
        for (int id : new int[] {1, 4}) {
            League league = byId(new Team(activity), id).getLeague();
            league.isInSeriesSemis = true;
            BlankDao.saveOrUpdate(league);
        }
        game.currentMatchday = 181;
        BlankDao.saveOrUpdate(game);
        pressContinue();

        for (Match match : matches(183)) {
            // Only this semifinal gets its teams, team 1 visiting team 4; the other semifinals on
            // matchday 183 stay empty.
            if (match.name.equals("E1/E8 at E4/E5")) {
                assertEquals(1, (int) match.idTeamVisitor);
                assertEquals(4, (int) match.idTeamLocal);
            } else {
                assertNull(match.idTeamVisitor);
                assertNull(match.idTeamLocal);
            }
        }
        // A later round (matchday 198) is still empty, and first-round games are left as they
        // were.
        assertNull(matches(198).get(0).idTeamLocal);
        assertEquals(seedTeam("E1"), matches(168).get(0).idTeamLocal);
    }
}
