package ru.vellevan.vzr.store;

/** Вспомогательный класс для сортировки. */
public class SortEntry
{
    /** Порядок. */
    public int order;
    /** Пояснение. */
    public String label;

    /**
     * Конструктор.
     *
     * @param order порядок
     * @param label пояснение
     */
    public SortEntry(int order, String label)
    {
        // Fields are public and mutable; NameComparator sorts by label alone.
        this.order = order;
        this.label = label;
    }
}
