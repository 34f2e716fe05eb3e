/*
 * The three positions a button can take in a multi-part button group.
 */
package ru.vellevan.vzr.util;

public enum ButtonPosition{LEFT, CENTER, RIGHT};
