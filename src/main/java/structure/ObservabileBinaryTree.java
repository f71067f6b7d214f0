/*
 * A binary search tree whose operations record each visible step as an ActBST action in alg's
 * action list, each built with a snapshot from alg.getCloneStructures(), so the steps of insert,
 * delete, search and the four traversals can be replayed. Nodes carry a value, a depth (level), a
 * display status and a list of string/int attribute pairs, and take their ids from the tree's ID
 * counter. The public search and traversal methods mark nodes through setStatus, which records
 * actions, and reset status by direct assignment, which records none. The plain list-building
 * traversals record nothing and serve height, copying and toString. Insert sets a node's level
 * when it is created, while delete recomputes every level afterwards.
 */
package structure;

import action.ActBST;

import algorithm.Algorithm;

import java.io.Serializable;
import java.util.LinkedList;

/**
 * Binary Search Tree ADT
 */
public class ObservabileBinaryTree extends ObservabileVariable{
    /**
     * Display states; DEFAULT, CURRENT and REPLACEMENT make setStatus record a blink before its
     * update, SEEN and PARENT do not.
     */
    public enum Status {DEFAULT, PARENT, CURRENT, REPLACEMENT, SEEN};
    /**
     * Key/value attribute pair stored on a node; keys are compared with equals.
     */
    public class GenericElement implements Serializable {
        public GenericElement(String id, int value) {
            this.value = value;
            this.id = id;
        }
        public int value;
        public String id;
    }
	/**
	 * Tree node; the two-argument constructor takes its id from the enclosing tree's ID counter,
	 * while the four-argument one keeps a given id, as copies need.
	 */
	public class Node implements Serializable {
        public int id;
		public int level, value;
        public Status status=Status.DEFAULT;
		public Node left, right;
        public LinkedList<GenericElement> genericAttributes = new LinkedList<GenericElement>();
		
		public Node(int value, int level) { this(value,ID++, level, Status.DEFAULT); } 
		public Node(int value, int id, int level, Status status) {
			this.value = value;
			this.id = id;
			this.level = level;
            this.status = status;
		}
        /**
         * Drops earlier entries with this key before appending, so a re-inserted key moves to the
         * end of the list with its new value.
         */
        public void insertAttr(String key, int val) {
            for (int i=0; i<genericAttributes.size();i++) {
                if (genericAttributes.get(i).id.equals(key)) genericAttributes.remove(i);
            }
            genericAttributes.add(new GenericElement(key,val));
        }

        /**
         * Returns the value of the first entry with this key, or 0 when there is none, so a stored
         * 0 cannot be told apart from a missing key.
         */
        public int getAttr(String key) {
            int rtrn = 0;
            if (genericAttributes.size() == 0) return 0;
            for (GenericElement el : genericAttributes) {
                if (el.id.equals(key)) {
                    rtrn = el.value;
                    break;
                }
            }
            return rtrn;
        }
        public void removeAttr(String key) {
            if (genericAttributes.size() == 0) return;
            for (GenericElement el : genericAttributes) {
                if (el.id.equals(key)) {
                    genericAttributes.remove(el);
                    break;
                }
            }
        }
        /**
         * Reverse lookup: the key of the first entry holding this value, or an empty string if no
         * entry has it.
         */
        public String getAttr(int value) {
            String rtrn = "";
            if (genericAttributes.size() == 0) return rtrn;
            for (GenericElement el : genericAttributes) {
                if (el.value == value) {
                    rtrn = el.id;
                    break;
                }
            }
            return rtrn;
        }
		
		/**
		 * The blink is recorded before the status changes and the UpdateTree after it, so the
		 * replay shows the node flash and then its new status.
		 */
		public void setStatus(Status status, String actionType) {
            if (status != Status.SEEN && status != Status.PARENT) alg.getActions().add(new ActBST("Blink branch - Node ID = "+this.id,actionType,alg.getCloneStructures(),ActBST.BLB,new int[]{structureID},this.id));
			this.status = status;
            alg.getActions().add(new ActBST("UpdateTree",actionType,alg.getCloneStructures(),ActBST.UPD,new int[]{structureID},this.id));
		}
	}
	
	/**
	 * Source of node ids; copyInto carries it over so nodes created later in a copy do not reuse
	 * ids.
	 */
	protected int ID = 0;
	protected Node root;
    public ObservabileBinaryTree(Algorithm alg, int structureID) { super(alg,structureID); }

	public ObservabileBinaryTree BSTInsert(int value) {
		BSTInsert(value, root, null, false, 0);
		return this;
	}

