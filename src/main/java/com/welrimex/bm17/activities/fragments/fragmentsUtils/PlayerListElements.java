/*
 * Turns season Statistics into rows for BlankElementContainerListAdapter. Each data row keeps its
 * Statistics as the row object and shows texts with per-match averages. The optional header row
 * has a null object, which the adapter draws in bold. Every row, the header included, goes through
 * getElementContainer, so the team column is dropped from all of them or from none.
 */
package com.welrimex.bm17.activities.fragments.fragmentsUtils;

import android.content.Context;

import com.welrimex.bm17.R;
import com.welrimex.bm17.model.objects.crud.Player;
import com.welrimex.bm17.model.objects.other.Statistics;
import com.welrimex.library.activities.adapters.objects.BlankElementContainer;
import com.welrimex.library.commons.BlankUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PlayerListElements {

    /**
     * One row per statistics with the player's short name, position, team (empty without one) and per-match figures;
     * withHeader puts a header row first, withoutTeam leaves the team out.
     */
    public static List<BlankElementContainer> getStatisticsElementContainerList(Context context, List<Statistics> list, Boolean withHeader, Boolean withoutTeam) {
        List<BlankElementContainer> elementContainerList = new ArrayList<>();
        if (withHeader) {
            // The header texts come from a resource array and are trimmed the same way as the data
            // rows.
            elementContainerList.add(getElementContainer(null, withoutTeam, context.getResources().getStringArray(R.array.statistics_header)));
        }
        for (Statistics statistics : list) {
            Player player = statistics.getPlayer();
            // Taken as a double so each division keeps its fraction instead of truncating. For
            // example, 250 minutes over 8 matches gives 31.25, which rounds to 31.3.
            double matches = statistics.matches;
            // getPlayer and getTeam may each run a query the first time they are called for a row.
            // Matches is shown as a whole count, and dbPer is rounded without being divided.
            elementContainerList.add(getElementContainer(statistics, withoutTeam, player.getShortName(),
                    player.getShortPosition(player.positionFirst), player.getTeam() == null ? "" : player.getTeam().name, String.valueOf(statistics.matches),
                    String.valueOf(BlankUtils.round(statistics.minutesPlayed / matches, 1)),
                    String.valueOf(BlankUtils.round(statistics.getPoints() / matches, 1)),
                    String.valueOf(BlankUtils.round(statistics.rebounds / matches, 1)),
                    String.valueOf(BlankUtils.round(statistics.passesOk / matches, 1)),
                    String.valueOf(BlankUtils.round(statistics.blocks / matches, 1)),
                    String.valueOf(BlankUtils.round(statistics.steals / matches, 1)),
                    String.valueOf(BlankUtils.round(statistics.dbPer))));
        }
        return elementContainerList;
    }

    private static BlankElementContainer getElementContainer(Statistics statistics, Boolean withoutTeam, String... texts) {
        // Copied into an ArrayList because the list from Arrays.asList has a fixed size and its
        // remove would throw UnsupportedOperationException.
        List<String> list = new ArrayList<>(Arrays.asList(texts));
        if (withoutTeam) {
            // The int overload removes by index, and index 2 is the team column in the row texts.
            // The header array must therefore keep its team column third as well.
            list.remove(2);
        }
        return new BlankElementContainer(statistics, list);
    }
}
