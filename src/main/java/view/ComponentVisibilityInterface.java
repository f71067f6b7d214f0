package view;

import view.graphics.MyGraphicElem;

/**
 * Lets a view hide and show individual graphic elements again.
 */
public interface ComponentVisibilityInterface {
	
	/*
	 * Hide particular node
	 */
	void makeInvisible(MyGraphicElem e);

	/*
	 * Show particular node
	 */
	void makeVisible(MyGraphicElem e);

	/*
	 * Tells is node visible or not
	 */
	boolean isVisible(MyGraphicElem e);
}
