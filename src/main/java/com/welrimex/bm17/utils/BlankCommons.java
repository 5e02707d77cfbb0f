/*
 * Maps numeric position and statistics-order codes to display strings taken from resources.
 */
package com.welrimex.bm17.utils;

import android.content.Context;

import com.welrimex.bm17.R;

public class BlankCommons {

    /**
     * 0 is All, 1 to 5 the positions.
     */
    public static String getPositionNameLong(Context context, Integer position) {
        // The position is used as the index directly, so a null position throws when unboxed, and
        // a position past the array's end throws.
        return context.getResources().getStringArray(R.array.positions_long)[position];
    }

    /**
     * The order codes of FragmentTopStatistics.order: 1 (and any unknown code) is PER.
     */
    public static String getStatisticsNameOrder(Context context, Integer orderBy) {
        int[] names = {R.string.element_statistics_per, R.string.element_statistics_games, R.string.element_statistics_minutes,
                R.string.element_statistics_points_1, R.string.element_statistics_points_2, R.string.element_statistics_points_3,
                R.string.element_statistics_points, R.string.element_statistics_rebounds, R.string.element_statistics_assistances,
                R.string.element_statistics_blocks, R.string.element_statistics_steals};
        // For example, code 7 reads names[6], the points label, while 0 or 12 falls back to
        // names[0]. A null code throws when unboxed.
        return context.getString(orderBy >= 1 && orderBy <= names.length ? names[orderBy - 1] : names[0]);
    }
}