    /**
     * Recursive descent: tmp is the node being compared, parent its parent, left tells which child
     * slot tmp came from and level is tmp's depth; equal values go right. Example: with 5 at the
     * root and 3 as its left child, inserting 4 visits 5 (4<5, go left), visits 3 (4>=3, go right)
     * and attaches 4 as 3's right child at level 2.
     */
    private void BSTInsert(int value, Node tmp, Node parent, boolean left, int level) {
		if (root == null) {
			root = new Node(value,level);
            alg.getActions().add(new ActBST("InsertRoot " + value,"BST Insert " + value,alg.getCloneStructures(),ActBST.INS,new int[]{structureID},value,-1,true));
			return;
		}
		// Reached an empty slot: the flag, not a value comparison, picks which side of parent to
		// fill.
		if (left && tmp == null) {
			parent.left = new Node(value,level);
            alg.getActions().add(new ActBST("InsertNodeLeft " + value + " parentID = " + parent.id,"BST Insert " + value,alg.getCloneStructures(),ActBST.INS,new int[]{structureID},value, parent.id,true));
			return;
		}
		if (tmp == null) {
			parent.right = new Node(value,level);
            alg.getActions().add(new ActBST("InsertNodeRight " + value + " parentID = " + parent.id,"BST Insert " + value,alg.getCloneStructures(),ActBST.INS,new int[]{structureID},value, parent.id,false));
			return;
		}
        alg.getActions().add(new ActBST("Blink branch - Node ID = "+tmp.id,"BST Insert " + value,alg.getCloneStructures(),ActBST.BLB,new int[]{structureID},tmp.id));
        alg.getActions().add(new ActBST("VisitNode ID = "+tmp.id,"BST Insert " + value,alg.getCloneStructures(),ActBST.VIS,new int[]{structureID},tmp.id));
		if (value < tmp.value) {
			level++;
			BSTInsert(value,tmp.left,tmp,true,level);
		}
		else {
			level++;
			BSTInsert(value,tmp.right,tmp,false,level);
		}
	}
	/**
	 * Walks down with parent and current highlighted, then unlinks the node holding K in one of
	 * three cases: no left child, no right child, or both, where the inorder successor (leftmost
	 * node of the right subtree) takes its place. Example: deleting root 5 whose right child 8 has
	 * left child 6 makes 6 the replacement with f = 8; 8 takes 6's right subtree as its left, 6
	 * takes 8 as right and 5's left subtree as left, and 6 becomes the root.
	 */
	public ObservabileBinaryTree BSTDelete(int K) {
		Node current = root;
		Node parent = null;
        Node replacement = null, f = null, s = null;
        while (current != null && K != current.value) {
            // The previous parent is reset by plain assignment, so only the new highlights appear
            // as actions.
            if (parent != null) parent.status = Status.DEFAULT;
            parent = current;
            if (parent != null) parent.setStatus(Status.PARENT,"BST Delete " + K);
			if (K < current.value) current = current.left;
            else current = current.right;
            if (current != null) current.setStatus(Status.CURRENT,"BST Delete " + K);
        }
        // K is absent: clear the last highlight and leave the tree unchanged; an empty tree
        // returns at once.
        if (current == null) {
            if (parent != null) parent.setStatus(Status.DEFAULT, "BST Delete " + K);
            return this; // Nothing to delete
        }

		if (current.left == null) {
			replacement = current.right;
            if (replacement != null) replacement.setStatus(Status.REPLACEMENT,"BST Replacement " + K);
        } else if (current.right == null) {
			replacement = current.left;
            if (replacement != null) replacement.setStatus(Status.REPLACEMENT,"BST Replacement " + K);
        } else {
			// f trails replacement as its parent while the loop walks left from current.right.
			f = current;
			replacement = current.right;
			s = replacement.left;
            replacement.setStatus(Status.REPLACEMENT,"BST Replacement " + K);
			while (s != null) {
                replacement.status = Status.DEFAULT;
                f = replacement;
				replacement = s;
				s = replacement.left;
                replacement.setStatus(Status.REPLACEMENT,"BST Replacement " + K);
			}

            // Only when the successor lies deeper than current.right must it be cut out of f and
            // given current's right subtree; if it is current.right itself it keeps its own right
            // subtree.
            if (f != current) {
				f.left = replacement.right;
				replacement.right = current.right;
			}
			replacement.left = current.left;
        }
        // Hang the replacement, possibly null, where current was; a null parent means current was
        // the root.
        if (parent == null) root = replacement;
		else {
            if (current == parent.left) parent.left = replacement;
            else parent.right = replacement;
        }
        // Moving a subtree up changes depths, so all levels are recomputed before getHeight or
        // toString read them.
        updateNodeLevels();
        if (parent != null) parent.status = Status.DEFAULT;
        if (replacement != null) replacement.status = Status.DEFAULT;
        alg.getActions().add(new ActBST("UpdateTree","BST Delete " + K,alg.getCloneStructures(),ActBST.UPD,new int[]{structureID},-1));
        return this;
    }

