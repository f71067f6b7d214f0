package view;

import action.Action;

import algorithm.Algorithm;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.io.Serializable;
import java.util.LinkedList;

import structure.ObservabileVariable;
import structure.Using;

import utils.Utils;

import viewer.AbstractViewer;

public abstract class AbstractView implements Serializable{
	private int width;
	private int height;
	private int centerX;
	private int centerY;
	private double zoom = 1.0;
	private Thread labelEraser;
	private String topLabel = "";
	private String bottomLabel = "";

	protected AbstractViewer viewer;
	/**
	 * Is -1 after reset(), before the first step. nextStep() then moves it to 0.
	 */
	protected int currentIndex;
	protected Algorithm algorithm;
	protected Action currentAction;
	protected LinkedList<Action> actions;
	protected LinkedList<Using> usedStructures;
	/**
	 * While set, a step request stops the running action instead of moving the index.
	 */
	protected boolean processing;
	
	/**
	 * Antialiasing hint shared by all views.
	 */
	protected final static RenderingHints HINTS = new RenderingHints(RenderingHints.KEY_ANTIALIASING,
													RenderingHints.VALUE_ANTIALIAS_ON);

	/**
	 * These colours are static, so changing one changes it for every view.
	 */
	protected static Color colorCmp = new Color(100,20,20);
	protected static Color colorSet = new Color(100,100,20);
	protected static Color colorGet = new Color(100,20,100);
	protected static Color colorSelected = new Color(20,100,20);
	
	
	/**
	 * Specifies algorithm name
	 * 
	 * @return algorithm name
	 */
	public String algorithmName(){
		return algorithm.getClass().getSimpleName();
	}
	
	
	/**
	 * Loads all components of a given algorithm
	 * 
	 * @throws error.Error If component is empty or missing
	 */
	public abstract void loadStructure() throws error.Error;
	
	
	/**
	 * 
	 * Returns a description of an algorithm
	 * 
	 * @return String description
	 */
	public abstract String description(); 
	
	
	/**
	 * Specifies actions to be made if we want to perform next simulation step
	 * 
	 * @throws error.Error Exception thrown in case of null command
	 */
	protected abstract void additionalActionsNext() throws error.Error;
	
	
	/**
	 * Specifies actions to be made if we want to perform previous simulation step
	 * 
	 * @throws error.Error Exception thrown in case of null command
	 */
	protected abstract void additionalActionsPrevious() throws error.Error;
	
	
	/**
	 * Marks the view as processing the current action and clears the mark again
	 * 
	 * @param pause duration between simulation steps
	 * @throws InterruptedException Exception caught in case of unexpected thread stop
	 */
	public void processCurrentAction(int pause) throws InterruptedException{
		processing = true;
		processing = false;
	}
	

	/**
	 * 
	 * @param g2D Graphics 2D Instance used for drawing
	 */
	public abstract void paintStructure(Graphics2D g2D);
	
	
	/**
	 * 
	 * @param g2D Graphics 2D Instance used for drawing
	 */
	protected abstract void paintAbstract(Graphics2D g2D);
	
	
	/**
	 * Obtain all data structures that are used in current step of simulation

	 * @return List of used data sctructures
	 */
	public ObservabileVariable[] getCurrentStructures(){
		// Returns null when there are no actions, so callers must handle null.
		if(actions.size() > 0)
			return currentAction.getStructs();
		else {
			return null;
		}
	}
	

	/**
	 * Breaks current running process
	 */
	public void interrupt() {
		processing = false;
	}
	

