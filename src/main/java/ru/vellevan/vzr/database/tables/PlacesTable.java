/*
 * Empty shared parent of the planner and weather place tables.
 */
package ru.vellevan.vzr.database.tables;

public class PlacesTable extends BaseTable {
}