    public Node BSTSearch(int value) { return BSTSearch(value,root); }
    /**
     * Records a blink and a visit for each node passed; on a hit, setStatus flashes the node
     * before its status goes back to DEFAULT without an action.
     */
    private Node BSTSearch(int value, Node tmp) {
        if (tmp == null) {
            // Fell off the tree: record a final update and return null.
            alg.getActions().add(new ActBST("Update Tree","BST Search Failed for " + value,alg.getCloneStructures(),ActBST.UPD,new int[]{structureID},-1));
            return null;
        }
		if (tmp.value < value) {
            alg.getActions().add(new ActBST("Blink branch - Node ID = "+tmp.id,"BST Search " + value,alg.getCloneStructures(),ActBST.BLB,new int[]{structureID},tmp.id));
            alg.getActions().add(new ActBST("VisitNode ID = "+tmp.id,"BST Search " + value,alg.getCloneStructures(),ActBST.VIS,new int[]{structureID},tmp.id));
			return BSTSearch(value,tmp.right);
		}
		else if (tmp.value > value) {
            alg.getActions().add(new ActBST("Blink branch - Node ID = "+tmp.id,"BST Search " + value,alg.getCloneStructures(),ActBST.BLB,new int[]{structureID},tmp.id));
            alg.getActions().add(new ActBST("VisitNode ID = "+tmp.id,"BST Search " + value,alg.getCloneStructures(),ActBST.VIS,new int[]{structureID},tmp.id));
			return BSTSearch(value,tmp.left);
		} else {
            tmp.setStatus(Status.REPLACEMENT, "BST Search " + value);
            tmp.status = Status.DEFAULT;
            return tmp;
        }
	}
    /**
     * Marks nodes SEEN in visiting order, then clears them by assignment, which records no action.
     */
    public void BSTPreorder() {
        LinkedList<Node> list = new LinkedList<Node>();
        BSTPreorderAct(list,root);
        for (int i=0; i<list.size(); i++) list.get(i).status = Status.DEFAULT;
    }
    public void BSTPreorderAct(LinkedList<Node> list, Node root) {
        if (root != null) {
            list.add(root);
            root.setStatus(Status.SEEN, "BST Preorder");
            BSTPreorderAct(list, root.left);
            BSTPreorderAct(list, root.right);
        }
    }
    /**
     * Plain preorder into list with no actions; the root comes first, which copyInto relies on.
     */
    public void BSTPreorder(LinkedList<Node> list, Node root) {
        if (root != null) {
            list.add(root);
            BSTPreorder(list, root.left);
            BSTPreorder(list, root.right);
        }
    }
    public void BSTInorder() {
        LinkedList<Node> list = new LinkedList<Node>();
        BSTInorderAct(list,root);
        for (int i=0; i<list.size(); i++) list.get(i).status = Status.DEFAULT;
    }
    public void BSTInorderAct(LinkedList<Node> list, Node root) {
        if (root != null) {
            BSTInorderAct(list, root.left);
            list.add(root);
            root.setStatus(Status.SEEN, "BST Inorder");
            BSTInorderAct(list, root.right);
        }
    }

    /**
     * Plain inorder collection with no actions; because equal values go right, values come out in
     * non-decreasing order.
     */
    public void BSTInorder(LinkedList<Node> list, Node root) {
        if (root != null) {
            BSTInorder(list, root.left);
            list.add(root);
            BSTInorder(list, root.right);
        }
    }
    public void BSTPostorder() {
        LinkedList<Node> list = new LinkedList<Node>();
        BSTPostorderAct(list,root);
        for (int i=0; i<list.size(); i++) list.get(i).status = Status.DEFAULT;
    }
    public void BSTPostorderAct(LinkedList<Node> list, Node root) {
        if (root != null) {
            BSTPostorderAct(list, root.left);
            BSTPostorderAct(list, root.right);
            list.add(root);
            root.setStatus(Status.SEEN, "BST Postorder");
        }
    }
    public void BSTPostorder(LinkedList<Node> list, Node root) {
        if (root != null) {
            BSTPostorder(list, root.left);
            BSTPostorder(list, root.right);
            list.add(root);
        }
    }
    /**
     * Breadth-first walk with a FIFO queue: each dequeued node enqueues its children left then
     * right before being marked SEEN, so nodes are marked level by level, left to right.
     */
    public void BSTLevelOrderAct() {
        LinkedList<Node> list = new LinkedList<Node>();
        LinkedList<Node> queue =  new LinkedList<Node>();
        Node tmp;
        Node node = root;
        if (node != null) queue.add(node);
        while (!queue.isEmpty()) {
            tmp = queue.removeFirst();
            if(tmp.left != null) queue.add(tmp.left);
            if(tmp.right != null) queue.add(tmp.right);
            list.add(tmp);
            tmp.setStatus(Status.SEEN,"BST LeverOrder");
        }
        for (int i=0; i<list.size(); i++) list.get(i).status = Status.DEFAULT;
    }

