/*
 * Animates binary search tree actions step by step. Each process hook reads the current ActBST
 * action, finds the drawn node by the action's id, and parses the action's type string. From that
 * it decides whether to blink nodes, slide a floating key (tmpNode) with an AnimatedKey thread, or
 * move every node from the previous action's layout to the current one. tmpNode is shared state:
 * it is painted over the tree and cleared after most steps and on interrupt. loadStructure swaps
 * in a slower pause while any node shows balance info 2 or -2.
 */
package view.tree.binarySearchTree;

import action.ActBST;

import java.awt.Graphics2D;
import java.util.LinkedList;

import structure.ObservabileBinaryTree;

import view.BSTNodeVisibility;
import view.graphics.tree.AnimatedKey;
import view.graphics.tree.BinaryTreeNode2D;
import view.graphics.tree.ComplexNode2D;
import view.tree.AbstractBinaryTreeView;

public class BSTAnimatedView extends AbstractBinaryTreeView {
	/**
	 * Key animation currently running, kept so interrupt can stop it; reset to null once animate
	 * has joined it.
	 */
	protected AnimatedKey animatedKey = null;
	/**
	 * Floating key drawn on top of the tree by paintStructure; set by the process hooks and
	 * cleared when their step ends.
	 */
	protected BinaryTreeNode2D tmpNode = null;
	protected BinaryTreeNode2D delNode = null;
	/**
	 * Pause forced while a node shows balance 2 or -2; originalPause holds the pause to restore
	 * afterwards.
	 */
	protected int criticNodePause = 1500; 
	protected int originalPause = 150;
	public BSTAnimatedView() {
		
	}

	public void addTmpNode(BinaryTreeNode2D tmp)
	{	
		tmpNode = tmp;	
	}
	
	public void removeTmpNode()
	{
		tmpNode = null;
	}
	
	/**
	 * DISTANCE is static, so the offset applies to every AnimatedKey and to every key placed
	 * beside a node here; for example x = 20 puts keys 20 px to the right.
	 */
	public void setKeyDistance(int x)
	{
		AnimatedKey.DISTANCE = x;
		if(x>0) 
		{
			this.setTopLabel("Animated key position: Right");
		}
		else if(x<0)
		{
			this.setTopLabel("Animated key position: Left");
		}
		else
			this.setTopLabel("Animated key position: Center");
	}
	
	public int getKeyDistance() {
		return AnimatedKey.DISTANCE;	
	}

	/**
	 * tmpNode is painted after the tree so the floating key stays visible above the nodes it
	 * passes.
	 */
	@Override
	public void paintStructure(Graphics2D g2D) {
		
	      if(root != null)
	      {
	         root.paint(g2D);
	      }
	      if(tmpNode !=null)
	      {
	    	  tmpNode.paint(g2D);
	      }
		
	}
	
	@Override
	public void interrupt()
	{	
		super.interrupt();
		if(animatedKey != null)
		{
			animatedKey.interrupt();
		}	
		removeTmpNode();	
		
	}

	/**
	 * Each frame pauses a twentieth of the viewer pause, so 1500 gives 75. The key moved is always
	 * tmpNode, so callers set it first. join blocks until the move ends, which lets callers chain
	 * moves in order.
	 */
	public void animate(BinaryTreeNode2D from, BinaryTreeNode2D to) throws InterruptedException 
	{
		AnimatedKey.PAUSE = viewer.getPauseInterval() / 20;
		animatedKey = new AnimatedKey(this);
		animatedKey.setNewKey(tmpNode);
		animatedKey.setParameters(from, to);		
		if(!animatedKey.isCameraFollow()) { animatedKey.setCameraFollow(true); }
		animatedKey.start();
		animatedKey.join();
		animatedKey = null;
		
	}
	

	@Override
	protected void processTreeUnsupported() throws InterruptedException {
		loadStructure(); //@TODO. Some warning?
		
	}
	
