package ru.vellevan.travel.view;

/**
 * Листинер слушающий смену страниц
 * 
 */
public interface PageSelectionListener {
    /**
     * Изменить текущую страницу
     * 
     * @param currentPage
     *            номер текущей страницы
     */
    public void onPositionChanged(int currentPage);
}
