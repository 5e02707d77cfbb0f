/*
 * Checks the data helpers against the data HomeActivity starts with: BlankDao filter queries and
 * saveOrUpdate, BlankDaoExtra statistics queries with filter, order and limit, and the conference
 * classification. Filters are model objects; their filled fields narrow the result. A fresh
 * activity in setUp supplies the context each model object is built with.
 */
package com.welrimex.bm17;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.welrimex.bm17.activities.HomeActivity;
import com.welrimex.bm17.model.objects.crud.News;
import com.welrimex.bm17.model.objects.crud.Player;
import com.welrimex.bm17.model.objects.crud.Team;
import com.welrimex.bm17.model.objects.other.Classification;
import com.welrimex.bm17.model.objects.other.Statistics;
import com.welrimex.bm17.utils.BlankDaoExtra;
import com.welrimex.library.dao.BlankDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The data layer that the screens and the season end rest on. */
@RunWith(RobolectricTestRunner.class)
public class DataTest {

    private HomeActivity activity;

    @Before
    public void setUp() {
        // The activity provides the context the model objects and DAO calls use.
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    @Test
    public void getSomeFiltersAndSaveOrUpdateInsertsThenUpdates() {
        Team filter = new Team(activity);
        filter.isUserTeam = true;
        // Only isUserTeam is set, and exactly one team, Ironbridge, matches.
        List<Team> user = BlankDao.getSome(filter);
        assertEquals(1, user.size());
        assertEquals("Ironbridge", user.get(0).name);

        News news = new News(activity);
        news.type = 5;
        news.title = "first";
        // The object has no id yet, so this call inserts a row and fills news.id in place.
        BlankDao.saveOrUpdate(news);
        assertNotNull(news.id);
        news.title = "second";
        // With the id now set, the same call updates that row, so the type 5 filter below still
        // finds exactly one row, holding the second title.
        BlankDao.saveOrUpdate(news);
        News newsFilter = new News(activity);
        newsFilter.type = 5;
        List<News> saved = BlankDao.getSome(newsFilter);
        assertEquals(1, saved.size());
        assertEquals(news, saved.get(0));
        assertEquals("second", saved.get(0).title);
    }

    /**
     * A null position or yearsLeague leaves that field unset on the nested Player filter; orderBy
     * names the sort key, limit caps the row count, and asc picks the direction.
     */
    private List<Statistics> statistics(Integer position, Integer yearsLeague, String orderBy, boolean asc, int limit) {
        Player player = new Player(activity);
        player.positionFirst = position;
        player.yearsLeague = yearsLeague;
        Statistics filter = new Statistics(activity);
        filter.setPlayer(player);
        filter.orderBy = orderBy;
        filter.limit = limit;
        if (asc) {
            filter.setOrderTypeAsc();
        } else {
            filter.setOrderTypeDesc();
        }
        return BlankDaoExtra.getAllStatistics(filter);
    }

    @Test
    public void getAllStatisticsFiltersOrdersAndLimits() {
        // The loop shows that "aux9" sorts by steals per match, compared by cross-multiplying to
        // avoid division: 10 steals in 5 matches against 9 in 3 gives 10*3 = 30 <= 9*5 = 45, so
        // 2.0 comes before 3.0.
        List<Statistics> guards = statistics(1, null, "aux9", true, 50);
        assertEquals(7, guards.size());
        for (int i = 0; i < guards.size(); i++) {
            assertEquals(1, (int) guards.get(i).getPlayer().positionFirst);
            assertTrue(i == 0 || guards.get(i - 1).steals * guards.get(i).matches <= guards.get(i).steals * guards.get(i - 1).matches);
        }
        // Rookies are the players with yearsLeague 0; there are four of them, in descending order
        // of matches.
        List<Statistics> rookies = statistics(null, 0, "matches", false, 50);
        assertEquals(4, rookies.size());
        for (int i = 0; i < rookies.size(); i++) {
            assertEquals(0, (int) rookies.get(i).getPlayer().yearsLeague);
            assertTrue(i == 0 || rookies.get(i - 1).matches >= rookies.get(i).matches);
        }
        // A limit of 3 keeps the top three by dbPer; a delta of 0 requires exact values.
        List<Statistics> top = statistics(null, null, "dbPer", false, 3);
        assertEquals(3, top.size());
        assertEquals(34.0, top.get(0).dbPer, 0);
        assertEquals(32.9, top.get(2).dbPer, 0);
    }

    @Test
    public void getClassificationRanksWithinEachConference() {
        // An empty Classification filter returns all 18 teams, ordered by games won, with Juniper
        // first.
        List<Classification> list = BlankDaoExtra.getClassification(new Classification(activity));
        assertEquals(18, list.size());
        assertEquals("Juniper", list.get(0).getTeam().name);
        // Per-conference counters indexed by conference value 1 or 2, so slot 0 stays unused.
        int[] positions = new int[3];
        for (int i = 0; i < list.size(); i++) {
            Classification classification = list.get(i);
            assertTrue(i == 0 || list.get(i - 1).gamesWon >= classification.gamesWon);
            // Since rows arrive in games-won order, incrementing the counter gives the expected
            // rank; for example, the third conference-2 row must have positionInConference 3.
            assertEquals(++positions[classification.conference], (int) classification.positionInConference);
            // isClassified is true exactly for the top 8 of each conference.
            assertEquals(classification.positionInConference <= 8, classification.isClassified);
            assertEquals(classification.conference, classification.getTeam().conference);
        }
        assertEquals(9, positions[1]);
        assertEquals(9, positions[2]);
    }
}
