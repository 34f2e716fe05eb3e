// Stand-in for Caldroid 1.x's CaldroidFragment under its real name; a subtype of the scrambled a_2
// adding the real-named setSelectedDates(Date, Date).
package com.roomorama.caldroid;

import java.util.Date;

public class CaldroidFragment extends a_2 {

    public void setSelectedDates(Date fromDate, Date toDate) {
        a(fromDate, toDate);
    }
}
