package ru.vellevan.vzr.activity.policy.calculation.place;

/**
 * Marks which trip date, start or end, a picked calendar date replaces.
 */
enum DateBound {

    START,

    END

}
