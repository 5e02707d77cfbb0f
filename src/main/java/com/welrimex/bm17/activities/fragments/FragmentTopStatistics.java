/*
 * Shows up to 50 player statistics rows in a list, narrowed by a position filter and sorted by a
 * chosen statistic and direction. Three shared preferences drive it: PREFERENCE_STATISTICS_FILTER,
 * PREFERENCE_STATISTICS_ORDER_BY and PREFERENCE_STATISTICS_ORDER_TYPE. The filter and order
 * buttons change those preferences and then call createPage, which rebuilds the buttons and list
 * from them. getStatisticsElementContainerList turns the preferences into a Statistics query for
 * BlankDaoExtra and wraps the results in an adapter. The static order dialog writes the
 * preferences and calls createPage on whichever PlayerInterfaceFilterAndOrder it was given.
 */
package com.welrimex.bm17.activities.fragments;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.welrimex.bm17.R;
import com.welrimex.bm17.activities.HomeActivity;
import com.welrimex.bm17.activities.fragments.fragmentsUtils.PlayerInterfaceFilterAndOrder;
import com.welrimex.bm17.activities.fragments.fragmentsUtils.PlayerListElements;
import com.welrimex.bm17.activities.fragments.fragmentsUtils.PlayerListFilterAndOrder;
import com.welrimex.bm17.activities.fragments.fragmentsUtils.PlayerPopupDescription;
import com.welrimex.bm17.model.objects.crud.Player;
import com.welrimex.bm17.model.objects.other.Statistics;
import com.welrimex.bm17.utils.BlankCommons;
import com.welrimex.bm17.utils.BlankDaoExtra;
import com.welrimex.library.activities.BlankBaseActivity;
import com.welrimex.library.activities.adapters.BlankElementContainerListAdapter;
import com.welrimex.library.activities.adapters.objects.BlankElementContainer;
import com.welrimex.library.activities.fragments.BlankFragmentBase;
import com.welrimex.library.commons.BlankPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * Both inflations below pass a null parent, which Android lint reports as InflateParams; this
 * annotation silences that warning for the class.
 */
@SuppressLint("InflateParams")
public class FragmentTopStatistics extends BlankFragmentBase implements PlayerInterfaceFilterAndOrder {

    /**
     * Copied into the example Player's yearsLeague on every list rebuild, so it becomes part of
     * the statistics query; the default is 0.
     */
    private Integer yearsInLeague;

    public FragmentTopStatistics() {
        title = "";
        yearsInLeague = 0;
    }

    /**
     * Returns this so a caller can create the fragment and set its title and years-in-league value
     * in one expression.
     */
    public FragmentTopStatistics setTitle(String title, Integer yearsInLeague) {
        this.title = title;
        this.yearsInLeague = yearsInLeague;
        return this;
    }

    /**
     * Inflates the layout with no parent and keeps it in view, which createPage then searches for
     * every widget.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = (ViewGroup) inflater.inflate(R.layout.fragment_player_filter, null);
        loadAdMob();
        createPage();
        return view;
    }

    /**
     * Rebuilds buttons, labels and list from the current preferences before the base class handles
     * the change.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        createPage();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void createPage() {
        // The defaults mean no position filter (0), sort code 1 (the else branch, "dbPer") and
        // descending order (-1).
        int filter = BlankPreferences.getInt("PREFERENCE_STATISTICS_FILTER", 0);
        int orderBy = BlankPreferences.getInt("PREFERENCE_STATISTICS_ORDER_BY", 1);
        int orderType = BlankPreferences.getInt("PREFERENCE_STATISTICS_ORDER_TYPE", -1);

        Button buttonFilter = view.findViewById(R.id.fragmentPlayerFilterButtonFilter);
        buttonFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PlayerListFilterAndOrder.filter(FragmentTopStatistics.this, "PREFERENCE_STATISTICS_FILTER");
                // Runs as soon as filter returns, re-reading the filter preference so the button
                // colour and list match it.
                createPage();
            }
        });
        // 0 means "no filter": a blue generic label; any other value is treated as a position and
        // shown in orange with its long name.
        if (filter == 0) {
            buttonFilter.setBackgroundResource(R.color.button_blue);
            buttonFilter.setText(getString(R.string.button_filter));
        } else {
            buttonFilter.setBackgroundResource(R.color.button_orange);
            buttonFilter.setText(getString(R.string.button_filter_by) + ": "
                    + BlankCommons.getPositionNameLong(getBlankActivity(), filter));
        }

        Button buttonOrder = view.findViewById(R.id.fragmentPlayerFilterButtonOrder);
        buttonOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTopStatistics.order(FragmentTopStatistics.this);
                // AlertDialog.show does not block, so this rebuild happens before the user picks
                // anything; the dialog's own listeners rebuild again after a choice.
                createPage();
            }
        });
        buttonOrder.setText(getString(R.string.button_order_by) + ": "
                + BlankCommons.getStatisticsNameOrder(getBlankActivity(), orderBy) + " "
                + (orderType == 1 ? getString(R.string.button_order_type_asc) : getString(R.string.button_order_type_desc)));

        TextView textView = view.findViewById(R.id.fragmentPlayerFilterTextInfo);
        textView.setText(getString(R.string.info_click_players));

        final ListView listView = view.findViewById(R.id.fragmentPlayerFilterListViewPlayers);
        listView.setAdapter(getStatisticsElementContainerList());
        listView.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                BlankElementContainer ec = (BlankElementContainer) listView.getItemAtPosition(position);
                // Rows with no object, or whose Statistics has no player, do nothing on click;
                // otherwise the player's description popup opens.
                if (ec.object != null) {
                    Statistics statistics = (Statistics) ec.object;
                    if (statistics.getPlayer() != null) {
                        PlayerPopupDescription.show(statistics.getPlayer());
                    }
                }
            }
        });
    }

    /**
     * Reads the same three preferences as createPage, so the list always agrees with the button
     * labels built from them.
     */
    private BlankElementContainerListAdapter getStatisticsElementContainerList() {
        int filter = BlankPreferences.getInt("PREFERENCE_STATISTICS_FILTER", 0);
        int orderBy = BlankPreferences.getInt("PREFERENCE_STATISTICS_ORDER_BY", 1);
        int orderType = BlankPreferences.getInt("PREFERENCE_STATISTICS_ORDER_TYPE", -1);

        Player player = new Player(getBlankActivity());
        // Filter 0 becomes a null first position, which leaves position out of the example player;
        // e.g. a stored 3 becomes Integer 3.
        player.positionFirst = (filter == 0 ? null : Integer.valueOf(filter));
        player.yearsLeague = yearsInLeague;

        Statistics statistics = new Statistics(getBlankActivity());
        statistics.setPlayer(player);
        // Caps the result at 50 rows.
        statistics.limit = 50;
        if (orderType == 1) {
            statistics.setOrderTypeAsc();
        } else {
            statistics.setOrderTypeDesc();
        }

        // Maps the order code stored by the dialog to a column: 2 is "matches", 3 to 11 are "aux1"
        // to "aux9", and 1 or any unknown code falls back to "dbPer".
        if (orderBy == 2) {
            statistics.orderBy = "matches";
        } else if (orderBy == 3) {
            statistics.orderBy = "aux1";
        } else if (orderBy == 4) {
            statistics.orderBy = "aux2";
        } else if (orderBy == 5) {
            statistics.orderBy = "aux3";
        } else if (orderBy == 6) {
            statistics.orderBy = "aux4";
        } else if (orderBy == 7) {
            statistics.orderBy = "aux5";
        } else if (orderBy == 8) {
            statistics.orderBy = "aux6";
        } else if (orderBy == 9) {
            statistics.orderBy = "aux7";
        } else if (orderBy == 10) {
            statistics.orderBy = "aux8";
        } else if (orderBy == 11) {
            statistics.orderBy = "aux9";
        } else {
            statistics.orderBy = "dbPer";
        }

        List<Statistics> list = BlankDaoExtra.getAllStatistics(statistics);
        // The two Boolean flags are passed unchanged to PlayerListElements, which decides how each
        // row is displayed.
        List<BlankElementContainer> elementContainerList = PlayerListElements.getStatisticsElementContainerList(getBlankActivity(), list, Boolean.TRUE, Boolean.FALSE);

        return new BlankElementContainerListAdapter(getBlankActivity(), elementContainerList);
    }

