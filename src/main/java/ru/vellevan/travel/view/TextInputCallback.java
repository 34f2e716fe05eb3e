/*
 * Receives the text typed into an InputDialog when OK or Next is pressed.
 */
package ru.vellevan.travel.view;

public interface TextInputCallback {
	public void onTextEntered(String text);
}
