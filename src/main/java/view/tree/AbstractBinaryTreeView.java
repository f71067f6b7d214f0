/*
 * Renders a binary tree for a step-by-step animation of tree actions. On each step forward or
 * back, and on a BEG action, loadStructure rebuilds a tree of 2D nodes from the first structure of
 * the current action. It walks the tree in preorder, colours each node by its attribute and
 * status, then places children below their parents with horizontal offsets that shrink with depth.
 * processCurrentAction sends each ActBST action by type to abstract hooks that subclasses fill in,
 * then sleeps for the pause. The root field is replaced only at the end of a rebuild, and
 * paintStructure draws from it.
 */
package view.tree;

import action.ActBST;

import java.awt.Graphics2D;
import java.util.LinkedList;

import structure.ObservabileBinaryTree;
import structure.ObservabileHuffman;
import structure.ObservabileVariable;

import view.AbstractView;
import view.graphics.graph.Node2D;
import view.graphics.tree.BinaryTreeNode2D;
import view.graphics.tree.ComplexNode2D;

public abstract class AbstractBinaryTreeView extends AbstractView {


    protected BinaryTreeNode2D root;
    /**
     * dy is both the root's y and the vertical gap between levels; dx plus 5 is the base
     * horizontal unit that each level scales.
     */
    private int dy = 70;
    private int dx = 20;

    @Override
     public void paintAbstract(Graphics2D g2D) {
        g2D.setRenderingHints(HINTS);
        paintStructure(g2D);
    }


    @Override
    public void paintStructure(Graphics2D g2D) {
        if (root != null)
            root.paint(g2D);
    }



    @Override
    public ObservabileVariable[] getCurrentStructures() {
        if (currentAction != null )
            return currentAction.getStructs();
        else
            return null;
    }



    @Override
    protected void additionalActionsNext() {
        loadStructure();
    }



    @Override
    protected void additionalActionsPrevious() {
        loadStructure();
    }






    /**
     * The processing flag is set after the superclass step and cleared only after the handler and
     * the sleep of pause milliseconds have finished.
     */
    public void processCurrentAction(int pause) throws InterruptedException {
        super.processCurrentAction(pause);
        processing = true;
        if (getCurrentAction() instanceof ActBST) {
            processTreeAction();
        }
        else{
            processUnsupportedAction();
        }
        Thread.sleep(pause);
        processing = false;
    }

    protected abstract void processInsertNode() throws InterruptedException ;
    protected abstract void processUnsupportedAction() throws InterruptedException ;

    protected void processTreeAction() throws InterruptedException {
        ActBST action = (ActBST) getCurrentAction();
        setBottomLabel(action.getActionType());
        switch (action.getType()) {
            case ActBST.VIS:
                processVisitNode();
                break;
            case ActBST.BLB:
                processVisitBranch();
                break;
            case ActBST.INS:
                processInsertNode();
                break;
            case ActBST.UPD:
                processUpdateTree() ;
                break;
            case ActBST.BEG:
                // Any Error thrown while loading is caught and ignored, so the step still goes on
                // to the pause.
                try {
                    loadStructure();
                }
                catch(Error err){}
                break;
            default:
                processTreeUnsupported();
                break;
        }
    }


    protected abstract void processUpdateTree() throws InterruptedException;

    protected abstract void processTreeUnsupported()throws InterruptedException;

    protected abstract void processVisitBranch()throws InterruptedException;

    protected abstract void processVisitNode() throws InterruptedException;

    /**
     * Uses the viewer's current pause interval for the blink. A root node has no parent, so
     * nothing blinks; the same holds if the parent reports the node as neither its left nor its
     * right child.
     */
    protected void visitBranch(BinaryTreeNode2D node) throws InterruptedException {
        BinaryTreeNode2D parent = node.getParent();
        int pause = viewer.getPauseInterval();
        if (parent != null) {
            if (node.getParent().isLeftChild(node)) {
                parent.getLeftBranch().blink(pause, colorGet, viewer);
            }
            else if (node.getParent().isRightChild(node))     {
                parent.getRightBranch().blink(pause, colorGet, viewer);
            }
        }
    }

