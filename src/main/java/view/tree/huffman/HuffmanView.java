/*
 * Animates an adaptive Huffman tree step by step from a list of recorded actions. Each action
 * carries a snapshot of the tree. makeTreeFromAction lays a snapshot out as positioned nodes, and
 * animateTree slides every node from its place in the previous action's layout to its place in the
 * current one. The process methods then add effects for the action on top of that move: a shake, a
 * blink, or a floating key that flies along a branch. Every effect is an AnimatedKey run to
 * completion with join, so each step blocks until its motion ends. The running key and any
 * floating node are kept in fields, so that interrupt can stop them and paintStructure can draw
 * them.
 */
package view.tree.huffman;

import action.ActBST;

import java.awt.Graphics2D;
import java.util.LinkedList;

import structure.ObservabileBinaryTree;
import structure.ObservabileHuffman;

import view.BSTNodeVisibility;
import view.graphics.tree.AnimatedKey;
import view.graphics.tree.BinaryTreeNode2D;
import view.graphics.tree.ComplexNode2D;
import view.tree.AbstractBinaryTreeView;

public class HuffmanView extends AbstractBinaryTreeView {

    /**
     * The key animation now running, or null. interrupt uses it to stop the motion in progress.
     */
    AnimatedKey anim = null;
    /**
     * A node that is not part of the tree, drawn over it by paintStructure while it moves. It is
     * null when nothing is moving.
     */
    protected ComplexNode2D tempNode = null;

    /**
     * sets the distance between tree nodes and the
     * key that is added
     * @param x distance between tree node and the
     * inserted key
     */
    public void setKeyDistance(int x)
    {   
        // DISTANCE is static, so the offset applies to every view that uses AnimatedKey, not only
        // to this one.
        AnimatedKey.DISTANCE = x;

        // Only the sign picks the label: 12 gives "Right", -12 gives "Left" and 0 gives "Center".
        if(x>0)
        setTopLabel("Animated key position: Right");
        else if(x<0)
        setTopLabel("Animated key position: Left");
        else
        setTopLabel("Animated key position: Center");
    }

    /**
     * a getter method of the setKeyDistance(int x)
     * @return the distance between tree node and the
     * inserted key
     */
    public int getKeyDistance()
    {
        return AnimatedKey.DISTANCE;
    }


    protected void animate(ComplexNode2D node,ComplexNode2D from, ComplexNode2D to) throws InterruptedException {
        
        anim = new AnimatedKey(this);
        anim.setNewKey(node);
        // Setting tempNode before the motion starts lets paintStructure draw the moving key from
        // the first frame.
        tempNode = node;
        anim.setParameters(from, to);
        anim.start();
        // join blocks the caller until the motion ends, so the steps of an action play one after
        // another.
        anim.join();
        anim = null;
        tempNode = null;
    }

    /**
     * Moves the node sideways and waits for the movement to finish.
     * @param node - node that is moved
     * @param val - the value of distance between node's current position
     * and the end position
     * - if val is positive the node moves to the right
     * - if val is negative the node moves to the left
     * @throws java.lang.InterruptedException exception
     */
    public void animateSide(BinaryTreeNode2D node,int val) throws InterruptedException
    {
        anim = new AnimatedKey(this);
        anim.setNewKey(node);
        node.setPaint(BinaryTreeNode2D.GREEN);
        // The target is a throwaway node at the same height, shifted by val. For example, x=100
        // and val=-10 moves the node to x=90.
        anim.setParameters(node, new BinaryTreeNode2D((int)node.getX()+val, (int)node.getY()));
        anim.start();
        anim.join();
        node.setPaint(BinaryTreeNode2D.DEFAULT);
        anim = null;
    }

  
    @Override
    public void interrupt() {
        
        super.interrupt();
        if(anim != null)
        anim.interrupt();
        // Both references are cleared so that paintStructure no longer draws a floating node that
        // was stopped mid-way.
        anim = null;
        tempNode = null;
       
    }

    @Override
    public void paintStructure(Graphics2D g2D) {
        if(root != null)
        {
            root.paint(g2D);
        }
        // The floating node is painted after the root so that it appears on top of the tree.
        if (tempNode != null)
        {
            tempNode.paint(g2D);
        }

       
    }
    @Override
    protected void processTreeUnsupported() throws InterruptedException
    {
        loadStructure();
    }