	@Override
	protected void processUpdateTree() throws InterruptedException {
		     
		// An id of -1 means the action targets no drawn node; any other id missing from the drawn
		// tree ends the step.
		ActBST action = (ActBST)getCurrentAction();
		
		int id = action.getID();
		BinaryTreeNode2D node = BinaryTreeNode2D.getNode(root, id);
		
		if(id != -1 && node == null) {
			return;
		}	
		
		// The prefix is 22 characters long, so substring(22) is the searched value. If the
		// floating key carries that value it drops 50 px and disappears.
		if (action.getActionType().length()>22 && action.getActionType().substring(0,22).equals("BST Search Failed for ")) {
			if(tmpNode!=null && tmpNode.getName().equals(action.getActionType().substring(22))) {
				animate(tmpNode, new BinaryTreeNode2D((int)tmpNode.getX(), (int)tmpNode.getY()+50));
				removeTmpNode();
				viewer.repaint();
				return;
			}
			else
				this.removeTmpNode();
		}
		
		// "Delete" sits at characters 4 to 10 and the value starts at 11. The key slides onto the
		// node, then tmpNode becomes the node itself. After the reload, moves of +5, -10, +10 and
		// -5 px shake it and return it to its start, since the moves sum to 0.
		if (action.getActionType().length()>10 && node != null && action.getActionType().substring(4, 10).equals("Delete") && action.getActionType().substring(11).equals(node.getName())) {
			tmpNode = new BinaryTreeNode2D((int)node.getX()+AnimatedKey.DISTANCE,(int)node.getY());
			tmpNode.setName(node.getName());
			animate(tmpNode, node);
			tmpNode = node;
			loadStructure();
			animate(tmpNode, new BinaryTreeNode2D((int)tmpNode.getX()+5,(int)tmpNode.getY()));
			animate(tmpNode, new BinaryTreeNode2D((int)tmpNode.getX()-10,(int)tmpNode.getY()));
			animate(tmpNode, new BinaryTreeNode2D((int)tmpNode.getX()+10,(int)tmpNode.getY()));
			animate(tmpNode, new BinaryTreeNode2D((int)tmpNode.getX()-5,(int)tmpNode.getY()));
			removeTmpNode();
		}	
		if(id != -1)
		{	
			// A search that reaches the node with a nonzero offset shows the key beside it and
			// animates it with the node as both endpoints.
			if (action.getActionType().length()>10 && action.getActionType().substring(0,10).equals("BST Search") && action.getActionType().substring(11).equals(node.getName())) {
				if(AnimatedKey.DISTANCE != 0)
				{
					tmpNode = new BinaryTreeNode2D((int)node.getX()+AnimatedKey.DISTANCE, (int)node.getY());
					tmpNode.setName(node.getName());
					animate(node, node);
					removeTmpNode();
				}
			}
		
			// For replacement actions the node only blinks in colorGet, and the step ends without
			// any tree motion.
			if (action.getActionType().length()>15 && action.getActionType().substring(4, 15).equals("Replacement")){
            	if(node !=null )
            	{
            		node.blink(viewer.getPauseInterval(), colorGet, viewer);
            	}
	            removeTmpNode();
	            return;
        	}
			
			// For other actions of the form "BST Verb value", the value after index 11 that
			// differs from the node's name is shown as a key beside the node. Traversals such as
			// "BST Preorder" carry no value.
			if (action.getActionType().length()>11 && action.getActionType().charAt(10) == ' ' && !action.getActionType().substring(0,10).equals("BST Search") && !action.getActionType().substring(11).equals(node.getName())) {
				tmpNode = new BinaryTreeNode2D((int)node.getX()+AnimatedKey.DISTANCE, (int)node.getY());
				tmpNode.setName(action.getActionType().substring(11));
			
			}
			// The node blinks in the default colour while the key beside it blinks in colorGet,
			// which marks the two apart.
			node.blink(viewer.getPauseInterval(),BinaryTreeNode2D.DEFAULT, viewer);
			if(tmpNode != null)
			{
				tmpNode.blink(viewer.getPauseInterval(), colorGet, viewer);
			}
			
		}
		// The critical pause is reset before the tree moves so the nodes glide at normal speed.
		// loadStructure at the end then reapplies it if a 2 or -2 node is still present.
		if(this.isTreeChanged())
		{
			
			if(viewer.getPauseInterval() == criticNodePause)
			{
				viewer.setPauseInterval(originalPause);
			}
			animateTree();
			 
		}
		else if(action.getActionType().length() > 13 && (action.getActionType().substring(0,14).equals("Right rotation") || action.getActionType().substring(0, 13).equals("Left rotation")))
		{
			if(viewer.getPauseInterval() == criticNodePause)
			{
				viewer.setPauseInterval(originalPause);
			}
			animateTree();
		}
		loadStructure();
	}
	
