/*
 * Draws a budget-versus-expense chart. A left column fills from the top in the balance color in
 * proportion to the share spent, over a gradient that shows only while money remains, inside a
 * rounded white frame. A line is drawn at the spent level, with the spent and remaining amounts
 * labelled on either side of it and the budget total above the column. Both setters must run
 * before anything is drawn, and they only store values without invalidating the view. Dimensions,
 * colors and the amount format are loaded once, in the constructor.
 */
package ru.vellevan.travel.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

import ru.ingos.travel.R;

public class BudgetChartView extends View {

    private Context context;

    private int bigIndent;
    private int mediumIndent;
    private int smallIndent;
    private int lineHeight;
    private int titleTextSize;
    private int sumTextSize;
    /**
     * A fixed pixel width rather than a resource. It serves as the frame stroke, the corner radius
     * and the start offset of the expense line.
     */
    private final int strokeWidth = 30;

    private int balanceColor;
    private int expenseTextColor;
    private int expenseRectStartColor;
    private int expenseRectEndColor;
    private int sectionColor;

    private double budget;
    private double expense;

    /**
     * These flags are set by the matching setters, so onDraw can tell a real zero from a value
     * never supplied.
     */
    private boolean hasBudget;
    private boolean hasExpense;

    private DecimalFormat format;

    public BudgetChartView(Context context) {
        this(context, null, 0);
    }

    public BudgetChartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public BudgetChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;

