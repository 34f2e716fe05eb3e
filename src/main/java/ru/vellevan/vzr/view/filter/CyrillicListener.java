/*
 * Callback that CyrillicInputFilter fires when inserted text contains a Cyrillic letter.
 */
package ru.vellevan.vzr.view.filter;

public interface CyrillicListener {

    public void onCyrillicDetected();
}
