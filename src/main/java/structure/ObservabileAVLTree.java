/*
 * Keeps a binary search tree height-balanced as an AVL tree and adds each step as an action to the
 * owning algorithm's list for playback. Every node carries a "balance" attribute equal to its left
 * subtree's height minus its right's. updateBalance rebuilds that attribute for the whole tree
 * from node levels, so updateNodeLevels must run before it after any relinking. Insertion finds
 * the deepest leaning ancestor on the search path and rotates there once or twice. Deletion calls
 * the inherited deletion, then walks parents upward with updateBalanceUp, rotating wherever
 * heights differ by more than one. Rotations only swap child links, so each caller reattaches the
 * rotated subtree to its parent.
 */
package structure;

import action.ActBST;

import algorithm.Algorithm;

import java.util.LinkedList;

public class ObservabileAVLTree extends ObservabileBinaryTree {
    public ObservabileAVLTree(Algorithm alg, int structureID) {
        super(alg, structureID);
    }

    @Override
    public ObservabileVariable clone() {
        return copyInto(new ObservabileAVLTree(alg, structureID));
    }


    /**
     * Routes every insert through AVLInsert so it rebalances, and returns this.
     */
    public ObservabileBinaryTree BSTInsert(int value) {
        AVLInsert(value);
        return this;
    }

