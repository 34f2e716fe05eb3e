/*
 * Which destinations a trip policy covers: all places, chosen places, or the Schengen area.
 */
package ru.vellevan.vzr.activity.policy;

public enum PlaceType {
	ALL, CHOSEN, SCHENGEN;
}
