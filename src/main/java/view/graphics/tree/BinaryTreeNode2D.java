/*
 * Holds a binary tree node's position, id, parent link and the two branches drawn to its children,
 * and paints its subtree. Setting a child also sets that child's parent and creates or retargets
 * the matching branch, so branches stay in step with the children.
 */
package view.graphics.tree;

import java.awt.Graphics2D;

import view.BSTNodeVisibility;
import view.graphics.graph.Branch2D;
import view.graphics.graph.Node2D;

public class BinaryTreeNode2D extends Node2D {
	private int id;
	private Branch2D leftBranch, rightBranch;

	private BinaryTreeNode2D parent;

	private BinaryTreeNode2D leftChild;

	private BinaryTreeNode2D rightChild;

	public BinaryTreeNode2D(int x, int y) {
		super(x, y);
	}

	/**
	 * Preorder search: checks this node, then the left subtree, then the right, and returns the
	 * first node with the id, or null if none matches.
	 */
	public static BinaryTreeNode2D getNode(BinaryTreeNode2D root, int id) {
		if (root == null)
			return null;
		if (root.id == id)
			return root;
		BinaryTreeNode2D ret = getNode(root.leftChild, id);
		if (ret != null)
			return ret;
		return getNode(root.rightChild, id);
	}

	public void paint(Graphics2D g2D) {
		if (BSTNodeVisibility.getInstance().isVisible(this))
			super.paint(g2D);
		
		// A hidden child hides its branch and its whole subtree, even visible descendants below
		// it.
		if (leftChild != null) {
			if (BSTNodeVisibility.getInstance().isVisible(leftChild)) {
				if (BSTNodeVisibility.getInstance().getShowBranches())
					this.getLeftBranch().draw(g2D);
				leftChild.paint(g2D);

			}
		}
		if (rightChild != null) {
			if (BSTNodeVisibility.getInstance().isVisible(rightChild)) {
				if (BSTNodeVisibility.getInstance().getShowBranches())
					this.getRightBranch().draw(g2D);
				rightChild.paint(g2D);
			}
		}

	}

	public BinaryTreeNode2D getLeftChild() {
		return leftChild;
	}

	public boolean isLeftChild(BinaryTreeNode2D node) {
		if (leftChild == null)
			return false;
		return leftChild.equals(node);
	}

	public boolean isRightChild(BinaryTreeNode2D node) {
		if (rightChild == null)
			return false;
		return rightChild.equals(node);
	}

	/**
	 * The child must not be null, since its parent field is set at once. The branch is built on
	 * the first call and only retargeted on later ones.
	 */
	public void setLeftChild(BinaryTreeNode2D leftChild) {
		this.leftChild = leftChild;
		this.leftChild.parent = this;
			if (this.getLeftBranch() == null) {
				leftBranch = new Branch2D(this, leftChild,"");
				this.getLeftBranch().setBidirectional(true);
			} else {
				// TODO da bin ich mir noch nicht sicher, ob ich hier im
				// umbenutzten Branch nicht evtl. sogar bloed rumrechnen
				// moechte? vermutlich nicht, da der sowieso die neuen
				// koordinaten mit setX, setY erreicht.
				getLeftBranch().setTo(leftChild);
			}

	}

	public BinaryTreeNode2D getRightChild() {
		return rightChild;
	}

	public void setRightChild(BinaryTreeNode2D rightChild) {
		this.rightChild = rightChild;
		rightChild.parent = this;
			if (this.getRightBranch() == null) {
				rightBranch = new Branch2D(this, rightChild,"");
				this.getRightBranch().setBidirectional(true);				
			} else {
				// TODO darueber siehe oben
				getRightBranch().setTo(rightChild);
			}
		}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String toString() {
		return getName();
	}

	/**
	 * @return Returns the parent.
	 */
	public BinaryTreeNode2D getParent() {
		return parent;
	}

	/**
	 * Only sets the back link; the parent's child fields and branches stay unchanged.
	 */
	public void setParent(BinaryTreeNode2D parent) {
		this.parent = parent;
	}

	public Branch2D getLeftBranch() {
		return leftBranch;
	}

	public Branch2D getRightBranch() {
		return rightBranch;
	}
}