	@Override
	protected void processVisitNode()  throws InterruptedException { 
	
		// Visiting a node shows the value from index 11 as a key beside it, and both blink in
		// colorGet.
		ActBST action = (ActBST)getCurrentAction();
		
		int id = action.getID();
		BinaryTreeNode2D node = BinaryTreeNode2D.getNode(root, id);
		
		if(id != -1 && node == null) {
			return;
		}
		
		if (action.getActionType().length()>15 && action.getActionType().substring(4, 15).equals("Replacement")){
            if(node != null)
            {
            	node.blink(viewer.getPauseInterval(), colorGet, viewer);
            }
            removeTmpNode();
            return;
        }
		
		if (node != null && action.getActionType().length()>10) {
			tmpNode = new BinaryTreeNode2D((int)node.getX()+AnimatedKey.DISTANCE, (int)node.getY());
			tmpNode.setName(action.getActionType().substring(11));
		
		}

		if(node != null) 
		{
			node.blink(viewer.getPauseInterval(), colorGet, viewer);
		}
		
		if(tmpNode != null)
		{
			tmpNode.blink(viewer.getPauseInterval(), colorGet, viewer);
		}
		
	}
		
	@Override
	protected void processVisitBranch() throws InterruptedException {
		ActBST action = (ActBST)getCurrentAction();
		
		int id = action.getID();
		BinaryTreeNode2D node = BinaryTreeNode2D.getNode(root, id);
		
		if(id != -1 && node == null) 
		{
			return;
		}
		// The value being looked up starts at index 11 of the action type.
		String value = action.getActionType().substring(11);
		
		BinaryTreeNode2D animated = new BinaryTreeNode2D((int)node.getX()+AnimatedKey.DISTANCE,(int)node.getY());
		animated.setName(value);
		tmpNode = animated;
		
	    int index=actions.indexOf(action);
	    ActBST prev = null;
	    if(index>0)
	    {
	    	prev = (ActBST)actions.get(index-1);
	    }

	    if (action.getActionType().length()>15 && action.getActionType().substring(4, 15).equals("Replacement")){
            this.removeTmpNode();
            return;
        }
	   
	    // When the previous action targeted another node, the key slides from beside the parent to
	    // beside this node, showing the step down the branch.
	    if(id!=prev.getID() && node!=root) 
	    {
	    	tmpNode = new BinaryTreeNode2D((int)node.getParent().getX()+AnimatedKey.DISTANCE,(int)node.getParent().getY());
	    	tmpNode.setName(value);
	    	this.animate(tmpNode, new BinaryTreeNode2D((int)node.getX()+AnimatedKey.DISTANCE, (int)node.getY()));
	    }
	    this.removeTmpNode();
	  
	}

	@Override
	protected void processInsertNode() throws InterruptedException 
	{
		 ActBST action = (ActBST)getCurrentAction();

		 // The tree is re-laid first when the height changed, so the insertion moves toward the
		 // node's new position.
		 if(this.isTreeChanged())
		 {
			 this.animateTree();
		 }
	
		 int id = action.getID();
		 BinaryTreeNode2D node = BinaryTreeNode2D.getNode(root, id);
		
		 if(id != -1 && node == null) 
		 {
			 return;
		 }

		 // With id -1 the root itself was inserted. The root is hidden while a key beside it
		 // slides onto it, then it is shown and blinks in colorSet.
		 if(node == null) 
		 {
			// Stop resets the view from another thread and may replace the root meanwhile, so the
			// root found here is kept for the whole step.
			BinaryTreeNode2D root = this.root;
			if (root == null)
				return;
			BSTNodeVisibility.getInstance().makeInvisible(root);
			BinaryTreeNode2D temp = new BinaryTreeNode2D((int)root.getX()+AnimatedKey.DISTANCE, (int)root.getY());
			temp.setName(root.getName());
			this.addTmpNode(temp);
			animate(root, root); //Insert the node into the root
			this.removeTmpNode();
			BSTNodeVisibility.getInstance().makeVisible(root);
			root.blink(viewer.getPauseInterval(), colorSet, viewer);
			 
		 } 
		 else 
		 { 
			 // The new child is chosen by isLeft. It stays hidden while a key copy travels from
			 // beside its parent to it, then it is shown and blinks in colorSet.
			 BinaryTreeNode2D temp;
			 if(action.isLeft()) 
			 {				 
				 temp = node.getLeftChild();
				temp.setName(node.getLeftChild().getName());
			 }
			 else 
			 {
				 temp = node.getRightChild();
				 temp.setName(node.getRightChild().getName());
			 }
			BinaryTreeNode2D animated = new BinaryTreeNode2D((int)temp.getX()+AnimatedKey.DISTANCE, (int)temp.getY());
			animated.setName(temp.getName());
			this.addTmpNode(animated);
			BSTNodeVisibility.getInstance().makeInvisible(temp);
			animate(new BinaryTreeNode2D((int)node.getX()+AnimatedKey.DISTANCE, (int)node.getY()), temp); //Insert the node into the subtrees of the current node
			// Short gap between the travel move and the settling move at the child's position.
			Thread.sleep(100);
			this.addTmpNode(animated);
			animate(temp, temp); //It is already at the right position
			this.removeTmpNode();
			BSTNodeVisibility.getInstance().makeVisible(temp);
			if(action.isLeft()) 
			{
				node.getLeftChild().blink(viewer.getPauseInterval(), colorSet, viewer);
			}
			else
			{
				node.getRightChild().blink(viewer.getPauseInterval(), colorSet, viewer);
			}
		 }	
	}

