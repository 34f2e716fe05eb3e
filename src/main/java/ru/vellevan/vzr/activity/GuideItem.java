/*
 * Plain holder for one guide page: a title, a body text and a drawable resource id, which the
 * pager adapter reads to fill that page.
 */
package ru.vellevan.vzr.activity;

class GuideItem {
    final NewVersionGuideActivity activity;
    private String title;
    private String text;
    private int imageResId;

    /**
     * Routes the initial values through the setters; the activity reference is stored but never
     * read here.
     */
    GuideItem(NewVersionGuideActivity activity, String title, String text, int imageResId) {
        this.activity = activity;

        setTitle(title);
        setText(text);
        setImageResId(imageResId);
    }


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getImageResId() {
        return imageResId;
    }

    public void setImageResId(int imageResId) {
        this.imageResId = imageResId;
    }
}
