/*
 * Budget record with an integer id, expense and balance amounts, and a date, all public fields.
 */
package ru.vellevan.vzr.models.utility.budget;

import java.util.Date;

public class BudgetItem {

    public int id;

    public double expense;

    public double balance;

    public Date date;

}