    private void AVLInsert( int value )
    {
        // Set when the final rotation at x is a left one; it only picks the wording of the last
        // action.
        boolean left = false;

        // An empty tree takes the value as a level-0 root with balance 0; the action passes -1
        // where later inserts pass the parent's id.
        if( root == null )
        {
            root = new Node( value, 0 );
            root.insertAttr("balance",0);

            alg.getActions().add(
                    new ActBST("InsertRoot " + value, "AVL Insert " + value, alg.getCloneStructures(),
                            ActBST.INS, new int[]{this.structureID} , value, -1, true)
            );

            return;
        }

        // fp ends as the new leaf's parent. x is the deepest node on the search path whose balance
        // was nonzero, defaulting to the root, and fx is its parent, null while x is the root.
        // Only x can end up two out of balance.
        Node fp = null, fx = null;
        Node p = root, q, x = p;

        //ovo je za traversal

        while( p != null )
        {
            // A duplicate leaves the tree unchanged, though the blink and visit actions already
            // added for its ancestors stay in the list.
            if( value == p.value )
            {
                return;
            }

            alg.getActions().add(
                    new ActBST("Blink branch - Node ID = " + p.id, "AVL Insert " + value, alg.getCloneStructures(),
                            ActBST.BLB, new int[]{this.structureID} , p.id)
            );

            alg.getActions().add(
                    new ActBST("VisitNode ID = " + p.id, "AVL Insert " + value, alg.getCloneStructures(),
                            ActBST.VIS, new int[]{this.structureID} , p.id)
            );

            if( value < p.value ) {
                q = p.left;
            }
            else {
                q = p.right;
            }

            // A leaning child becomes the new candidate, so every node strictly below x on the
            // path has balance 0.
            if( q != null && q.getAttr("balance") != 0 )
            {
                fx = p;
                x = q;
            }

            fp = p;

            p = q;
        }

        // The leaf's level is set by hand because the early returns below refresh balances but not
        // levels.
        Node newNode = new Node(value,(fp.level+1));
        newNode.insertAttr("balance",0);

        if (value < fp.value) {
            fp.left = newNode;
            alg.getActions().add(
                    new ActBST("InsertNodeLeft " + value + " parentID = " + fp.id, "AVL Insert " + value, alg.getCloneStructures(),
                            ActBST.INS, new int[]{this.structureID} , value, fp.id,true)
            );
        }
        else {
            fp.right = newNode;
            alg.getActions().add(
                    new ActBST("InsertNodeRight " + value + " parentID = " + fp.id, "AVL Insert " + value, alg.getCloneStructures(),
                            ActBST.INS, new int[]{this.structureID} , value, fp.id,false)
            );
        }

        int imbal;

        // y is x's child toward the insert. The loop marks each node from y down to the leaf 1
        // when the leaf lies left and -1 when right; these were all 0. When x is fp, p is already
        // the leaf, the loop is skipped and y is the leaf.
        if( value < x.value ) {
            p = x.left;
        }
        else {
            p = x.right;
        }


        Node y = p;

        while( !p.equals( newNode ) )
        {
            if( value < p.value )
            {
                p.insertAttr("balance",1);
                p = p.left;
            }
            else
            {
                p.insertAttr("balance",-1);
                p = p.right;
            }
        }

        // imbal is the way x's balance moves: 1 for an insert into its left subtree.
        if( value < x.value ) {
            imbal = 1;
        }
        else {
            imbal = -1;
        }

        // x at 0 means no node on the path leaned, so x is the root and now just leans toward the
        // insert; no rotation.
        if( x.getAttr("balance") == 0 ) {
            x.insertAttr("balance",imbal);

            updateBalance();
            alg.getActions().add(
                    new ActBST("UpdateTree", "Update balance", alg.getCloneStructures(),
                            ActBST.UPD, new int[]{this.structureID} , -1)
            );

            return;
        }

        // x leaned the other way, so the insert evens it and the subtree keeps its height.
        if( x.getAttr("balance") != imbal )
        {
            x.insertAttr("balance",0);
            updateBalance();
            alg.getActions().add(
                    new ActBST("UpdateTree", "Update balance", alg.getCloneStructures(),
                            ActBST.UPD, new int[]{this.structureID} , -1)
            );

            return;
        }

        // x now leans two toward imbal. If y leans the same way, one rotation at x fixes it;
        // inserting 3, 2, 1 rotates 3 right, leaving 2 over 1 and 3.
        if( y.getAttr("balance") == imbal )
        {
            //single rotation
            p = y;
            if(imbal == 1){

                // This action is added before the rotation; the one at the end comes after it.
                updateBalance();
                alg.getActions().add(
                        new ActBST("UpdateTree", "Update balance", alg.getCloneStructures(),
                                ActBST.UPD, new int[]{this.structureID} , -1)
                );

                this.rightRotation(x);
            }
            else{

                updateBalance();
                alg.getActions().add(
                        new ActBST("UpdateTree", "Update balance", alg.getCloneStructures(),
                                ActBST.UPD, new int[]{this.structureID} , -1)
                );

                this.leftRotation(x);
                left = true;
            }

            x.insertAttr("balance",0);
            y.insertAttr("balance",0);
        }
        else
        {
            //double rotation
            if( imbal == 1 ) {
                // Inner case: p, y's child on the far side, becomes the subtree root. Rotating y
                // lifts p, and since rotations do not relink parents, x.left is pointed at p by
                // hand before x is rotated. Inserting 3, 1, 2 rotates 1 left, then 3 right,
                // leaving 2 over 1 and 3.
                p = y.right;
                updateNodeLevels();
                updateBalance();
                alg.getActions().add(
                        new ActBST("UpdateTree", "Update balance", alg.getCloneStructures(),
                                ActBST.UPD, new int[]{this.structureID} , -1)
                );
                this.leftRotation(y);
                x.left = p;
                updateNodeLevels();
                updateBalance();
                alg.getActions().add(
                        new ActBST("UpdateTree", "Left rotation " + y.value, alg.getCloneStructures(),
                                ActBST.UPD, new int[]{this.structureID} , -1)
                );
                this.rightRotation(x);
            }
            else {
                // Mirror for a right-leaning x: y is rotated right to lift p, x.right is pointed
                // at p, then x is rotated left.
                p = y.left;
                updateNodeLevels();
                updateBalance();
                alg.getActions().add(
                        new ActBST("UpdateTree", "Update balance", alg.getCloneStructures(),
                                ActBST.UPD, new int[]{this.structureID} , -1)
                );
                this.rightRotation(y);
                x.right = p;
                updateNodeLevels();
                updateBalance();
                alg.getActions().add(
                        new ActBST("UpdateTree", "Right rotation " + y.value, alg.getCloneStructures(),
                                ActBST.UPD, new int[]{this.structureID} , -1)
                );
                this.leftRotation( x );

                left=true;
            }

            // Sets x and y from p's stored balance, refreshed by updateBalance after the first
            // rotation; the updateBalance at the end recomputes all of them from heights anyway.
            if( p.getAttr("balance") == 0 )
            {
                if(x!=null) {
                    x.insertAttr("balance",0);
                }
                if(y!=null) {
                    y.insertAttr("balance",0);
                }
            }
            else
            {
                if( p.getAttr("balance") == imbal )
                {
                    if(x!=null) {
                        x.insertAttr("balance",(-1 * imbal));
                    }
                    if(y!=null) {
                        y.insertAttr("balance",0);
                    }
                }
                else
                {
                    if(x!=null) {
                        x.insertAttr("balance",0);
                    }
                    if(y!=null) {
                        y.insertAttr("balance",0);
                    }

                }
            }

            p.insertAttr("balance",0);
        }

        // Puts p, the rotated subtree's new root, in x's old place: as the tree root when x was
        // the root, otherwise as the matching child of fx.
        if( fx == null ) {
            root = p;
        }
        else
        {
            if( x.equals( fx.right ) ) {
                fx.right = p;
            }
            else {
                fx.left = p;
            }
        }

        // Levels go first because branch heights are read from them; the last action names x, the
        // node rotated down.
        updateNodeLevels();
        updateBalance();
        String direction = (left) ? "Left rotation " : "Right rotation ";
        alg.getActions().add(
                new ActBST("UpdateTree", direction + x.value, alg.getCloneStructures(),
                        ActBST.UPD, new int[]{this.structureID} , -1)
        );

    }

