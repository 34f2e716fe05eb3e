// Stand-in for DragSortListView's DragSortController (the list's touch listener and float-view
// manager): setDragHandleId(int), setDragInitMode(int) (ignored: only on-down start is modelled),
// dragHandleHitPosition(MotionEvent), startDragPosition(MotionEvent). A touch that starts on a drag
// handle (startDragPosition(ev) >= 0) and is lifted over another item is delivered to the list as
// moveItem(from, to); nothing floats or animates.
package com.mobeta.android.dslv;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

public class DragSortController implements View.OnTouchListener, DragSortListView.FloatViewManager {

    protected final DragSortListView listView;

    private int dragHandleId;
    private int dragFrom = -1;

    public DragSortController(DragSortListView listView) {
        this.listView = listView;
    }

    /** List position where a drag may start for this event, or -1. */
    public int startDragPosition(MotionEvent ev) {
        return dragHandleHitPosition(ev);
    }

    /** List position of the row whose drag handle is under the event, or -1. */
    public int dragHandleHitPosition(MotionEvent ev) {
        int position = listView.pointToPosition((int) ev.getX(), (int) ev.getY());
        if (position == AdapterView.INVALID_POSITION) {
            return -1;
        }
        View row = listView.getChildAt(position - listView.getFirstVisiblePosition());
        View handle = row == null ? null : row.findViewById(dragHandleId);
        if (handle == null) {
            return -1;
        }
        int[] at = new int[2];
        handle.getLocationOnScreen(at);
        float x = ev.getRawX();
        float y = ev.getRawY();
        boolean hit = x >= at[0] && x < at[0] + handle.getWidth() && y >= at[1] && y < at[1] + handle.getHeight();
        return hit ? position : -1;
    }

    public void setDragHandleId(int id) {
        dragHandleId = id;
    }

    public void setDragInitMode(int mode) {
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        if (!listView.isDragEnabled()) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragFrom = startDragPosition(ev);
                break;
            case MotionEvent.ACTION_UP:
                int to = listView.pointToPosition((int) ev.getX(), (int) ev.getY());
                int headers = listView.getHeaderViewsCount();
                int last = listView.getCount() - listView.getFooterViewsCount();
                if (dragFrom >= headers && dragFrom < last && to >= headers && to < last && to != dragFrom) {
                    listView.moveItem(dragFrom - headers, to - headers);
                }
                dragFrom = -1;
                break;
            case MotionEvent.ACTION_CANCEL:
                dragFrom = -1;
                break;
        }
        return false;
    }
}
