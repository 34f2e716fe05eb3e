/*
 * Holds one date and one expense amount as a plain pair of public fields.
 */
package ru.vellevan.vzr.models.utility.budget;

import java.util.Date;

public class BudgetDateGroup {
    public Date date;
    public double expense;
}