    public void loadStructure(){
        if (getCurrentAction() == null)
            return;
        ObservabileBinaryTree tree = (ObservabileBinaryTree) getCurrentAction().getStructs()[0];

        LinkedList<ObservabileBinaryTree.Node> tmp = new LinkedList<>();
        tree.BSTPreorder(tmp,tree.getRoot());

        // nodes is filled in the same order as tmp, so index i in tmp and index i in nodes
        // describe the same node; the linking loop below relies on this.
        LinkedList<ComplexNode2D> nodes = new LinkedList<ComplexNode2D>();
        for (ObservabileBinaryTree.Node n : tmp) {
            ComplexNode2D c = new ComplexNode2D(0, 0);
            c.setId(n.id);
            c.setName("" + n.value);
            if (n.genericAttributes.size() > 0) {
                // When the first attribute's value is HuffmanCode, the node's value goes to the
                // info field and the attribute's id becomes the label.
                if (n.genericAttributes.getFirst().value == ObservabileHuffman.HuffmanCode) {
                    c.setInfo(n.value);
                    c.setName(n.genericAttributes.getFirst().id);
                }
                else {
                    // A first attribute that is not the Huffman marker is shown as info. A value
                    // of 2 or -2 paints the node red.
                    c.setInfo(n.genericAttributes.getFirst().value); // bf
                    if (n.genericAttributes.getFirst().value == 2 || n.genericAttributes.getFirst().value == -2)
                        c.setPaint(Node2D.RED);
                }
                }
            // Status is applied after the attribute colour. PARENT, REPLACEMENT, SEEN and CURRENT
            // therefore override a red set above, while any other status keeps it.
            switch (n.status) {
                case PARENT:
                    c.setPaint(Node2D.BLUE);
                    break;
                case REPLACEMENT:
                    c.setPaint(Node2D.RED);
                    break;
                case SEEN:
                case CURRENT:
                    c.setPaint(Node2D.GREEN);
                    break;
            }
            nodes.add(c);
        }


        // The new tree is published only once its children are linked, since it is painted from
        // another thread.
        BinaryTreeNode2D newRoot = null;
        // An empty tree leaves newRoot null, so root becomes null and paintStructure draws
        // nothing.
        if (nodes.size() > 0) {
            newRoot =  nodes.getFirst();
            newRoot.setX(getWidth() / 2);
            newRoot.setY(dy);
        }
        ComplexNode2D current, temp;
        int index, h;
        h = tree.getHeight();
        // Preorder puts each parent before its children, so a parent's x is already set when its
        // children are placed. Each child is offset by 2^(h - childLevel) * (dx + 5). With h = 3
        // and dx = 20, a child at level 1 sits 4 * 25 = 100 px from its parent, and one at level 2
        // sits 50 px away.
        for (int i=0;i<tmp.size(); i++) {
            // indexOf returns -1 when the child is not in the list, and that side is then left
            // unlinked.
            index = tmp.indexOf(tmp.get(i).left);
            current = nodes.get(i);
            temp = null;
            if (index!= -1) {
                temp = nodes.get(index);
                temp.setX(current.getX() - (int)Math.pow(2, h - tmp.get(index).level) * (dx+5));
                temp.setY(current.getY() + dy);
                current.setLeftChild(temp);
            }
            index = tmp.indexOf(tmp.get(i).right);
            temp = null;
            if (index!= -1) {
                temp = nodes.get(index);
                temp.setX(current.getX() + (int)Math.pow(2, h - tmp.get(index).level) * (dx+5));
                temp.setY(current.getY() + dy);
                current.setRightChild(temp);
            }
        }
        root = newRoot;
        viewer.repaint();
    }


    public BinaryTreeNode2D getRoot() {
        return root;
    }

    public void setRoot(BinaryTreeNode2D koren) {
        this.root = koren;
    }

    public int getDy() {
        return dy;
    }

    public void setDy(int dy) {
        this.dy = dy;
    }

    public int getDx() {
        return dx;
    }

    public void setDx(int dx) {
        this.dx = dx;
    }

}