    @Override
    protected void processUpdateTree() throws InterruptedException
    {
        // An id of -1 means the action names no node. Any other id that is not found in the
        // current root ends the step with no animation.
        ActBST action = (ActBST) getCurrentAction();
        int id = action.getID();
        BinaryTreeNode2D node = BinaryTreeNode2D.getNode(root, id);

        if(id != -1 && node == null)
        return;

        animateTree();
        loadStructure();

        // The node is looked up again because animateTree and loadStructure have replaced root.
        node = BinaryTreeNode2D.getNode(root, id);

        // The subscription text from index 15 on is compared with the node's name. Only a match
        // shakes the node: +5, then -10, then +5, which returns it to where it started.
        if(node!=null && action.getSubscribe().length()>15 && action.getSubscribe().substring(15).equals(node.getName()))
        {
            animateSide(node,5);
            animateSide(node,-10);
            animateSide(node, 5);
        }
       
         

    }

    @Override
    protected void processVisitNode() throws InterruptedException
    {
        ActBST action = (ActBST) getCurrentAction();
        int id = action.getID();
        BinaryTreeNode2D node = BinaryTreeNode2D.getNode(root, id);

        if(id != -1 && node == null)
        return;

        animateTree();

        // The lookup is repeated after animateTree, which has set root to the current action's
        // tree.
        node = BinaryTreeNode2D.getNode(root, id);

        if(node!=null)
        {
            node.blink(viewer.getPauseInterval(), colorSet, viewer);
        }

    }

    @Override
    protected void processVisitBranch() throws InterruptedException
    {
        ActBST action = (ActBST) getCurrentAction();
        int id = action.getID();
        BinaryTreeNode2D node = BinaryTreeNode2D.getNode(root, id);

        if(id != -1 && node == null)
        return;

       

        if(node!=null)
        {
            // The floating key starts beside the node, offset by DISTANCE. Its label is the
            // subscription text from index 7 on.
            ComplexNode2D temp = new ComplexNode2D((int)node.getX()+AnimatedKey.DISTANCE, (int)node.getY());
            temp.setName(action.getSubscribe().substring(7));

            ComplexNode2D dest;
           
            // an action type ending in "0" means the left branch is visited
            if(action.getActionType().substring(action.getActionType().length()-1).equals("0"))
            {
                dest = new ComplexNode2D((int)node.getLeftChild().getX()+AnimatedKey.DISTANCE, (int)node.getLeftChild().getY());
            }
            else
            {
                dest = new ComplexNode2D((int)node.getRightChild().getX()+AnimatedKey.DISTANCE, (int)node.getRightChild().getY());
            }
            // The key flies to the same DISTANCE offset beside the chosen child.
            animate(temp, temp, dest);

            // If the label equals either child's name, the key slides back by -DISTANCE onto that
            // child. tempNode is set again because animate cleared it.
            if(node.getRightChild().getName().equals(temp.getName()) || node.getLeftChild().getName().equals(temp.getName()))
            {
                tempNode = temp;
                animateSide(temp,-AnimatedKey.DISTANCE);
                tempNode = null;
            }
        }

    }

    @Override
    protected void processInsertNode() throws InterruptedException
    {
        ActBST action = (ActBST) getCurrentAction();
        int id = action.getID();
        BinaryTreeNode2D node = BinaryTreeNode2D.getNode(root, id);
        
        if(id != -1 && node == null)
        return;
        animateTree();
        node = BinaryTreeNode2D.getNode(root, id);

        // Only a node that has a right child gets the insert effect. Both children are hidden
        // first, so each one appears only when its key lands on it.
        if(node != null && node.getRightChild()!=null)
        {
            ComplexNode2D temp = new ComplexNode2D((int)node.getX()+AnimatedKey.DISTANCE, (int)node.getY());
            temp.setName("NYT");
            BSTNodeVisibility.getInstance().makeInvisible(node.getRightChild());
            BSTNodeVisibility.getInstance().makeInvisible(node.getLeftChild());
            // The cast holds because makeTreeFromAction builds every tree node as a ComplexNode2D.
            animate(temp, temp,(ComplexNode2D)node.getLeftChild());
            BSTNodeVisibility.getInstance().makeVisible(node.getLeftChild());

            temp = new ComplexNode2D((int)node.getX()+AnimatedKey.DISTANCE, (int)node.getY());
            temp.setName(node.getRightChild().getName());
            animate(temp, temp,(ComplexNode2D)node.getRightChild());
            BSTNodeVisibility.getInstance().makeVisible(node.getRightChild());

            // The new right child is shaken with the same +5, -10, +5 pattern, so it ends where it
            // started.
            node = node.getRightChild();
            animateSide(node, 5);
            animateSide(node,-10);
            animateSide(node, 5);
        }


    }

