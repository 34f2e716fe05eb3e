/*
 * DateRangeClickListener posts this with a 500 ms delay; it reopens the activity's click gate
 * through its owner.
 */
package ru.vellevan.vzr.activity.policy.calculation.place;

class ReenableClickRunnable implements Runnable {

    final DateRangeClickListener owner;

    ReenableClickRunnable(DateRangeClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.activity.enableClicks();
    }

}
