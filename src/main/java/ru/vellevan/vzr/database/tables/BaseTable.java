/*
 * Shared constants for table and column names, inherited by the table classes so that their SQL
 * uses the same strings. Several constants resolve to the same column: the name fields of bundles,
 * bundle units, places and insured items are all "name", both checked fields are "checked",
 * COLUMN_ADDITIONAL_ID equals COLUMN_PRIMARY_KEY, and COLUMN_UNIT_ID equals COLUMN_BUNDLE_ID. Each
 * constant is still separate, so changing one affects only the SQL that uses it.
 */
package ru.vellevan.vzr.database.tables;

public class BaseTable {
    /**
     * Changing a table or column name here alters only newly created tables; a database already on
     * a device keeps the old name unless an upgrade step renames it.
     */
    public static final String BUDGET_ITEMS_TABLE_NAME = "budget_items";
    public static final String BUDGET_NOTIFY_DATES_TABLE_NAME = "budget_notify_dates";
    public static final String BUDGET_NOTIFY_TIME_TABLE_NAME = "budget_notify_time";
    public static final String BUNDLES_TABLE_NAME = "bundles";
    public static final String BUNDLE_UNITS_TABLE_NAME = "bundle_units";
    public static final String CURRENCIES_TABLE_NAME = "currencies";
    public static final String INSURED_ITEMS_TABLE_NAME = "insured_items";
    public static final String MY_POLICIES_TABLE_NAME = "my_policies_items";
    public static final String MY_POLICIES_ADDITIONAL_ITEMS_TABLE_NAME = "my_policies_additional_items";
    public static final String PLANNER_PLACES_TABLE_NAME = "planner_places";
    public static final String WEATHER_PLACES_TABLE_NAME = "weather_places";

    //region Budget Items fields
    public static final String COLUMN_PRIMARY_KEY = "_id";
    protected static final String COLUMN_BUDGET_ITEM_DATE = "date";
    protected static final String COLUMN_BUDGET_SUM = "expense";

    //region Weather Places fields
    public static final String COLUMN_PLACE_NAME = "name";
    public static final String COLUMN_PLACE_LATITUDE = "latitude";
    public static final String COLUMN_PLACE_LONGITUDE = "longitude";
    public static final String COLUMN_PLACE_NOTE = "note";
    /**
     * sort_order is used by the weather places, planner places, bundles, bundle units and policies
     * tables.
     */
    public static final String COLUMN_SORT_ORDER = "sort_order";

    //region Bundles fields
    public static final String COLUMN_BUNDLE_NAME = "name";
    public static final String COLUMN_BUNDLE_ID = "bundle_id";
    public static final String COLUMN_UNIT_ID = "bundle_id";
    public static final String COLUMN_UNIT_NAME = "name";
    public static final String COLUMN_UNIT_CHECKED = "checked";
    public static final String COLUMN_UNIT_NOTIFY = "notify";
    /**
     * notification_date belongs to bundle units, while notify_date is the column of the budget
     * notify dates table.
     */
    public static final String COLUMN_UNIT_DATE = "notification_date";

    //region Currencies fields
    protected static final String COLUMN_CURRENCY_CODE = "code";
    protected static final String COLUMN_CURRENCY_COUNT = "count";

    protected static final String COLUMN_NOTIFICATION_DATE = "notify_date";
    protected static final String COLUMN_NOTIFICATION_HOURS = "hours";
    protected static final String COLUMN_NOTIFICATION_MINUTES = "minutes";
    protected static final String COLUMN_NOTIFICATION_CHECKED = "checked";

    /**
     * title holds the two-digit HH:MM label stored with each budget notify time.
     */
    public static final String COLUMN_NOTIFICATION_TITLE = "title";

    protected static final String COLUMN_INSURED_ITEM_NAME = "name";
    protected static final String COLUMN_INSURED_ITEM_POLICY_NUMBER = "policy_number";

    protected static final String COLUMN_POLICY_NUMBER= "number_of_policy";

    protected static final String COLUMN_POLICY_TERRITORY= "territory";
    protected static final String COLUMN_POLICY_DATE_BEGIN = "date_of_begin";

    protected static final String COLUMN_POLICY_DATE_ENDING = "date_of_ending";
    protected static final String COLUMN_TIME_REMIND = "time_remind";
    protected static final String COLUMN_TIME_REMIND_ACTIVE = "remind_is_active";


    //region Additional items fields
    public static final String COLUMN_ADDITIONAL_ID = "_id";
    public static final String COLUMN_ADDITIONAL_SERIALISED_INFO = "serialised_info_about_policy";
    public static final String COLUMN_ADDITIONAL_EDITABLE_ROW = "is_editable_row";
}
