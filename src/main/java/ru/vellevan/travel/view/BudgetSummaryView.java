/*
 * Inflates a summary layout with two date rows, each showing a title, an expense and a balance,
 * plus a bottom container that serves as the click target. Setters write into the bound text views
 * directly. The expense setters also record the value, hide their row unless it is positive, and
 * recompute whether the bottom container is enabled and its right image shown. Dates show as
 * today, yesterday or dd.MM.yy. Amounts use dot decimals and space-grouped thousands.
 */
package ru.vellevan.travel.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Date;

import ru.vellevan.vzr.util.DateUtils;
import ru.vellevan.vzr.util.UiUtils;
import ru.ingos.travel.R;

public class BudgetSummaryView extends RelativeLayout {

    private Context context;

    private RelativeLayout bottomContainer;
    private ImageView rightImage;

    private LinearLayout firstDateContainer;
    private TextView firstDateTitle;
    private TextView firstDateExpense;
    private TextView firstDateBalance;

    private LinearLayout secondDateContainer;
    private TextView secondDateTitle;
    private TextView secondDateExpense;
    private TextView secondDateBalance;

    /**
     * These values are kept only so updateBottomVisibility can test both rows. Both start at 0.
     */
    private double firstDateExpenseValue;
    private double secondDateExpenseValue;

    private DecimalFormat format;

    public BudgetSummaryView(Context context) {
        this(context, null, 0);
    }

    public BudgetSummaryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BudgetSummaryView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.context = context;
        bindViews();
    }

    private void bindViews() {
        // Attaching to this view makes the layout's children part of it, which the findViewById
        // calls below rely on.
        LayoutInflater.from(context).inflate(R.layout.budget_summary_layout, this, true);

        bottomContainer = (RelativeLayout) findViewById(R.id.budget_summary_layout_bottom_container);
        rightImage = (ImageView) findViewById(R.id.budget_summary_layout_right_image);

        firstDateContainer = (LinearLayout) findViewById(R.id.budget_summary_layout_first_date_container);
        firstDateTitle = (TextView) findViewById(R.id.budget_summary_layout_first_date_title);
        firstDateExpense = (TextView) findViewById(R.id.budget_summary_layout_first_date_expense);
        firstDateBalance = (TextView) findViewById(R.id.budget_summary_layout_first_date_balance);

        secondDateContainer = (LinearLayout) findViewById(R.id.budget_summary_layout_second_date_container);
        secondDateTitle = (TextView) findViewById(R.id.budget_summary_layout_second_date_title);
        secondDateExpense = (TextView) findViewById(R.id.budget_summary_layout_second_date_expense);
        secondDateBalance = (TextView) findViewById(R.id.budget_summary_layout_second_date_balance);

        // At most two fraction digits are kept, with '.' and ' ' forced regardless of locale, so
        // 1500.5 prints as "1 500.5".
        format = new DecimalFormat("#.##");

        DecimalFormatSymbols symbols = format.getDecimalFormatSymbols();

        symbols.setDecimalSeparator('.');
        symbols.setGroupingSeparator(' ');

        format.setGroupingUsed(true);
        format.setGroupingSize(3);
        format.setDecimalFormatSymbols(symbols);
    }

    private void updateBottomVisibility() {
        // The container is enabled if either day has a positive expense. For example, expenses 0
        // and 150 keep it enabled with the image visible, while 0 and 0 disable it and remove the
        // image.
        boolean enabled = firstDateExpenseValue > 0 || secondDateExpenseValue > 0;

        bottomContainer.setEnabled(enabled);
        rightImage.setVisibility(enabled ? VISIBLE : GONE);
    }

    public void setFirstDate(Date date) {
        // A null date leaves the previous title untouched.
        if (date != null) {
            firstDateTitle.setText(formatDate(date));
        }
    }

    public void setSecondDate(Date date) {
        if (date != null) {
            secondDateTitle.setText(formatDate(date));
        }
    }

    public String formatDate(Date date) {
        String result;

        // A day difference of 0 gives the today label and 1 gives the yesterday label. Any other
        // result, negative ones included, falls to a dd.MM.yy date.
        int daysBetween = DateUtils.daysBetween(date, new Date());

        switch (daysBetween) {
            case 0:
                result = context.getString(R.string.budget_summary_view_today_title);
                break;
            case 1:
                result = context.getString(R.string.budget_summary_view_yesterday_title);
                break;
            default:
                result = UiUtils.formatDate("dd.MM.yy", date);
        }

        return result;
    }

    public void setFirstDateExpense(double expense) {
        firstDateExpenseValue = expense;

        // A zero or negative expense hides the row and clears its text. A positive one shows with
        // a leading "- ", so 1500.5 reads "- 1 500.5".
        firstDateContainer.setVisibility(expense > 0 ? VISIBLE : GONE);
        firstDateExpense.setText(expense > 0 ? String.format("- %s", formatAmount(expense)) : "");
        updateBottomVisibility();
    }

    public void setFirstDateBalance(double amount) {
        firstDateBalance.setText(formatAmount(amount));
    }

    public void setSecondDateExpense(double expense) {
        secondDateExpenseValue = expense;

        secondDateContainer.setVisibility(expense > 0 ? VISIBLE : GONE);
        secondDateExpense.setText(expense > 0 ? String.format("- %s", formatAmount(expense)) : "");
        updateBottomVisibility();
    }

    public void setSecondDateBalance(double amount) {
        secondDateBalance.setText(formatAmount(amount));
    }

    /**
     * Clicks are routed to the bottom container only. While updateBottomVisibility keeps it
     * disabled, it reports no clicks.
     */
    @Override
    public void setOnClickListener(View.OnClickListener l) {
        bottomContainer.setOnClickListener(l);
    }

    /**
     * The exact binary value of the double is rounded by the two-place formatter.
     */
    protected String formatAmount(double amount) {
        BigDecimal bd = new BigDecimal(amount);
        return format.format(bd);
    }
}