	/**
	 * Draws the label right-aligned, 10 px from the right edge. Null or empty labels are skipped.
	 */
	public void drawLabel(String label, Graphics2D g2D, boolean up){
		if (label != null && !label.equals("")) {
			Font font = new Font("Tahoma", Font.PLAIN, 24);
			Rectangle2D textBounds = Utils.getTextBounds(label, font, g2D);
			Font oldF = g2D.getFont();
			Paint oldP = g2D.getPaint();
			g2D.setFont(font);
			g2D.setPaint(Color.DARK_GRAY);
			// Top label: the baseline sits at text height + 10, so the text clears the top edge.
			if(up)
				g2D.drawString(label, (int)(width - textBounds.getWidth()) - 10,(int)(textBounds.getHeight()) + 10);
			else
				g2D.drawString(label, (int)(width - textBounds.getWidth()) - 10,(int)(height- textBounds.getHeight()/2));
			// Restores the caller's paint and font so later drawing is not affected.
			g2D.setPaint(oldP);
			g2D.setFont(oldF);
		}		
	}
	
	
	/**
	 * Transition to next step in simulation
	 * 
	 * @return true if we can't perform requested operation
	 * @throws error.Error if the additional actions for the next step fail
	 */
	public boolean nextStep() throws error.Error{
		if (actions == null)
			return true;
		int size = getActions().size() - 1;
		// The last valid index is size-1, so at the final action this returns true.
		if (currentIndex < size) {
			// If an action is running, this call only stops it and the index stays put. The
			// additional step actions still run either way.
			if (processing) {
				interrupt();
			} else {
				currentAction = actions.get(++currentIndex);
				viewer.notifySimulationListeners();
			}
			additionalActionsNext();
			return false;
		}
		return true;
	}
	
	
	/**
	 * Transition to previous step in simulation
	 * 
	 * @return true if we can't perform requested operation
	 * @throws error.Error if the additional actions for the previous step fail
	 */
	public boolean previousStep() throws error.Error{
		if (actions == null)
			return true;
		// Stops at index 0; stepping back never returns to the -1 start state.
		if (currentIndex > 0) {
			if (processing) {
				interrupt();
			} else {
				currentAction = actions.get(--currentIndex);
				viewer.notifySimulationListeners();
			}
			additionalActionsPrevious();
			return false;
		}
		return true;
	}
	
	
	/**
	 * Drawing of current state
	 * 
	 * @param g2D Graphics 2D Instance used for drawing
	 */
	public void paint(Graphics2D g2D){
		AffineTransform old = g2D.getTransform();
		AffineTransform tf = new AffineTransform();
		// Translates, then scales: a model point (x,y) lands at (centerX + zoom*x, centerY +
		// zoom*y).
		tf.translate(centerX, centerY);
		tf.scale(getZoom(), getZoom());
		g2D.transform(tf);
		paintAbstract(g2D);
		// The old transform is restored before drawing the labels, so they stay fixed on screen
		// during pan and zoom.
		g2D.setTransform(old);
		drawLabel(topLabel, g2D, true);
		drawLabel(bottomLabel, g2D, false);
	}
	
	/**
	 * get algorithm associated with this view
	 * 
	 * @return algorithm associated with this view
	 */
	public Algorithm getAlgorithm() {
		return algorithm;
	}
	
