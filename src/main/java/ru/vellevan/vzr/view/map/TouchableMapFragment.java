/*
 * A Google Maps fragment that lays a full-size transparent FrameLayout over its map view so it can
 * see touches on the map. The wrapper's dispatchTouchEvent calls the MapTouchListener set through
 * setTouchListener, then passes the event on through normal dispatch.
 */
package ru.vellevan.vzr.view.map;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.maps.SupportMapFragment;

public class TouchableMapFragment extends SupportMapFragment {

    /**
     * Stays null until setTouchListener is called. It must be set before the map gets a press or
     * release, because the wrapper calls it without checking.
     */
    MapTouchListener touchListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {

        View layout = super.onCreateView(inflater, parent, savedInstanceState);

        TouchableWrapper frameLayout = new TouchableWrapper(getActivity());

        // transparent overlay that reports touches on the map
        frameLayout.setBackgroundColor(getResources().getColor(android.R.color.transparent));

        ((ViewGroup) layout).addView(frameLayout,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));

        return layout;
    }

    public class TouchableWrapper extends FrameLayout {

        public TouchableWrapper(Context context) {
            super(context);
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            // Only presses and releases notify the listener, so one tap gives two calls. Moves and
            // other actions pass through silently.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchListener.onMapTouched();
                    break;
                case MotionEvent.ACTION_UP:
                    touchListener.onMapTouched();
                    break;
            }
            // The event still goes to the normal FrameLayout dispatch, so the listener only
            // observes it.
            return super.dispatchTouchEvent(event);
        }
    }

    public void setTouchListener(MapTouchListener listener) {
        touchListener = listener;
    }
}
