/*
 * Orders FlightLineEntity objects by their depart-time strings, ascending by default or descending
 * when built with false. It passes both times to DateUtils2.diffMinutes in an argument order
 * chosen by that flag.
 */
package com.jalmevik.netcar.steamer.common.entity.comparator;

import com.rensano.common.utils.StringUtils;
import com.jalmevik.netcar.steamer.common.entity.FlightLineEntity;
import com.jalmevik.netcar.steamer.common.helper.DateUtils2;

import java.util.Comparator;

public class FlightLineDepartTimeComparator implements Comparator {

    /* 默认升序 */
    private boolean ascending = true;

    /**
     * Raw Comparator, so both arguments are cast to FlightLineEntity, and any other type throws
     * ClassCastException.
     */
    @Override
    public int compare(Object o1, Object o2) {
        return compareDepartTime((FlightLineEntity) o1, (FlightLineEntity) o2);
    }

    public FlightLineDepartTimeComparator() {
    }

    /**
     * Passing false selects the swapped-argument branch in compareDepartTime.
     */
    public FlightLineDepartTimeComparator(boolean ascending) {
        this.ascending = ascending;
    }

    /**
     * diffMinutes(later, earlier) is negative, so ascending order passes o2 first; descending
     * swaps the arguments instead of negating the result.
     */
    public int compareDepartTime(FlightLineEntity o1, FlightLineEntity o2) {
        int result = 0;
        String departTime1 = o1.getDepartTime();
        String departTime2 = o2.getDepartTime();
        // An empty depart time on either side ends the comparison early with 0, so such a pair
        // counts as equal.
        if (StringUtils.isEmpty(departTime1) || StringUtils.isEmpty(departTime2)) {
            return result;
        }
        if (ascending) {
            result = DateUtils2.diffMinutes(o2.getDepartTime(), o1.getDepartTime());
        } else {
            result = DateUtils2.diffMinutes(o1.getDepartTime(), o2.getDepartTime());
        }
        return result;
    }
}
