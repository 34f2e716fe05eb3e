/*
 * Feeds an expandable list with budget history grouped by day. Each group row shows a relative or
 * formatted date, the day's expense and the balance of the group's first item, and child rows show
 * the time, expense and balance of each item. Data arrives through setData as a list of groups
 * plus a map from each group to its items. Every lookup goes through that list and then the map,
 * so each listed group needs a non-null entry in the map. A group holding a single item shows no
 * children and no expand indicator, and all amounts pass through one DecimalFormat built in the
 * constructor.
 */
package ru.vellevan.travel.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Date;
import java.util.List;
import java.util.Map;

import ru.vellevan.vzr.models.utility.budget.BudgetDateGroup;
import ru.vellevan.vzr.models.utility.budget.BudgetItem;
import ru.vellevan.vzr.util.DateUtils;
import ru.vellevan.vzr.util.UiUtils;
import ru.ingos.travel.R;

/**
 * Until setData is called the group count is zero, so the list asks for no rows and the unguarded
 * lookups below are never reached.
 */
class BudgetHistoryAdapter extends BaseExpandableListAdapter {
    /** Контекст */
    private Context context;

    /** Лэйаут инфлэйтер */
    private LayoutInflater inflater;

    /** Сегодняшная дата */
    private Date today;

    /** Формат суммы */
    private DecimalFormat amountFormat;

    /** Группы бюджетов по дням */
    private List<BudgetDateGroup> groups;

    /** Бюджетные значения в группе */
    private Map<BudgetDateGroup, List<BudgetItem>> itemsByGroup;

    public BudgetHistoryAdapter(Context context) {
        this.context = context;
        // Captured once, so the "today" and "yesterday" labels are measured from the moment the
        // adapter was built; an adapter kept past midnight keeps labelling by that earlier day.
        this.today = new Date();
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // "#.##" prints at most two fraction digits and drops trailing zeros. With the settings
        // below, 1500 prints as "1 500" and 1234.5 as "1 234.5".
        this.amountFormat = new DecimalFormat("#.##");

        // The symbols object is a copy, so the separator changes take effect only once it is
        // passed back in below.
        DecimalFormatSymbols symbols = amountFormat.getDecimalFormatSymbols();

        // The separators are fixed here rather than taken from the device locale: a dot for
        // decimals and a space between thousands.
        symbols.setDecimalSeparator('.');
        symbols.setGroupingSeparator(' ');

        // The pattern itself has no grouping, so grouping in threes is switched on explicitly.
        amountFormat.setGroupingUsed(true);
        amountFormat.setGroupingSize(3);
        amountFormat.setDecimalFormatSymbols(symbols);
    }

