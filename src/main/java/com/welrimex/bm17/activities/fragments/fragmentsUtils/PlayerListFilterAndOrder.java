/*
 * Shows a position-filter dialog for a page implementing PlayerInterfaceFilterAndOrder. Tapping a
 * row stores that row's index in preferences, closes the dialog and asks the page to rebuild
 * itself from the stored value. The dialog is kept in the activity's blankAlertDialog so the click
 * listener can reach it.
 */
package com.welrimex.bm17.activities.fragments.fragmentsUtils;

import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.welrimex.bm17.R;
import com.welrimex.library.activities.BlankBaseActivity;
import com.welrimex.library.commons.BlankPreferences;

public class PlayerListFilterAndOrder {

    /**
     * The position dialog: the tapped position is stored under preferenceKey, 0 for All.
     */
    public static void filter(final PlayerInterfaceFilterAndOrder fragment, final String preferenceKey) {
        final BlankBaseActivity activity = fragment.getBlankActivity();

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        // Reuses the dialog_team_players layout, filling only its title and list.
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_team_players, null);

        TextView title = view.findViewById(R.id.dialogTeamPlayersTextViewTitle);
        title.setText(activity.getString(R.string.button_filter_by));

        builder.setView(view).setNegativeButton(activity.getString(R.string.button_cancel), null);

        ListView listView = view.findViewById(R.id.dialogTeamPlayersListViewList);
        // A row's index is also its index in positions_long, the same index
        // BlankCommons.getPositionNameLong reads back, with 0 standing for All.
        listView.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, activity.getResources().getStringArray(R.array.positions_long)));
        listView.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Stored before createPage runs, because the page rebuilds from the stored
                // preferences.
                BlankPreferences.setInt(preferenceKey, position);
                activity.blankAlertDialog.cancel();
                fragment.createPage();
            }
        });

        activity.blankAlertDialog = builder.create();
        activity.blankAlertDialog.show();
    }
}