	@Override
	protected void processUnsupportedAction() { }
	
	/**
	 * The pause is restored before reloading. Otherwise, if the critical pause were still set, the
	 * capture at the end would store 1500 as originalPause and the normal speed would be lost.
	 */
	@Override
	public void loadStructure()
	{
		if(viewer != null)
		{
			if(viewer.getPauseInterval() == criticNodePause)
			{
				viewer.setPauseInterval(originalPause);
			}
		}
		super.loadStructure();
		
		if(lookingForPause(root))
		{
			originalPause = viewer.getPauseInterval();
			viewer.setPauseInterval(criticNodePause);
		}
	}
	
	
	/**
	 * Needs a previous action, since it reads the action at index-1. The previous layout is shown
	 * first. One AnimatedKey moves each node present in both layouts, matched by id, from its old
	 * to its new position. All of them are joined before the current layout becomes the root.
	 */
	public void animateTree() throws InterruptedException {
	
		ActBST currentAct = (ActBST)getCurrentAction();
		int ind = actions.indexOf(getCurrentAction());
		ActBST previousAct = (ActBST)(actions.get(ind-1));
		
		LinkedList<BinaryTreeNode2D> currentTree= makeTreeFromAction(currentAct);
		LinkedList<BinaryTreeNode2D> previousTree= makeTreeFromAction(previousAct);
		
		AnimatedKey animArray[] = new AnimatedKey[currentTree.size()];
		for(int i=0;i<currentTree.size();i++) {
			animArray[i] = new AnimatedKey(this);	
		}
		
	    if(previousTree.size()>0) 
	    {
	    	root = previousTree.getFirst();
	    }
			AnimatedKey.PAUSE = viewer.getPauseInterval() / 20;
			this.removeTmpNode();
	    for(int i=0;i<currentTree.size();i++)
	    {   
	    	BinaryTreeNode2D from = null;
	    	BinaryTreeNode2D to = currentTree.get(i);
	    	for(int j=0;j<previousTree.size();j++)
	    	{
	    		// With duplicate ids the last match in the previous layout wins.
	    		if(previousTree.get(j).getId()==currentTree.get(i).getId())
	    		{
	    			from = previousTree.get(j);
	    		}
	    	}
	    		if(from != null)
	    		{
	    			animArray[i].setNewKey(from);
	    			animArray[i].setParameters(from, to);
	    			animArray[i].start();
	    		}
	    	
	    }
	     for(int i=0;i<currentTree.size();i++)
	    {
	    	animArray[i].join();
	    }
	    
	    if(currentTree.size()>0) {
	    	root=currentTree.getFirst();
	    }
		
	}
	
	/**
	 * True only after the first action, and only when the tree height differs from the previous
	 * action's tree or the action is a rotation.
	 */
	public boolean isTreeChanged()
	{
		ActBST current = (ActBST)getCurrentAction();
		int index = actions.indexOf(getCurrentAction());
		
		if(index>0)
		{
			ActBST previous = (ActBST)actions.get(index-1);
			ObservabileBinaryTree currentTree = (ObservabileBinaryTree)current.getStructs()[0];
			ObservabileBinaryTree previousTree = (ObservabileBinaryTree)previous.getStructs()[0];
			if(currentTree.getHeight()!= previousTree.getHeight()) {return true;}
			if(current.getActionType().length()>13 && (current.getActionType().substring(0,13).equals("Left rotation")|| current.getActionType().substring(0, 14).equals("Right rotation")))
			{
				return true;
			}
			return false;
		}
		
		return false;
	}
	

