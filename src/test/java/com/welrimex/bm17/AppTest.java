/*
 * Drives a HomeActivity through its first screen and both drawers, checking titles, list contents
 * and what a drawer tap changes. Each test gets a fresh activity from setUp. The helpers find a
 * fragment by container id and a list view inside it; click performs an item click and then drains
 * the main looper so work posted for now runs. Part of a drawer tap runs only later, so tests
 * advance the looper clock by 330 ms before checking the stored selection or the new screen. The
 * static helpers are shared with FragmentTopStatisticsTest.
 */
package com.welrimex.bm17;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.welrimex.bm17.activities.HomeActivity;
import com.welrimex.bm17.activities.fragments.FragmentTopStatistics;
import com.welrimex.bm17.model.objects.other.Statistics;
import com.welrimex.library.activities.adapters.objects.BlankDrawerItem;
import com.welrimex.library.activities.adapters.objects.BlankElementContainer;
import com.welrimex.library.activities.fragments.BlankFragmentDrawer;
import com.welrimex.library.activities.fragments.BlankFragmentLoading;
import com.welrimex.library.commons.BlankPreferences;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

/** Jobs 1 to 4: the start, the drawers and the top statistics list. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * Rebuilt before every test, so no screen state carries over from one test to the next.
     */
    private HomeActivity activity;

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume up to visible, so the
        // drawers and content fragments are attached and their views exist before any lookup.
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /**
     * Returns the fragment the activity's fragment manager holds in that container, or null when
     * the container is empty.
     */
    static Fragment fragment(HomeActivity activity, int id) {
        return activity.getFragmentManager().findFragmentById(id);
    }

    static ListView list(HomeActivity activity, int containerId, int listId) {
        // Throws NullPointerException if the container holds no fragment or the fragment has no
        // view, and ClassCastException if the id is not a ListView.
        return (ListView) fragment(activity, containerId).getView().findViewById(listId);
    }

    private void click(ListView listView, int position) {
        // getChildAt counts visible children, so the child matches the adapter position only while
        // the list is unscrolled; the position is also passed as the row id.
        listView.performItemClick(listView.getChildAt(position), position, position);
        // idle() runs only tasks due now, so anything the tap schedules with a delay is still
        // pending afterwards.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void startShowsDrawersAndTopStatisticsInPerOrder() {
        assertTrue(fragment(activity, R.id.blankBaseStartDrawer) instanceof BlankFragmentDrawer);
        assertEquals("Top statistics", activity.getTitle().toString());
        // End drawer: 10 rows, where row 3 is a plain string, row 4 a BlankDrawerItem with the
        // user icon, and row 0 is disabled.
        ListView credits = list(activity, R.id.blankBaseEndDrawer, R.id.blankFragmentListView);
        assertEquals(10, credits.getCount());
        assertEquals("Creators", credits.getItemAtPosition(3));
        assertEquals(R.drawable.user, (int) ((BlankDrawerItem) credits.getItemAtPosition(4)).icon);
        assertTrue(!credits.getAdapter().isEnabled(0));

        // 37 rows: row 0 is a header with no object and the text "Player", so the order check
        // starts at i = 2, comparing rows 1 and 2 onward by descending dbPer.
        ListView players = list(activity, R.id.blankBaseContent, R.id.fragmentPlayerFilterListViewPlayers);
        assertEquals(37, players.getCount());
        assertEquals(null, ((BlankElementContainer) players.getItemAtPosition(0)).object);
        assertEquals("Player", ((BlankElementContainer) players.getItemAtPosition(0)).texts.get(0));
        for (int i = 2; i < players.getCount(); i++) {
            assertTrue(per(players, i - 1) >= per(players, i));
        }
    }

    /**
     * Must not be called for the header row, whose object is null, so reading dbPer would throw
     * NullPointerException.
     */
    static double per(ListView players, int position) {
        return ((Statistics) ((BlankElementContainer) players.getItemAtPosition(position)).object).dbPer;
    }

    @Test
    public void drawerItemTapStoresItShowsItsScreenAndDrawsItSelected() {
        ListView drawer = list(activity, R.id.blankBaseStartDrawer, R.id.blankFragmentListView);
        // The start drawer holds two items, and the test taps the second one.
        assertEquals(2, drawer.getCount());
        click(drawer, 1);
        TextView title = (TextView) drawer.getChildAt(1).findViewById(R.id.blankDrawerItemTextViewTitle);
        // Right after the tap the title turns bold, but the stored selection still holds the
        // default 0, so saving the choice belongs to the delayed part.
        assertEquals(Typeface.BOLD, title.getTypeface().getStyle());
        assertEquals(0, BlankPreferences.getInt(BlankFragmentDrawer.BLANK_DRAWER_SELECTED_ITEM, 0));

        shadowOf(Looper.getMainLooper()).idleFor(330, TimeUnit.MILLISECONDS);
        // Once the delay has passed the preference holds 2, not the tapped position 1.
        assertEquals(2, BlankPreferences.getInt(BlankFragmentDrawer.BLANK_DRAWER_SELECTED_ITEM, 0));
        assertEquals("Top rookies", activity.getTitle().toString());
        ListView rookies = list(activity, R.id.blankBaseContent, R.id.fragmentPlayerFilterListViewPlayers);
        // 5 rows: the header plus the four players with yearsLeague 0, the same four that DataTest
        // finds through getAllStatistics.
        assertEquals(5, rookies.getCount());
        for (int i = 1; i < rookies.getCount(); i++) {
            assertEquals(0, (int) ((Statistics) ((BlankElementContainer) rookies.getItemAtPosition(i)).object).getPlayer().yearsLeague);
        }

        // A second activity reads the same preferences, so it reopens on Top rookies and draws row
        // 1 as selected.
        HomeActivity again = Robolectric.buildActivity(HomeActivity.class).setup().get();
        assertEquals("Top rookies", again.getTitle().toString());
        drawer = list(again, R.id.blankBaseStartDrawer, R.id.blankFragmentListView);
        View selected = drawer.getChildAt(1);
        assertEquals(again.getColor(R.color.app_drawer_text_selected), ((TextView) selected.findViewById(R.id.blankDrawerItemTextViewTitle)).getCurrentTextColor());
        // The selected row's background must be a ColorDrawable, or the cast fails; the unselected
        // row 0 keeps the plain drawer text colour.
        assertEquals(again.getColor(R.color.app_content_text_title), ((ColorDrawable) selected.getBackground()).getColor());
        assertEquals(again.getColor(R.color.app_drawer_text), ((TextView) drawer.getChildAt(0).findViewById(R.id.blankDrawerItemTextViewTitle)).getCurrentTextColor());
    }

    @Test
    public void creditsItemTapDoesNothing() {
        // The current content fragment is captured before the tap, so an identity check can later
        // prove it was not replaced.
        Fragment content = fragment(activity, R.id.blankBaseContent);
        click(list(activity, R.id.blankBaseEndDrawer, R.id.blankFragmentListView), 4);
        shadowOf(Looper.getMainLooper()).idleFor(330, TimeUnit.MILLISECONDS);
        // Even after the delay, tapping the credits item stores nothing and leaves the same
        // content fragment in place.
        assertEquals(0, BlankPreferences.getInt(BlankFragmentDrawer.BLANK_DRAWER_SELECTED_ITEM, 0));
        assertEquals(content, fragment(activity, R.id.blankBaseContent));
    }

    @Test
    public void resetItemShowsLoadingThenRebuildsDrawersAndContent() {
        BlankDrawerItem item = new BlankDrawerItem(2, "Reset", "Top rookies", null);
        // resetFragments is the flag that makes this tap rebuild both the drawers and the content.
        item.resetFragments = true;
        // This replaces the start drawer with one that holds only this item; commit() is
        // asynchronous, so idle() runs it before the list is looked up.
        BlankFragmentDrawer own = new BlankFragmentDrawer(Collections.singletonList(item));
        activity.getFragmentManager().beginTransaction().replace(R.id.blankBaseStartDrawer, own).commit();
        shadowOf(Looper.getMainLooper()).idle();

        click(list(activity, R.id.blankBaseStartDrawer, R.id.blankFragmentListView), 0);
        // Straight after the tap the content container shows the loading fragment.
        assertTrue(fragment(activity, R.id.blankBaseContent) instanceof BlankFragmentLoading);

        shadowOf(Looper.getMainLooper()).idleFor(330, TimeUnit.MILLISECONDS);
        assertTrue(fragment(activity, R.id.blankBaseContent) instanceof FragmentTopStatistics);
        assertEquals("Top rookies", activity.getTitle().toString());
        // After the delay the drawer is a newly built fragment with the two default items, not the
        // single-item one put in above.
        assertTrue(fragment(activity, R.id.blankBaseStartDrawer) != own);
        assertEquals(2, list(activity, R.id.blankBaseStartDrawer, R.id.blankFragmentListView).getCount());
    }
}