    /**
     * Static and typed on the interface so any fragment implementing PlayerInterfaceFilterAndOrder
     * can reuse this dialog; changes reach it only through preferences and its createPage.
     */
    public static void order(final PlayerInterfaceFilterAndOrder fragment) {
        final BlankBaseActivity activity = fragment.getBlankActivity();

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        LayoutInflater inflater = activity.getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_team_players, null);

        TextView title = view.findViewById(R.id.dialogTeamPlayersTextViewTitle);
        title.setText(activity.getString(R.string.button_order_by));

        builder.setView(view)
                .setNeutralButton(activity.getString(R.string.button_reverse), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Multiplying by -1 flips the stored direction, e.g. the default -1
                        // becomes 1 (ascending) and the next press turns it back to -1.
                        BlankPreferences.setInt("PREFERENCE_STATISTICS_ORDER_TYPE", BlankPreferences.getInt("PREFERENCE_STATISTICS_ORDER_TYPE", -1) * -1);
                        dialog.cancel();
                        fragment.createPage();
                    }
                })
                .setNegativeButton(activity.getString(R.string.button_cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });

        // The order of these entries defines the stored codes, so it must match the orderBy
        // mapping above: position 0 stores 1 ("dbPer"), position 1 stores 2 ("matches"), position
        // 2 stores 3 ("aux1").
        List<String> list = new ArrayList<>();
        list.add(activity.getString(R.string.element_statistics_per));
        list.add(activity.getString(R.string.element_statistics_games));
        list.add(activity.getString(R.string.element_statistics_minutes));
        list.add(activity.getString(R.string.element_statistics_points_1));
        list.add(activity.getString(R.string.element_statistics_points_2));
        list.add(activity.getString(R.string.element_statistics_points_3));
        list.add(activity.getString(R.string.element_statistics_points));
        list.add(activity.getString(R.string.element_statistics_rebounds));
        list.add(activity.getString(R.string.element_statistics_assistances));
        list.add(activity.getString(R.string.element_statistics_blocks));
        list.add(activity.getString(R.string.element_statistics_steals));

        ListView listView = view.findViewById(R.id.dialogTeamPlayersListViewList);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view,
                                    int position, long id) {
                // Stores position + 1, e.g. the last entry (position 10) saves 11, which selects
                // "aux9".
                BlankPreferences.setInt("PREFERENCE_STATISTICS_ORDER_BY", position + 1);
                // The item listener has no DialogInterface, so it closes the dialog through the
                // reference saved on the activity.
                activity.blankAlertDialog.cancel();
                fragment.createPage();
            }
        });

        // The dialog is stored on the activity before show so the list's click listener above can
        // later reach and cancel it.
        activity.blankAlertDialog = builder.create();
        activity.blankAlertDialog.show();
    }

    @Override
    public HomeActivity getBlankActivity() {
        return (HomeActivity) getActivity();
    }
}
