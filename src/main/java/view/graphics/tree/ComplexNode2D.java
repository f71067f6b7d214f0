/*
 * Draws a binary tree node with its name in the circle and, when the info text is not empty, a
 * small box above and to the left holding that text. It then paints visible children and their
 * branches the same way BinaryTreeNode2D does.
 */
package view.graphics.tree;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;

import view.BSTNodeVisibility;

public class ComplexNode2D extends BinaryTreeNode2D {
	private String info = "";

	public ComplexNode2D(int x, int y) {
		super(x, y);
	}

	public String getInfo() {
		return info;
	}
	public void setInfo(String info) {
		this.info = info;
	}

	/**
	 * Stores the number as its decimal text, so 0 gives "0" and still shows a box.
	 */
	public void setInfo(int value) {
		this.info =  Integer.toString(value);
	}
	
	public ComplexNode2D getParent() {
		return (ComplexNode2D) super.getParent();
	}

	/**
	 * Casts the inherited child, so every child of this node must be a ComplexNode2D.
	 */
	public ComplexNode2D getLeftChild() {
		return (ComplexNode2D) super.getLeftChild();
	}

	public ComplexNode2D getRightChild() {
		return (ComplexNode2D) super.getRightChild();
	}

	public void paint(Graphics2D g2D) {
		if (BSTNodeVisibility.getInstance().isVisible(this)) {
			// Verschieben des Champenen
			AffineTransform old = g2D.getTransform();
			AffineTransform max = new AffineTransform();
			max.translate(getX(), getY());
			g2D.transform(max);
			GradientPaint paint = (GradientPaint) getPaint();
			// Zeichnen
			g2D.setPaint(paint);
			g2D.fill(getCircle());
			g2D.setPaint(Color.BLACK);
			drawCenteredString(g2D, getName());
			g2D.draw(this);
			if (!info.equals("")) {
				// Zeichne das Rechteck mit der Zusatzinformation
				g2D.setPaint(paint);
				// The box spans x from -1.5R to 0 and y from -1.5R to -0.5R, so its centre is at
				// (-0.75R, -R).
				Rectangle2D rect = new Rectangle2D.Double(-1.5 * getR(),
						-1.5 * getR(), 1.5 * getR(), getR());
				g2D.fill(rect);
				g2D.setPaint(Color.black);
				g2D.draw(rect);

				// Gebe den String zurueck
				max.translate(-getX() - .7 * getR(), -getY() - getR());
				g2D.transform(max);
				drawCenteredString(g2D, info);
			}
			// Setze den Transformationszustand zurueck.
			g2D.setTransform(old);
		}
		if (getLeftChild() != null) {
			if (BSTNodeVisibility.getInstance().isVisible(getLeftChild())) {
				if (BSTNodeVisibility.getInstance().getShowBranches()) {
					getLeftBranch().draw(g2D);
				}
				getLeftChild().paint(g2D);
			}
		}
		if (getRightChild() != null) {
			if (BSTNodeVisibility.getInstance().isVisible(getRightChild())) {
				if (BSTNodeVisibility.getInstance().getShowBranches()) {
					getRightBranch().draw(g2D);
				}
				getRightChild().paint(g2D);
			}
		}
	}
	
	
}