        initResources();
    }

    public void setBudget(double budget) {
        this.budget = budget;
        hasBudget = true;
    }

    public void setExpense(double expense) {
        this.expense = expense;
        hasExpense = true;
    }

    private void initResources() {

        bigIndent = getResources().getDimensionPixelSize(R.dimen.budget_chart_big_indent);
        mediumIndent = getResources().getDimensionPixelSize(R.dimen.budget_chart_medium_indent);
        smallIndent = getResources().getDimensionPixelSize(R.dimen.budget_chart_small_indent);
        lineHeight = getResources().getDimensionPixelSize(R.dimen.budget_chart_line_height);
        titleTextSize = getResources().getDimensionPixelSize(R.dimen.budget_chart_title_text_size);
        sumTextSize = getResources().getDimensionPixelSize(R.dimen.budget_chart_sum_text_size);

        balanceColor = context.getResources().getColor(R.color.budget_chart_balance_color);
        expenseTextColor = context.getResources().getColor(R.color.budget_expense_text_color);
        expenseRectStartColor = context.getResources().getColor(R.color.budget_chart_expense_rect_start_color);
        expenseRectEndColor = context.getResources().getColor(R.color.budget_chart_expense_rect_end_color);
        sectionColor = context.getResources().getColor(R.color.budget_section_color);

        // "#.##" keeps at most two fraction digits and drops trailing zeros. The symbols force '.'
        // and ' ' whatever the locale, so 12345.5 prints as "12 345.5".
        format = new DecimalFormat("#.##");

        DecimalFormatSymbols symbols = format.getDecimalFormatSymbols();

        symbols.setDecimalSeparator('.');
        symbols.setGroupingSeparator(' ');

        format.setGroupingUsed(true);
        format.setGroupingSize(3);
        format.setDecimalFormatSymbols(symbols);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Nothing is drawn until both values have been supplied.
        if (!hasBudget || !hasExpense)
            return;

        // A zero budget is skipped because the filled height below divides by it.
        if (budget == 0)
            return;

        Paint paint = new Paint();

        int viewHeight = getHeight();
        int viewWidth = getWidth();
        int displayHeight = viewHeight - bigIndent * 2;
        // The column takes a third of the width left after one bigIndent. For example, width 900
        // with bigIndent 60 gives 280, so the column spans x 0 to 340.
        int displayWidth = (viewWidth - bigIndent) / 3;

        double balance = budget - expense;

        // left rect
        if (balance > 0) {
            // The gradient is drawn only while money remains. At or over budget, the filled part
            // covers the whole column anyway.
            paint.setShader(new LinearGradient(
                    0, bigIndent,
                    bigIndent + displayWidth, bigIndent + displayHeight,
                    expenseRectStartColor, expenseRectEndColor, Shader.TileMode.CLAMP));
            canvas.drawRect(
                    0, bigIndent,
                    bigIndent + displayWidth, bigIndent + displayHeight,
                    paint);
        }

        // The shader must be cleared, or it would keep overriding every later setColor.
        paint.setShader(null);

        // expense rect point
        int expenseRectY = bigIndent + 1;

        // The spent share of the column height is capped at full. Budget 1000, expense 250 and
        // displayHeight 400 give 100; any overspend gives 400.
        int filledHeight = expense <= budget ? (int)(expense * displayHeight / budget) : displayHeight;

        // filled rect
        if (filledHeight > 0) {
            paint.setColor(balanceColor);
            canvas.drawRect(
                    0, bigIndent,
                    bigIndent + displayWidth, bigIndent + filledHeight,
                    paint);
            expenseRectY += filledHeight;
        }

        //budget rect
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        // A stroke is centred on its outline, so each edge is pushed out by half the stroke. That
        // keeps the white band around the column instead of over it.
        canvas.drawRoundRect(
                new RectF(
                        -strokeWidth / 2,
                        bigIndent - strokeWidth / 2,
                        bigIndent + displayWidth + strokeWidth / 2,
                        bigIndent + displayHeight + strokeWidth / 2),
                strokeWidth, strokeWidth, paint);

        // expense absis
        paint.setColor(expenseRectStartColor);
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(lineHeight);
        paint.setAntiAlias(true);
        canvas.drawLine(
                strokeWidth / 2, expenseRectY,
                viewWidth, expenseRectY, paint);


        paint.setStrokeWidth(0);

        paint.setTextSize(titleTextSize);
        paint.setColor(expenseTextColor);

        //left expense title text draw
        String leftTitleText = context.getString(R.string.budget_chart_expanse_title);
        int leftTitleX = bigIndent + displayWidth + mediumIndent;
        // The title baseline sits one title size above the line, nudged down by smallIndent.
        int leftTitleY = expenseRectY - titleTextSize + smallIndent;
        int leftTitleWidth = (int) paint.measureText(leftTitleText);
        canvas.drawText(leftTitleText, leftTitleX, leftTitleY, paint);

        // right expense sum draw
        paint.setTextSize(sumTextSize);

        String leftSumText = formatAmount(expense);
        int leftTextWidth = (int) paint.measureText(leftSumText);
        int leftTextX = leftTitleX + leftTitleWidth + mediumIndent;


        // A sum with spare room is right-aligned to the view edge. Otherwise it stays after the
        // title and is cut one character at a time, re-adding "...", until it fits or no
        // characters are left.
        if ((leftTextX + leftTextWidth) < viewWidth) {
            leftTextX = viewWidth - leftTextWidth;
        } else {
            while ((leftTextX + leftTextWidth) > viewWidth && leftSumText.replace("...", "").length() > 0) {
                leftSumText = leftSumText.replace("...", "");
                leftSumText = leftSumText.substring(0, leftSumText.length() - 1) +"...";

                leftTextWidth = (int) paint.measureText(leftSumText);
            }
        }

        // The spent sum's baseline sits half a sum size above the line.
        canvas.drawText(leftSumText, leftTextX, expenseRectY - sumTextSize / 2, paint);

        // balance title text draw
        paint.setTextSize(titleTextSize);
        paint.setColor(sectionColor);

        String rightTitle = context.getString(R.string.budget_chart_balance_title);
        int rightTitleX = bigIndent + displayWidth + mediumIndent;
        // The balance labels go below the line, mirroring the expense labels above it.
        int rightTitleY = expenseRectY + titleTextSize + smallIndent;
        int rightTitleWidth = (int) paint.measureText(rightTitle);
        canvas.drawText(rightTitle, rightTitleX, rightTitleY, paint);

        // budget balance draw
        paint.setTextSize(sumTextSize);

        String rightSumText = formatAmount(balance);
        int rightTextWidth = (int) paint.measureText(rightSumText);
        int rightTextX = rightTitleX + rightTitleWidth + mediumIndent;


        // This uses the same rule as the expense sum: right-align when it fits, otherwise trim
        // behind "...".
        if ((rightTextX + rightTextWidth) < viewWidth) {
            rightTextX = viewWidth - rightTextWidth;
        } else {
            while ((rightTextX + rightTextWidth) > viewWidth && rightSumText.replace("...", "").length() > 0) {
                rightSumText = rightSumText.replace("...", "");
                rightSumText = rightSumText.substring(0, rightSumText.length() - 1) +"...";

                rightTextWidth = (int) paint.measureText(rightSumText);
            }
        }

        canvas.drawText(rightSumText, rightTextX, expenseRectY + sumTextSize + smallIndent, paint);

        // top budget text

        paint.setColor(Color.BLACK);

        // The budget total keeps the sum text size. It is centred over the column span 0 to
        // bigIndent+displayWidth and drawn above its top.
        String topText = formatAmount(budget);
        int topTextWidth = (int) paint.measureText(topText);

        canvas.drawText(topText, bigIndent / 2 + displayWidth / 2 - topTextWidth / 2, bigIndent - (sumTextSize / 2), paint);
    }

    /**
     * BigDecimal carries the exact binary value of the double, and the formatter then rounds it to
     * two places.
     */
    protected String formatAmount(double amount) {
        BigDecimal bd = new BigDecimal(amount);
        return format.format(bd);
    }
}