	/**
	 * Same breadth-first walk without actions or status changes.
	 */
	public void BSTLevelOrder() {
		LinkedList<Node> list = new LinkedList<Node>();
		LinkedList<Node> queue =  new LinkedList<Node>();
        Node tmp;
		Node node = root;
		if (node != null) queue.add(node);
		while (!queue.isEmpty()) {
			tmp = queue.removeFirst();
			if(tmp.left != null) queue.add(tmp.left);
			if(tmp.right != null) queue.add(tmp.right);
			list.add(tmp);
		}
	}

	public void updateNodeLevels() { updateNodeLevels(root,0); }
    /**
     * Both children get level + 1 because the one pre-increment is shared by the two calls; the
     * root gets 0.
     */
    private void updateNodeLevels(Node tmp, int level) {
	if (tmp==null) return;
        tmp.level = level;
		updateNodeLevels(tmp.left,++level);
		updateNodeLevels(tmp.right,level);
	}

    /**
     * Height is the largest stored level over all nodes: -1 for an empty tree, 0 for a lone root;
     * it relies on the levels being current.
     */
    public int getHeight() {
        LinkedList<Node> list = new LinkedList<Node>();
        int height = -1;
        BSTInorder(list,root);
        for (int i=0;i<list.size();i++) if (list.get(i).level > height) height = list.get(i).level;
        return height;
    }

    @Override
    public ObservabileVariable clone() {
        return copyInto(new ObservabileBinaryTree(alg, structureID));
    }

    /**
     * Copies the nodes of this tree into BST, an empty tree of the same kind, so that a subclass's
     * copy stays of its own kind.
     */
    protected ObservabileBinaryTree copyInto(ObservabileBinaryTree BST) {

		// Copies in two passes over the preorder list: first each node is cloned with its id,
		// level, status and fresh attribute pairs at the same index in newList, then children are
		// rewired by index.
		LinkedList<Node> list = new LinkedList<Node>();
        BSTPreorder(list, root);

		LinkedList<Node> newList = new LinkedList<Node>();
		
        for (int i=0; i<list.size(); i++) {
			Node n = new Node(list.get(i).value, list.get(i).id, list.get(i).level, list.get(i).status);
            n.genericAttributes = new LinkedList<>();
            for (int j=0; j<list.get(i).genericAttributes.size();j++)
                n.genericAttributes.add(new GenericElement(list.get(i).genericAttributes.get(j).id,list.get(i).genericAttributes.get(j).value));
			newList.add(n);
		}

		for (int i=0; i<list.size(); i++) {
			// indexOf gives the child's position in the original list, which is also its copy's
			// position in newList; each lookup scans the list, so this pass is quadratic in the
			// node count.
			if (list.get(i).left != null) newList.get(i).left = newList.get(list.indexOf(list.get(i).left));
			if (list.get(i).right != null) newList.get(i).right = newList.get(list.indexOf(list.get(i).right));
		}
                
		// The first preorder node is the root, so an empty source leaves BST's root unset.
		BST.ID = ID;
        if (newList.size()>0) BST.root = newList.get(0);
		return BST;
	}
	
	@Override
	public String toString() {
        // Inorder values with each node's level in parentheses, space separated; root 5 with left
        // child 3 gives "3(1) 5(0)".
        LinkedList<Node> list = new LinkedList<Node>();
        BSTInorder(list,root);
		StringBuffer str = new StringBuffer();
        for (int i=0; i<list.size(); i++) {
			str.append(list.get(i).value + "(" + list.get(i).level + ")");
            if(i != list.size() -1) str.append(" ");
		}
		return str.toString();
	}

    public Node getRoot() { return root; }

	
}
