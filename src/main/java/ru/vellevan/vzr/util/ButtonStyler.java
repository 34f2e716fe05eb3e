/*
 * Styles a TextView as one segment of a multi-part button by setting its background and text
 * color. The position selects a layered drawable resource and the id of its inner layer. That
 * layer's border and fill are then recolored. A pressed button gets a fill in the given color with
 * white text; an unpressed one gets a white fill with colored text.
 */
package ru.vellevan.vzr.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.widget.TextView;

import ru.ingos.travel.R;

/** Стилизация кнопки. */
public class ButtonStyler {

    /**
     * Применяет стиль к кнопке.
     * @param button Кнопка, к которой применяется стиль.
     * @param position Позиция кнопки, соответствующая стилю.
     * @param color Цвет стиля.
     * @param isPressed Нажата ли кнопка.
     * */
    public static void applyButtonStyle(Context context, TextView button, ButtonPosition position, int color, boolean isPressed) {
        // The background and the text color set below are paired: the fill here and the text color
        // are swapped between pressed and unpressed.
        LayerDrawable compositeDrawable = buildButtonBackground(context, position, color, isPressed);
        // setBackground only exists from API 16 (Jelly Bean), so older devices use the older
        // setBackgroundDrawable call.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            button.setBackgroundDrawable(compositeDrawable);
        } else {
            button.setBackground(compositeDrawable);
        }
        button.setTextColor(isPressed ? Color.WHITE : color);
    }

    //
    // HELPER METHODS
    //

    private static LayerDrawable buildButtonBackground(Context context, ButtonPosition position, int color, boolean isPressed) {
        int borderDrawableId = 0;
        int itemId = 0;

        // Each position maps to its own layered resource and to the id of the layer inside it that
        // gets recolored.
        switch (position) {
            case LEFT:
                borderDrawableId = R.drawable.multipart_button_left_border;
                itemId = R.id.multipart_button_left_border_item;
                break;

            case CENTER:
                borderDrawableId = R.drawable.multipart_button_center_border;
                itemId = R.id.multipart_button_center_border_item;
                break;

            case RIGHT:
                borderDrawableId = R.drawable.multipart_button_right_border;
                itemId = R.id.multipart_button_right_border_item;
                break;

            default:break;
        }

        // mutate() lets the stroke and color changes below apply to this drawable alone, not to
        // the state Resources shares with other drawables loaded from the same resource.
        LayerDrawable background = (LayerDrawable) context.getResources().getDrawable(borderDrawableId).mutate();
        // The cast requires that the layer with this id in the resource is a GradientDrawable.
        GradientDrawable inner = (GradientDrawable) background.findDrawableByLayerId(itemId);
        // The 1 dp border is converted to pixels for the current screen density.
        inner.setStroke((int) UiUtils.dpToPx(1, context), color);
        inner.setColor(isPressed ? color : Color.WHITE);

        return background;
    }

}
