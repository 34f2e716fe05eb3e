/*
 * Finishes a language swap after the delay. The old result becomes the new source text and is
 * translated in the new direction. An empty or blank old result leaves the fields as the listeners
 * cleared them.
 */
package ru.vellevan.vzr.translation;

class SwapTextRunnable implements Runnable {
	final SwapButtonClickListener outer;
	final String text;
	
	SwapTextRunnable(SwapButtonClickListener outer, String text) {
		this.outer = outer;
		this.text = text;
	}
	
	@Override
	public void run() {
		if (text != null && !text.trim().isEmpty()) {
			outer.owner.sourceEdit.setText(text);
			outer.owner.sourceEdit.setSelection(text.length());	// place cursor to the end of the text
			outer.owner.resultView.setText("");
			outer.owner.translateInput();
		}
	}
}
