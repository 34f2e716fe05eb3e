/*
 * The two display modes of ChosenPlacesActivity, switched by the list and map tab listeners.
 */
package ru.vellevan.vzr.activity.utility.planner;

enum ViewMode
{
	LIST,
	MAP,
}
