/*
 * Shows a one-button dialog on the player's own Context, so that Context must be able to host a
 * window, such as an Activity. positionFirst indexes positions_long directly, because that array
 * has All at 0, unlike Player.getShortPosition, which subtracts 1.
 */
package com.welrimex.bm17.activities.fragments.fragmentsUtils;

import android.app.AlertDialog;
import android.content.Context;

import com.welrimex.bm17.R;
import com.welrimex.bm17.model.objects.crud.Player;
import com.welrimex.bm17.utils.BlankCommons;

public class PlayerPopupDescription {

    /**
     * The player's name, position, team, years in the league and contract.
     */
    public static void show(Player player) {
        Context context = player.context;
        new AlertDialog.Builder(context)
                .setTitle(player.name + " " + player.surname)
                .setMessage(context.getString(R.string.player_description,
                        BlankCommons.getPositionNameLong(context, player.positionFirst), player.getTeam() == null ? "" : player.getTeam().name,
                        player.yearsLeague, player.yearsContract))
                .setPositiveButton(context.getString(R.string.button_close), null)
                .show();
    }
}
