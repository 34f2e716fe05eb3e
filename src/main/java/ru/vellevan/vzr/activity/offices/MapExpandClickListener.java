/*
 * Toggles the office map between its normal height and a near full-screen height. It swaps the
 * button icon, hides or shows the detail fields, and measures the menu and section button. From
 * these it sets the map container height. Every choice reads mapFullSize before it is flipped at
 * the end, so the branches describe the transition from the current state.
 */
package ru.vellevan.vzr.activity.offices;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import ru.vellevan.vzr.util.UiUtils;
import ru.ingos.travel.R;

class MapExpandClickListener implements View.OnClickListener {
    private final OfficeDetailActivity activity;

    MapExpandClickListener(OfficeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // While full size, the next tap shrinks the map, so the button shows expand; otherwise it
        // shows reduce.
        int drawable = activity.mapFullSize ? R.drawable.map_button_expand : R.drawable.map_button_reduce;
        activity.mapSizeButton.setImageResource(drawable);
        activity.fieldsContainer.setVisibility(activity.mapFullSize ? View.VISIBLE : View.GONE);
        int buttonHeight = 0;
        // The section button's height counts only when it is visible, together with its margins
        // and divider. Example: 120 + 8 + 8 + 2 = 138.
        if (activity.sectionButton.getVisibility() == View.VISIBLE) {
            RelativeLayout.LayoutParams sectionParams = (RelativeLayout.LayoutParams) activity.sectionButton.getLayoutParams();
            buttonHeight = activity.sectionButton.getHeight() + sectionParams.bottomMargin + sectionParams.topMargin + activity.sectionButtonDivider.getHeight();
        }
        RelativeLayout.LayoutParams menuParams = (RelativeLayout.LayoutParams) activity.topMenu.getLayoutParams();
        // Example: 144 + 16 = 160. With a 1920 screen and a 72 status bar, the expanded height is
        // 1920 - 72 - 160 - 138 = 1550.
        int menuHeight = activity.topMenu.getHeight() + menuParams.bottomMargin;
        LinearLayout.LayoutParams mapParams = (LinearLayout.LayoutParams) activity.mapContainer.getLayoutParams();
        // Expanded map fills the screen below the status bar, top menu and section button
        mapParams.height = activity.mapFullSize ? activity.mapHeight : UiUtils.getScreenSize(activity.getActivity()).y - activity.getStatusBarHeight() - menuHeight - buttonHeight;
        // Changing the LayoutParams alone does not re-measure the view, so requestLayout is
        // needed.
        activity.mapContainer.requestLayout();
        // The flip must come last, because every line above reads the old value.
        activity.mapFullSize = !activity.mapFullSize;
    }
}
