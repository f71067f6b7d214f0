/*
 * Shared singleton that tracks hidden tree nodes in one list and holds a global flag for showing
 * branches. The flag is static, so it is shared by every caller.
 */
package view;

import java.util.LinkedList;

import view.graphics.MyGraphicElem;
import view.graphics.tree.BinaryTreeNode2D;

public class BSTNodeVisibility implements ComponentVisibilityInterface{
	
	private static final BSTNodeVisibility instance = new BSTNodeVisibility();
	private static boolean showBranches = true;
	
	private BSTNodeVisibility() {};
	
	public static BSTNodeVisibility getInstance(){
		return instance;
	}

	LinkedList<BinaryTreeNode2D> list = new LinkedList<BinaryTreeNode2D>();
	
	@Override
	public void makeInvisible(MyGraphicElem e) {
		// The cast fails for any element that is not a BinaryTreeNode2D. Adding a node twice means
		// a single makeVisible call leaves it hidden.
		list.add((BinaryTreeNode2D)e);
	}

	@Override
	public void makeVisible(MyGraphicElem e) {
		list.remove((BinaryTreeNode2D)e);
	}

	@Override
	public boolean isVisible(MyGraphicElem e) {
		// Matches by reference, whereas remove above matches by equals.
		for(BinaryTreeNode2D node : list)
			if(node == e)
				return false;
		return true;
	}
	
	public void hideBranches(){
		showBranches = false;
	}
	
	public void showBranches(){
		showBranches = true;
	}
	
	public boolean getShowBranches(){
		return showBranches;
	}
}
