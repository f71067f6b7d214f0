/*
 * Draws a tree node whose keys are shown as a row of boxed strings centred on the node. It then
 * paints the nodes in its own children list, not the inherited left and right children, and draws
 * no branches to them.
 */
package view.graphics.tree;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.util.LinkedList;

import view.BSTNodeVisibility;
import view.graphics.graph.Branch2D;

public class BTreeNode2D extends BinaryTreeNode2D {
	
	private LinkedList<String> values = new LinkedList<String>();
	private LinkedList<Branch2D> branches = new LinkedList<Branch2D>();
	private LinkedList<BTreeNode2D> children = new LinkedList<BTreeNode2D>();
	
	public BTreeNode2D(int x, int y) {
		super(x, y);
	}
	
	
	public BTreeNode2D getParent() {
		return (BTreeNode2D) super.getParent();
	}

	public BTreeNode2D getLeftChild() {
		return (BTreeNode2D) super.getLeftChild();
	}

	public BTreeNode2D getRightChild() {
		return (BTreeNode2D) super.getRightChild();
	}

	public void paint(Graphics2D g2D) {
		if (BSTNodeVisibility.getInstance().isVisible(this)) {
		// Verschieben des Champenen
		AffineTransform old = g2D.getTransform();
		AffineTransform max = new AffineTransform();
		max.translate(getX(), getY());
		g2D.transform(max);
			
		// getPaint must return a GradientPaint here, or the cast throws.
		GradientPaint paint = (GradientPaint) getPaint();
		// Zeichnen
		g2D.setPaint(paint);
		g2D.fill(getCircle());
		g2D.setPaint(Color.BLACK);
		g2D.draw(this);
			
		for (int i = 0; i < values.size(); i++) {
			
			// Setze zum Schreiben wieder das Standardkoordinatensystem fuer
			// die Operationen ein
			AffineTransform temp = g2D.getTransform();
				
			double x = getXPosition(i);
			g2D.setPaint(Color.white);
			Rectangle2D rect = new Rectangle2D.Double(x, -.5 * getR(), 1.5 * getR(), getR());
			g2D.fill(rect);
			g2D.setPaint(Color.black);
			g2D.draw(rect);
	
		
			// Gebe den String zurueck
			max.translate(-getX() + x + .75 * getR(), -getY());
			g2D.transform(max);
		
			max.translate(getX() - x - .75 * getR(), getY());
			
			drawCenteredString(g2D, values.get(i));
			
			// Setze den Transformationszustand zurueck.
			g2D.setTransform(temp);
		}
		// Setze den Transformationszustand zurueck.
		g2D.setTransform(old);
		}
		// Children are painted even when this node is hidden.
		for (int i = 0; i < children.size(); i++) 
			children.get(i).paint(g2D);
			
			
	}
	
	/**
	 * Boxes are 1.5R wide and together centred on x 0. Example with R 10: three values give -22.5,
	 * -7.5 and 7.5, and two give -15 and 0.
	 */
	private double getXPosition(int pos) {
		double x;
		if (values.size() % 2 != 0)
			x = -.75 * getR() - 1.5 * (values.size()/2) * getR() + pos * 1.5 * getR();
		else
			x =  -1.5 * (values.size()/2) * getR() + pos * 1.5 * getR();
		return x;
	}
	
	public void setElements(LinkedList<String> elems) {
		values = elems;
	}
	
	public void setChild(BTreeNode2D n) {
		children.add(n);
	}
}
