/*
 * Home screen with a drawer of two statistics pages and a Continue action that advances the stored
 * game. BlankBaseActivity.onCreate sets the preferences context, installs the drawer from
 * getDrawerFragment and then calls initActivity, which reads the selected drawer id back to pick
 * the page. Continue saves the game's next matchday before handing the game to ManagerPlayoffs.
 */
package com.welrimex.bm17.activities;

import android.view.Menu;
import android.view.MenuItem;

import com.welrimex.bm17.R;
import com.welrimex.bm17.activities.fragments.FragmentTopStatistics;
import com.welrimex.bm17.model.core.ManagerPlayoffs;
import com.welrimex.bm17.model.objects.crud.Game;
import com.welrimex.library.activities.BlankBaseActivity;
import com.welrimex.library.activities.adapters.objects.BlankDrawerItem;
import com.welrimex.library.activities.fragments.BlankFragmentDrawer;
import com.welrimex.library.commons.BlankPreferences;
import com.welrimex.library.dao.BlankDao;

import java.util.ArrayList;
import java.util.List;

public class HomeActivity extends BlankBaseActivity {

    @Override
    public BlankFragmentDrawer getDrawerFragment() {
        List<BlankDrawerItem> items = new ArrayList<>();
        // Ids 1 and 2 are the values initActivity compares with the stored selection.
        items.add(new BlankDrawerItem(1, getString(R.string.drawer_group_statistics), getString(R.string.title_top_statistics), null));
        items.add(new BlankDrawerItem(2, getString(R.string.drawer_group_statistics), getString(R.string.title_top_rookies), null));
        return new BlankFragmentDrawer(items);
    }

    @Override
    public void initActivity() {
        // With nothing stored the default is 1, and any value other than 2 shows the top
        // statistics page.
        if (BlankPreferences.getInt(BlankFragmentDrawer.BLANK_DRAWER_SELECTED_ITEM, 1) == 2) {
            loadFragment(new FragmentTopStatistics().setTitle(getString(R.string.title_top_rookies), 0));
        } else {
            loadFragment(new FragmentTopStatistics().setTitle(getString(R.string.title_top_statistics), null));
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // This is the only item added, so onOptionsItemSelected does not check which item was
        // tapped.
        menu.add(R.string.menu_continue).setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    /**
     * Continue: the saved game moves one matchday on; 167 starts the playoffs.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // A Game filter with every column null adds no WHERE condition, so this takes the game
        // with the lowest id; with no game stored, get(0) throws.
        Game game = BlankDao.getSome(new Game(this)).get(0);
        ++game.currentMatchday;
        // Saved before ManagerPlayoffs runs, so the stored row already holds the new matchday.
        BlankDao.saveOrUpdate(game);
        if (game.currentMatchday == 167) {
            ManagerPlayoffs.create(game);
        } else {
            ManagerPlayoffs.updateMatchTeams(game);
        }
        return true;
    }
}