	/**
	 * set algorithm for this view
	 * 
	 * @param algorithm Algorithm we want to use for viewing
	 * @throws error.Error Exceptions in case of error in algorithm
	 */
	public void setAlgorithm(Algorithm algorithm) throws error.Error {
		this.algorithm = algorithm;
		reset();
	}
	
	
	/**
	 * Get current action to be processed
	 * 
	 * @return current action
	 */
	public Action getCurrentAction() {
		return currentAction;
	}
	
	
	/**
	 * Set an action as actual
	 * 
	 * @param currentAction Action we want to set as current
	 */
	public void setCurrentAction(Action currentAction) {
		this.currentAction = currentAction;
	}
	
	
	/**
	 * Put the view in an initial state ready to start from the first action
	 * 
	 * @throws error.Error An exception is thrown if there is problem loading structures
	 */
	public void reset() throws error.Error{
		// -1 means no step has been played yet. currentAction still points at action 0, so the
		// first step shows it.
		currentIndex = -1;
		actions = algorithm.getActions();
		// With an empty action list, currentAction keeps its previous value.
		if(actions.size() > 0)
			currentAction = actions.get(0);
		usedStructures = algorithm.using();
		loadStructure();
	}
	
	
	/**
	 * Get all actions which needs to be performed
	 * 
	 * @return list of actions
	 */
	public LinkedList<Action> getActions() {
		return actions;
	}
	
	
	/**
	 * Set actions which needs to be performed
	 * 
	 * @param actions structure containing all the actions
	 */
	public void setActions(LinkedList<Action> actions) {
		this.actions = actions;
	}

	
	/**
	 * Get all used data structures
	 * 
	 * @return List of used structures
	 */
	public LinkedList<Using> getUsedStructures() {
		return usedStructures;
	}
	
	
	/**
	 * Used to set the data structures used when this view is loaded
	 * 
	 * @param usedStructures Data structures used by this view
	 */
	public void setUsedStructures(LinkedList<Using> usedStructures) {
		this.usedStructures = usedStructures;
	}
	
	
	/**
	 * Get zoom value
	 * 
	 * @return current zoom level
	 */
	public double getZoom() {
		return zoom;
	}
	
	
	/**
	 * Zoom in or out to desired value
	 * 
	 * @param zoom  zoom level
	 * 
	 * Change top label to current zoom level value in percent
	 * 
	 */
	public void setZoom(double zoom) {
		this.zoom = zoom;
		// The percentage is truncated, so a zoom of 1.5 shows "150%". This needs a viewer, because
		// setTopLabel repaints it.
		setTopLabel(((int)(100*zoom))+"%");
	}
	
	
	/**
	 * Returns horizontal coordinate of the center
	 * 
	 * @return center x-coordinate
	 */
	public int getCenterX() {
		return centerX;
	}
	
	
	/**
	 * Sets horizontal coordinate of the center
	 * 
	 * @param centerX center x-coordinate
	 */
	public void setCenterX(int centerX) {
		this.centerX = centerX;
	}
	
	
	/**
	 * Returns vertical coordinate of the center
	 * 
	 * @return center y-coordinate
	 */
	public int getCenterY() {
		return centerY;
	}
	
	
	/**
	 * Sets vertical coordinate of the center
	 * @param centerY center y-coordinate
	 */
	public void setCenterY(int centerY) {
		this.centerY = centerY;
	}

	
	/**
	 * 
	 * @return Current viewer associated with this view
	 */
	public AbstractViewer getViewer() {
		return viewer;
	}
	
	
	/**
	 * Set viewer used for this view
	 *
	 * @param viewer the associated viewer
	 */
	public void setViewer(AbstractViewer viewer) {
		this.viewer = viewer;
		// Links the view both ways and stores the viewer's current size. Width and height change
		// again only through their setters.
		viewer.setView(this);
		width = viewer.getWidth();
		height = viewer.getHeight();
	}
	
	
	/**
	 * Get width of the current screen view
	 * 
	 * @return Current width of the screen view
	 */
	public int getWidth() {
		return width;
	}
	
	
	/**
	 * Set the width of the current screen view
	 * 
	 * @param width width of the screen view
	 */
	public void setWidth(int width) {
		this.width = width;
	}
	
	
	/**
	 * Get current height of the screen view
	 * 
	 * @return Current height of the screen view
	 */
	public int getHeight() {
		return height;
	}
	
	
	/**
	 * Set current height of screen view
	 * 
	 * @param height current height of screen view
	 */
	public void setHeight(int height) {
		this.height = height;
	}
	
	
	/**
	 * Get index of the current step
	 * 
	 * @return Index of the current step
	 */
	public int getCurrentIndex() {
		return currentIndex;
	}
	
	
	/**
	 * Sets index of the current step
	 * 
	 * @param currentIndex index of the current step
	 * @throws error.Error If component is missing or corrupted
	 */
	public void setCurrentIndex(int currentIndex) throws error.Error {
		this.currentIndex = currentIndex;
		// An out-of-range index keeps the old currentAction. The structures are reloaded in every
		// case.
		if(currentIndex >= 0 && currentIndex<actions.size())
			currentAction = actions.get(currentIndex);
		usedStructures = algorithm.using();
		loadStructure();
	}
	
	
	/**
	 * Erases the top label after a short delay, restarting any pending eraser
	 */
	private void delayTopLabel() {
		// Interrupts any pending eraser, so the label is cleared 2 s after the latest change, not an
		// earlier one.
		if(labelEraser != null)
			labelEraser.interrupt();
		labelEraser = new LabelEraserThread();
		labelEraser.start();
	}
	
	
	/**
	 * Get current top label
	 * 
	 * @return Value of top label
	 */
	public String getTopLabel() {
		return topLabel;
	}
	
	
	/**
	 * Set top label to the value of top label
	 * 
	 * @param topLabel Value of new top label
	 */
	public void setTopLabel(String topLabel) {
		this.topLabel = topLabel;
		// Repaints now to show the new label; the eraser clears it later.
		viewer.repaint();
		delayTopLabel();
	}
	
	
	/**
	 * Get current value of bottom label
	 * 
	 * @return Value of bottom label
	 */
	public String getBottomLabel() {
		return bottomLabel;
	}
	
	
	/**
	 * Set bottom label to the value of bottom label
	 * @param bottomLabel Value of new bottom label
	 */
	public void setBottomLabel(String bottomLabel) {
		this.bottomLabel = bottomLabel;
	}
	

	private class LabelEraserThread extends Thread implements Serializable{
		public void run() {
			try {
				// If the sleep is interrupted, the exception is swallowed and the label is left as
				// it is.
				Thread.sleep(2000);
				topLabel = "";
				viewer.repaint();
			} catch (Exception e) {
			}
		}
	}
}
