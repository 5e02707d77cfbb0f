/*
 * Exercises the top statistics screen: its Filter and Order buttons, the dialogs they open and the
 * player popup from a row tap. The helpers reach the content fragment's buttons and list through
 * AppTest's static helpers. choose clicks a button, which opens activity.blankAlertDialog, then
 * clicks a row of that dialog's list and checks the dialog closed. row(0) is the header with a
 * null object, so per-row checks start at 1.
 */
package com.welrimex.bm17;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.widget.Button;
import android.widget.ListView;

import com.welrimex.bm17.activities.HomeActivity;
import com.welrimex.bm17.model.objects.crud.Player;
import com.welrimex.bm17.model.objects.other.Statistics;
import com.welrimex.library.activities.adapters.objects.BlankElementContainer;
import com.welrimex.library.dao.BlankDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Jobs 5 to 7: filter, order and the player popup. */
@RunWith(RobolectricTestRunner.class)
public class FragmentTopStatisticsTest {

    private HomeActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    private Button button(int id) {
        // The button is looked up again on every call, so tests fetch it fresh after each choice
        // instead of keeping an old reference.
        return (Button) AppTest.fragment(activity, R.id.blankBaseContent).getView().findViewById(id);
    }

    private ListView players() {
        return AppTest.list(activity, R.id.blankBaseContent, R.id.fragmentPlayerFilterListViewPlayers);
    }

    private Statistics row(int position) {
        return (Statistics) ((BlankElementContainer) players().getItemAtPosition(position)).object;
    }

    private void choose(int buttonId, int position) {
        button(buttonId).performClick();
        ListView listView = (ListView) activity.blankAlertDialog.findViewById(R.id.dialogTeamPlayersListViewList);
        // The row view is null, so the dialog's item listener must work from the position alone.
        listView.performItemClick(null, position, position);
        // Picking an entry must dismiss the dialog.
        assertTrue(!activity.blankAlertDialog.isShowing());
    }

    @Test
    public void filterKeepsOnePositionAndAllRestoresTheList() {
        // Filter choice 3 is Small forward (positionFirst 3); the button shows the choice and
        // turns orange.
        choose(R.id.fragmentPlayerFilterButtonFilter, 3);
        Button filter = button(R.id.fragmentPlayerFilterButtonFilter);
        assertEquals("Filter by: Small forward", filter.getText().toString());
        assertEquals(activity.getColor(R.color.button_orange), ((ColorDrawable) filter.getBackground()).getColor());
        // More than 2 rows means the header plus at least two players, so the loop below checks
        // something.
        assertTrue(players().getCount() > 2);
        for (int i = 1; i < players().getCount(); i++) {
            assertEquals(3, (int) row(i).getPlayer().positionFirst);
        }

        // Choice 0 clears the filter: the label goes back to "Filter", the button turns blue, and
        // all 37 rows return.
        choose(R.id.fragmentPlayerFilterButtonFilter, 0);
        filter = button(R.id.fragmentPlayerFilterButtonFilter);
        assertEquals("Filter", filter.getText().toString());
        assertEquals(activity.getColor(R.color.button_blue), ((ColorDrawable) filter.getBackground()).getColor());
        assertEquals(37, players().getCount());
    }

    @Test
    public void orderSortsByTheChosenStatisticAndReverseFlipsIt() {
        // Order choice 7 sorts by rebounds per match, descending by default.
        choose(R.id.fragmentPlayerFilterButtonOrder, 7);
        assertEquals("Order by: Rebounds Desc", button(R.id.fragmentPlayerFilterButtonOrder).getText().toString());
        for (int i = 2; i < players().getCount(); i++) {
            assertTrue(rebounds(i - 1) >= rebounds(i));
        }

        button(R.id.fragmentPlayerFilterButtonOrder).performClick();
        // The neutral button of the reopened order dialog flips the direction; idle() runs any
        // work it posts before the label is read.
        activity.blankAlertDialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Order by: Rebounds Asc", button(R.id.fragmentPlayerFilterButtonOrder).getText().toString());
        for (int i = 2; i < players().getCount(); i++) {
            assertTrue(rebounds(i - 1) <= rebounds(i));
        }
    }

    private double rebounds(int position) {
        // The cast comes before the division, so 7 rebounds in 2 matches gives 3.5 and not 3.
        return (double) row(position).rebounds / row(position).matches;
    }

    @Test
    public void rowTapOpensThePlayersPopupAndHeaderTapNothing() {
        // Tapping the header row opens no dialog at all.
        players().performItemClick(null, 0, 0);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        players().performItemClick(null, 1, 1);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The popup title is first name, a space and surname; the message includes the team's
        // name.
        assertEquals(row(1).getPlayer().name + " " + row(1).getPlayer().surname, shadowOf(dialog).getTitle().toString());
        assertTrue(shadowOf(dialog).getMessage().toString().contains(row(1).getPlayer().getTeam().name));
    }

    @Test
    public void playerWithoutATeamIsListedAndOpensThePopup() {
        Player player = row(1).getPlayer();
        // Clearing the team and saving it, then running initActivity and idle(), rebuilds the
        // screen from the stored data.
        player.idTeam = null;
        BlankDao.saveOrUpdate(player);
        activity.initActivity();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(player, row(1).getPlayer());
        // Text index 2 of the row is the team column, and it is empty for a player without a team.
        assertEquals("", ((BlankElementContainer) players().getItemAtPosition(1)).texts.get(2));
        players().performItemClick(null, 1, 1);
        // The popup still opens, with nothing between "Team: " and the newline.
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("Team: \n"));
    }
}