	/**
	 * The nodes are collected in preorder, so index 0 is the root and each parent is placed before
	 * its children. A child sits getDy() below its parent and 2^(h - level) * (getDx()+5) px to
	 * the side. For example, h = 3, level 1 and dx = 20 give 4 * 25 = 100 px. Only the id and
	 * value are copied from the tree nodes.
	 */
	public LinkedList<BinaryTreeNode2D> makeTreeFromAction(ActBST act){                         //Make Tree object from Action
	    ObservabileBinaryTree tree = (ObservabileBinaryTree)act.getStructs()[0];  
	    LinkedList<ObservabileBinaryTree.Node> tmp = new LinkedList<>(); // list that contains only Node objects from the tree class
	    LinkedList<BinaryTreeNode2D> nodes = new LinkedList<>();        //List that contains Node2D objects that we already copied from tree
	                
	    tree.BSTPreorder(tmp, tree.getRoot());
	     
	    for(ObservabileBinaryTree.Node n : tmp){
	        
	    	BinaryTreeNode2D c=new BinaryTreeNode2D(0,        // creates new local node (c)
	                                        0);    
	        c.setId(n.id);
	        c.setName(""+n.value);

	        nodes.add(c);                           //adds that node to the list
	    }
	    if(nodes.size()>0)
	    {
	    nodes.getFirst().setX(getWidth()/2);        //initializes the root coordinates (others will be updated during the loop)  
	    nodes.getFirst().setY(getDy());
	    }
	    
	    int h = tree.getHeight(); 
	      
	    for(int i=0;i<tmp.size();i++){
	         
	         // indexOf gives -1 when the child is absent, so that side gets no child.
	         int index = tmp.indexOf(tmp.get(i).left);  //index of the left child
	         BinaryTreeNode2D current = nodes.get(i);  //current node for which we add children
	         BinaryTreeNode2D temp=null;
	     
	         if(index!=-1){
	             temp = nodes.get(index);                                        //left child
	             temp.setX(current.getX()-(int)Math.pow(2,h-tmp.get(index).level)*(getDx()+5));    //we have set new coordinates to the node
	             temp.setY(current.getY()+getDy());
	             current.setLeftChild(temp);                                      //the node is now connected to the left
	         }

	         index = tmp.indexOf(tmp.get(i).right);                               //respectively for right side
	         temp=null;
	         if(index!=-1){
	        temp=nodes.get(index);
	        temp.setX(current.getX()+(int)Math.pow(2,h-tmp.get(index).level)*(getDx()+5));
	        temp.setY(current.getY()+getDy());
	        current.setRightChild(temp);
	         }
	    }
	    return nodes;                                       //Finally, we have a list of tree nodes they have a built tree hierarchy through left and right child variables
	}             

	/**
	 * For a node past the zoomed width, zoom drops in steps of 0.01 until its x fits within half
	 * that width. The view is then recentred so the root sits mid-width.
	 */
	private void regulateView(){
	    ActBST currentAct = (ActBST)getCurrentAction();
	    LinkedList<BinaryTreeNode2D> tree = makeTreeFromAction(currentAct);
	    System.out.println("Centar: " + getCenterX() + " " + getCenterY());
	    System.out.println("Sirina - Visina: " + getWidth() + " " + getHeight());
	    
	    for(BinaryTreeNode2D n : tree){
	        if(n.getX() > getWidth()/getZoom()){
	            while(n.getX() > getWidth()/getZoom()/2){
	                System.out.println("X: " + n.getX() + " sirina/zoom: " + getWidth()/getZoom() + " zoom:" + getZoom());
	                setZoom(getZoom() - 0.01);
	            }
	            double x = getWidth()/getZoom()/2 - root.getX();
	            setCenterX((int)x);
	            setCenterY(0);
	        }
	        else if(n.getX()/getZoom() < 0) { }
	    }
	}

	@Override
	public String description() {
		return "Version: 1.0\n\n" +
        "Description:\n" +
        "An improved binary tree view \n" +
        "that can interpret and animate actions \n" +
        "generated by the BST or AVL tree\n\n" +
		"Author: Jane Doe\n";
	}
	
	/**
	 * Preorder search that stops at the first ComplexNode2D whose info is exactly "2" or "-2"; an
	 * empty subtree yields false.
	 */
	public boolean lookingForPause(BinaryTreeNode2D node)
	{
		if(node == null)
			return false;
		
		if(ComplexNode2D.class.isInstance(node))
		{
			ComplexNode2D compl = (ComplexNode2D)node;
			if(compl.getInfo().equals("-2") || compl.getInfo().equals("2"))
				return true;
		}
		
		if(lookingForPause(node.getLeftChild())) return true;
		if(lookingForPause(node.getRightChild())) return true;
		
		return false;
		
	}
}