    /**
     * Routes deletion through AVLDelete so removals also rebalance.
     */
    public ObservabileBinaryTree BSTDelete(int value) {
        AVLDelete(value);
        return this;
    }

    private void AVLDelete(int value )
    {
        // Scans an in-order list of every node for the value; with no match del stays null, and
        // the last match wins.
        Node del = null;
        LinkedList <Node> list = new LinkedList<Node>();
        BSTInorder(list,root);
        for(int i=0; i < list.size() ; i++){
            if ( list.get(i).value == value )
                del = list.get(i);
        }

        // delParent, succ and succParent are taken before the inherited deletion changes the
        // links; getParent returns null for a null node.
        Node succ = null;
        Node succParent = null;
        Node delParent = getParent(del);
        int x = -1;

        // An empty tree has nothing to delete or rebalance.
        if(list.size() == 0)
            return;

        for(int i=0; i< list.size();i++){
            if(list.get(i).equals(del))
                x = i;
        }
        // succ is del's in-order neighbour: the next node when del has a right child, else the
        // previous one when it has only a left child; a leaf leaves succ null.
        if(x != -1) {
            if (list.get(x).right != null) {
                succ = list.get(x + 1);
            } else if (list.get(x).left != null) {
                succ = list.get(x - 1);
            }
            succParent = getParent(succ);
        }
        super.BSTDelete(value);
        updateNodeLevels();
        updateBalance();
        // An absent value returns after the inherited call, with no balance action or rotation.
        if( x == -1 ) {
            return;
        }
        alg.getActions().add(
                new ActBST("UpdateTree", "Update balance", alg.getCloneStructures(),
                        ActBST.UPD, new int[]{this.structureID} , -1)
        );

        // Picks where the upward walk starts: del's old parent for a leaf, succ itself when it was
        // del's own child, otherwise succ's old parent.
        if(succ == null){
            updateBalanceUp(delParent);
        }
        else if(succParent!=null && succParent.equals(del)){
            updateBalanceUp(succ);
        }
        else{
            updateBalanceUp(succParent);
        }
        updateNodeLevels();
        updateBalance();
    }

    /**
     * Lifts x's left child y above x and gives x y's old right subtree. The link into x still
     * points at x, so callers must relink it to y. Levels are refreshed, balances are not.
     */
    private void rightRotation( Node x )
    {
        Node y = x.left;

        Node temp = null;
        if(y != null) {
            temp = y.right;
            y.right = x;
        }
        x.left = temp;

        updateNodeLevels();

    }

    /**
     * Mirror of rightRotation: lifts x's right child and gives x its old left subtree; the parent
     * link is left to the caller.
     */
    private void leftRotation( Node x )
    {
        Node y = x.right;

        Node temp = null;
        if(y != null) {
            temp = y.left;
            y.left = x;
        }
        x.right = temp;

        updateNodeLevels();
    }

    /**
     * Searches down from the root by value, which rotations keep in order, and stops on p by
     * identity; null or the root gives null. For a node not in the tree it returns the last node
     * on the search path.
     */
    private Node getParent(Node p){

        if(p==null) return null;

        if(p.equals(root))
            return null;

        Node temp = root, parent = null;
        while(temp != null && temp != p ){
            parent = temp;
            if( temp.value > p.value)
                temp = temp.left;
            else
                temp = temp.right;
        }

        return parent;
    }

