/*
 * A date paired with a boolean checked flag, both public and mutable.
 */
package ru.vellevan.vzr.models.utility.budget;

import java.util.Date;

public class BudgetNotifyDate {

    public Date date;
    public boolean checked;

}