    @Override
    protected void processUnsupportedAction()
    {

    }
    /**
     * Method that is used for animation of complex structures,
     * moving the nodes from the previous tree to their places in the current tree
     */
    public void animateTree() throws InterruptedException
    {
        ActBST currentAct = (ActBST) getCurrentAction();
        int ind = actions.indexOf(getCurrentAction());
        // The previous action in the list supplies the layout that the nodes move from.
        ActBST previousAct = (ActBST) actions.get(ind-1);

        LinkedList<ComplexNode2D> currentTree = makeTreeFromAction(currentAct);
        LinkedList<ComplexNode2D> previousTree = makeTreeFromAction(previousAct);

        AnimatedKey[] animArray = new AnimatedKey[currentTree.size()];

        
        for(int i=0;i<currentTree.size();i++)
        animArray[i]= new AnimatedKey(this);

        // Showing the previous tree during the motion makes the nodes start from their old places.
        if(previousTree.size()>0)
        root = previousTree.getFirst();

      
        // Integer division: a pause interval of 150 ms gives a step pause of 7 ms, so the motion
        // speeds up and slows down with the viewer.
        AnimatedKey.PAUSE = viewer.getPauseInterval()/20;

        for(int i=0;i<currentTree.size();i++)
        {
            BinaryTreeNode2D from = null;
            BinaryTreeNode2D to = currentTree.get(i);
            
            // Nodes are matched by id. If several previous nodes share an id, the last one wins. A
            // current node with no match is not animated.
            for(int j=0;j<previousTree.size();j++)
            {
                if(previousTree.get(j).getId() == currentTree.get(i).getId())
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


        // All matched nodes move at the same time, and the method returns only after every started
        // key has finished.
        for(int i=0;i<currentTree.size();i++)
        {
            animArray[i].join();
            
        }

        // The current tree becomes root at the end. Its first element is the preorder root.
        if(currentTree.size()>0)
        root = currentTree.getFirst();
  
    }
    /**
     * Method that is used for creating tree for given action from observabile binary tree struct
     * @param act current action that provides tree struct
     * @return
     * tree represented by LinkedList
     */
    public LinkedList<ComplexNode2D> makeTreeFromAction(ActBST act)
    {
        ObservabileBinaryTree tree = (ObservabileBinaryTree) act.getStructs()[0];
        LinkedList<ObservabileBinaryTree.Node> tmp = new LinkedList<ObservabileBinaryTree.Node>();
        LinkedList<ComplexNode2D> nodes = new LinkedList<ComplexNode2D>();

          // Preorder puts the root at index 0 and every parent before its children. tmp and nodes
          // share indices, so nodes.get(i) is the drawable for tmp.get(i).
          tree.BSTPreorder(tmp, tree.getRoot());
          for(ObservabileBinaryTree.Node n: tmp)
          {
              ComplexNode2D c = new ComplexNode2D(0, 0);
              c.setId(n.id);

              c.setName(""+n.value);
              // When the first generic attribute marks a Huffman code, the node shows the
              // attribute's id as its name and keeps the value as info.
              if(n.genericAttributes.size()>0 && n.genericAttributes.getFirst().value == ObservabileHuffman.HuffmanCode)
              {
                    c.setInfo(n.value);
                    c.setName(n.genericAttributes.getFirst().id);
              }
              nodes.add(c);
              
          }

           if(nodes.size()>0)
           {
                nodes.getFirst().setX(getWidth()/2);
                nodes.getFirst().setY(getDy());
           }


          int h = tree.getHeight();

          for(int i=0;i<tmp.size();i++)
          {
              // indexOf gives -1 when there is no left child, so that branch is skipped.
              int index = tmp.indexOf(tmp.get(i).left);
              ComplexNode2D current = nodes.get(i);
              ComplexNode2D temp = null;
              if(index != -1)
              {
                  temp = nodes.get(index);
                  // The horizontal offset halves at each level. With height 3, a child at level 1
                  // and getDx() 20, the offset is 2^2 × 25 = 100 px. Because the parent comes
                  // earlier in preorder, its x is already set here.
                  temp.setX(current.getX() - (int) java.lang.Math.pow(2, h-tmp.get(index).level)*(getDx()+5));
                  temp.setY(current.getY()+getDy());
                  current.setLeftChild(temp);
              }
              
              index = tmp.indexOf(tmp.get(i).right);
              temp = null;
              if(index != -1)
              {
                  temp = nodes.get(index);
                  temp.setX(current.getX() + (int) java.lang.Math.pow(2, h-tmp.get(index).level)*(getDx()+5));
                  temp.setY(current.getY()+getDy());
                  current.setRightChild(temp);
              }

             
          }
          return nodes;
    }

    @Override
    public String description() {
        return "Version: 1.0\n\n"
                    + "Description:\nAnimated view for Dynamic \nHuffman algorithm\n\n"
                    + "Author: Jane Doe\n"; 
    }



}
