/*
 * Runnable posted by OfficeMapFragment.loadOfficeData; it calls renderMarkers when the UI thread
 * reaches it.
 */
package ru.vellevan.vzr.fragment.office;

class OfficeMapRenderTask implements Runnable {

    final OfficeMapFragment fragment;

    OfficeMapRenderTask(OfficeMapFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.renderMarkers();
    }
}