    /**
     * Height in nodes from the deepest level below n: a node at level 2 whose deepest descendant
     * is at level 4 gives 4 - 2 + 1 = 3; null gives 0 and a leaf 1. Levels must be current.
     */
    private int getBranchHeight(Node n){

        if(n==null) return 0;

        int temp = 1;

        LinkedList <Node> list = new LinkedList<Node>();
        BSTInorder(list, n);

        for(int i=0; i < list.size() ; i++){
            if(((list.get(i).level - n.level)+1) > temp)
                temp = (list.get(i).level - n.level)+1;

        }
        return temp;
    }
    /**
     * Walks from n to the root, rotating where subtree heights differ by more than one. After a
     * rotation temp sits a level lower, so getParent next gives the node lifted above it, which is
     * checked before the walk goes on up.
     */
    private void updateBalanceUp(Node n){
        if(n == null)
            return;

        Node temp = n;
        while( temp != null){

            int left =  getBranchHeight(temp.left);
            int right = getBranchHeight(temp.right);

            // Right side taller by two or more. If the right child leans left, it is first rotated
            // right and temp.right relinked to the lifted grandchild; that action names the
            // rotated child, now help.right.
            if((left - right ) < -1) {
                if (temp.right.getAttr("balance") > 0) {
                    Node help = temp.right.left;
                    this.rightRotation(temp.right);
                    temp.right = help;

                    updateNodeLevels();
                    updateBalance();
                    alg.getActions().add(
                            new ActBST("UpdateTree", "Right rotation " + (help.right.value), alg.getCloneStructures(),
                                    ActBST.UPD, new int[]{this.structureID}, -1)
                    );
                }

                // temp's parent, or the root, is pointed at temp.right before the left rotation
                // lifts it, since leftRotation leaves that link alone.
                Node help = getParent(temp);

                if (help == null) {
                    root = temp.right;
                } else {
                    if (help.right.equals(temp))
                        help.right = temp.right;
                    else
                        help.left = temp.right;
                }

                this.leftRotation(temp);

                updateNodeLevels();
                updateBalance();
                alg.getActions().add(
                        new ActBST("UpdateTree", "Left rotation " + (temp.value), alg.getCloneStructures(),
                                ActBST.UPD, new int[]{this.structureID}, -1)
                );
            }
            else
            {
                // Mirror for a left side taller by two or more, with a first left rotation when
                // the left child leans right.
                if( (left - right) > 1) {
                    if(temp.left.getAttr("balance") < 0) {
                        Node help = temp.left.right;
                        this.leftRotation(temp.left);
                        temp.left = help;
                        updateNodeLevels();
                        updateBalance();
                        alg.getActions().add(
                                new ActBST("UpdateTree", "Left rotation " + (help.left.value), alg.getCloneStructures(),
                                        ActBST.UPD, new int[]{this.structureID}, -1)
                        );
                    }

                    Node help = getParent(temp);

                    if(help == null) {
                        root = temp.left;
                    } else {
                        if(help.left.equals(temp)) {
                            help.left = temp.left;
                        } else {
                            help.right = temp.left;
                        }
                    }

                    this.rightRotation(temp);
                    updateNodeLevels();
                    updateBalance();
                    alg.getActions().add(
                            new ActBST("UpdateTree", "Right rotation " + (temp.value), alg.getCloneStructures(),
                                    ActBST.UPD, new int[]{this.structureID}, -1)
                    );
                }
            }
            updateNodeLevels();
            temp = getParent(temp);
        }
    }

    /**
     * Sets each node reachable from the root to left height minus right height, e.g. 1 for a node
     * whose only child is on the left. Both subtrees are scanned afresh for every node, and levels
     * are read, so updateNodeLevels must have run first.
     */
    public void updateBalance(){
        LinkedList <Node> list = new LinkedList<Node>();
        BSTInorder(list, root);

        for(int i=0; i < list.size() ; i++){
            int left =  getBranchHeight(list.get(i).left);
            int right = getBranchHeight(list.get(i).right);

            list.get(i).insertAttr("balance", (left-right));
        }
    }
}
