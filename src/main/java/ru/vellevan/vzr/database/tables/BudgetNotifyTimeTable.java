/*
 * Creates the table of selectable budget reminder times and seeds it from a fixed in-memory list.
 * Each row stores hours, minutes, a checked flag and a formatted title.
 */
package ru.vellevan.vzr.database.tables;

import java.util.ArrayList;
import java.util.List;

import net.sqlcipher.database.SQLiteDatabase;

import ru.vellevan.vzr.models.utility.budget.BudgetNotifyTime;

public class BudgetNotifyTimeTable extends BaseTable {

    public static List<BudgetNotifyTime> notifyTimes = new ArrayList<>();

    static {
        // Each hour from 0 to 24 adds an entry built from (i, 0, 0), and each hour below 24 also
        // adds one built from (i, 30, 0), giving 49 entries in all.
        for (int i = 0; i <= 24; i++) {
            notifyTimes.add(new BudgetNotifyTime(i, 0, 0));
            if (i < 24) {
                notifyTimes.add(new BudgetNotifyTime(i, 30, 0));
            }
        }
    }

    public static void createTable(SQLiteDatabase db) {
        db.execSQL("create table " + BUDGET_NOTIFY_TIME_TABLE_NAME
                + "(" + COLUMN_PRIMARY_KEY + " integer primary key autoincrement, "
                + COLUMN_NOTIFICATION_HOURS + " integer not null, "
                + COLUMN_NOTIFICATION_MINUTES + " integer not null, "
                + COLUMN_NOTIFICATION_CHECKED + " integer not null, "
                + COLUMN_NOTIFICATION_TITLE + " text not null"
                + ");");
        // insert initial values
        db.beginTransaction();
        for (BudgetNotifyTime item : notifyTimes) {
            // Values are formatted straight into the SQL; the title pads both parts to two digits,
            // so hours 9 and minutes 30 become '09:30'.
            db.execSQL(String.format("insert into " + BUDGET_NOTIFY_TIME_TABLE_NAME
                    + " (" + COLUMN_NOTIFICATION_HOURS + "," + COLUMN_NOTIFICATION_MINUTES + "," + COLUMN_NOTIFICATION_CHECKED
                    + "," + COLUMN_NOTIFICATION_TITLE + ")"
                    + " VALUES(%d,%d,%d,'%02d:%02d');",
                    item.hours, item.minutes, item.checked, item.hours, item.minutes));
        }
        // All seed rows commit together in one transaction.
        db.setTransactionSuccessful();
        db.endTransaction();
    }
}