    /**
     * Установить данные адаптеру
     * 
     * @param groups
     *            список сгруппированных бюджетных дат
     * @param itemsByGroup
     *            значения бюджетов
     */
    public void setData(List<BudgetDateGroup> groups, Map<BudgetDateGroup, List<BudgetItem>> itemsByGroup) {
        // The list and map are stored as given, and the redraw makes the list re-query counts and
        // views.
        this.groups = groups;
        this.itemsByGroup = itemsByGroup;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return groups != null ? groups.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        int count = 0;

        // Only groups is checked here, so the map must already contain this group; a missing entry
        // would make items null.
        if (groups != null) {
            BudgetDateGroup group = groups.get(groupPosition);
            List<BudgetItem> items = itemsByGroup.get(group);

            // A one-item group reports zero children and so cannot expand, because its only item
            // is already summarised in the group row. Otherwise every item is a child, including
            // index 0: sizes 1, 2 and 3 give 0, 2 and 3.
            count = items.size() > 1 ? items.size() : 0;
        }

        return count;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getDateGroup(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getBudgetItem(groupPosition, childPosition);
    }

    /**
     * Вернуть группу по позиции
     * 
     * @param groupPosition
     *            позиция
     * @return группа бюджетов
     */
    public BudgetDateGroup getDateGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    /**
     * Вернуть бюджет по позиции группы и ребенка
     * 
     * @param groupPosition
     *            позиция группы
     * @param childPosition
     *            позиция ребенка
     * @return бюджетное значение
     */
    public BudgetItem getBudgetItem(int groupPosition, int childPosition) {
        BudgetDateGroup group = groups.get(groupPosition);
        List<BudgetItem> items = itemsByGroup.get(group);

        return items.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // All ids are 0 and hasStableIds is false, so the list cannot track rows by id across data
        // changes.
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        BudgetGroupViewHolder holder;

        // A row without a holder tag is inflated fresh and its views are looked up once. Otherwise
        // the cached holder is reused, which skips findViewById on recycled rows.
        if ((convertView == null) || (convertView.getTag() == null)) {
            convertView = inflater.inflate(R.layout.budget_history_list_group_layout, parent, false);

            holder = new BudgetGroupViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.budget_history_list_group_layout_title);
            holder.expense = (TextView) convertView.findViewById(R.id.budget_history_list_group_layout_expense);
            holder.balance = (TextView) convertView.findViewById(R.id.budget_history_list_group_layout_balance);
            holder.indicator = (ImageView) convertView.findViewById(R.id.budget_history_list_group_indicator);

            convertView.setTag(holder);
        } else {
            holder = (BudgetGroupViewHolder) convertView.getTag();
        }

        BudgetDateGroup group = getDateGroup(groupPosition);
        // The balance shown for the whole day comes from the item at index 0, so the order of each
        // map list decides which item that is.
        BudgetItem latestItem = getBudgetItem(groupPosition, 0);

        // The day difference from the captured today picks the title. 0 gives the today string and
        // 1 the yesterday string; any other value, including negative ones, gives a dd.MM.yy date.
        int daysAgo = DateUtils.daysBetween(group.date, today);
        String title;

        if (daysAgo == 0) {
            title = context.getString(R.string.budget_summary_view_today_title);
        } else if (daysAgo == 1) {
            title = context.getString(R.string.budget_summary_view_yesterday_title);
        } else {
            title = UiUtils.formatDate("dd.MM.yy", group.date);
        }

        holder.title.setText(title);

        // The arrow appears only for groups that can expand, pointing up while the group is open.
        if (getChildrenCount(groupPosition) > 0) {
            holder.indicator.setVisibility(View.VISIBLE);
            holder.indicator.setImageResource(isExpanded ? R.drawable.arrow_up : R.drawable.arrow_down);
        } else {
            holder.indicator.setVisibility(View.GONE);
        }

        // The expense is shown with a leading "- ", so 1500 becomes "- 1 500".
        holder.expense.setText(String.format("- %s", formatAmount(group.expense)));
        holder.balance.setText(formatAmount(latestItem.balance));

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        BudgetChildViewHolder holder;

        if ((convertView == null) || (convertView.getTag() == null)) {
            convertView = inflater.inflate(R.layout.budget_history_list_child_layout, parent, false);

            holder = new BudgetChildViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.budget_history_list_child_layout_title);
            holder.expense = (TextView) convertView.findViewById(R.id.budget_history_list_child_layout_expense);
            holder.balance = (TextView) convertView.findViewById(R.id.budget_history_list_child_layout_balance);

            convertView.setTag(holder);
        } else {
            holder = (BudgetChildViewHolder) convertView.getTag();
        }

        BudgetItem item = getBudgetItem(groupPosition, childPosition);
        // Child rows are titled with the item's time of day, since the date is already in the
        // group row.
        String title = UiUtils.formatDate("kk:mm", item.date);

        holder.title.setText(title);
        holder.expense.setText(String.format("- %s", formatAmount(item.expense)));
        holder.balance.setText(formatAmount(item.balance));

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children cannot be selected, so taps on them have no effect.
        return false;
    }

    /**
     * Форматировать сумму в принятый вид
     * 
     * @param amount
     *            сумма
     * @return отформатированная сумма
     */
    protected String formatAmount(double amount) {
        // The exact binary value of the double becomes a BigDecimal, and the format rounds it to
        // two decimals. For example, 0.1 is held as 0.1000000000000000055… and prints as "0.1".
        BigDecimal value = new BigDecimal(amount);

        return amountFormat.format(value);
    }
}
