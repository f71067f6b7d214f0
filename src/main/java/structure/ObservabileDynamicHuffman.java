/*
 * An adaptive Huffman tree built on the binary tree's nodes: a node's value is its weight, symbol
 * leaves carry the symbol as an attribute, and a zero-weight NYT leaf marks where new symbols
 * enter. HuffmanInsert builds the first three nodes, splits the NYT leaf for an unseen symbol, or
 * increments a known one, and in the last two cases calls updateTree, which raises weights from a
 * node towards the root, first swapping it with a same-weight node that is shallower or further
 * right. Codes are bit strings of 0 for left and 1 for right, found by climbing with findParent,
 * which rescans the whole tree on each call. The nyt field must keep pointing at the current NYT
 * leaf.
 */
package structure;

import action.ActBST;

import algorithm.Algorithm;

import java.util.LinkedList;

public class ObservabileDynamicHuffman extends ObservabileHuffman {

    /**
     * Current NYT leaf, weight 0; each new symbol splits it and the new NYT becomes its left
     * child.
     */
    ObservabileBinaryTree.Node nyt;

    public ObservabileDynamicHuffman(Algorithm alg, int structureID) { super(alg, structureID); }

    @Override
    public ObservabileVariable clone() {
        // Dynamic insertion uses no queue. The copy's NYT leaf is its node that carries the "NYT"
        // attribute.
        ObservabileDynamicHuffman copy = (ObservabileDynamicHuffman) copyInto(new ObservabileDynamicHuffman(alg, structureID));
        copy.nyt = copy.findNode("NYT");
        return copy;
    }

    /**
     * Adaptive Huffman insert. Symbol leaves carry their name as an attribute valued HuffmanCode.
     * It must be non-zero because findNode treats 0 as absent.
     */
    public void HuffmanInsert(String value) {
        ObservabileBinaryTree.Node novi = this.root;
        String transmit = "";
        // First symbol: a root with NYT (weight 0) on the left and the symbol leaf (weight 1) on
        // the right; the raw symbol is transmitted.
        if (this.root == null) {
            ObservabileBinaryTree.Node temp = new ObservabileBinaryTree.Node(1, 1);
            ObservabileBinaryTree.Node koren = new ObservabileBinaryTree.Node(1, 0);
            ObservabileBinaryTree.Node n = new ObservabileBinaryTree.Node(0, 1);
            temp.insertAttr(value, HuffmanCode);
            n.insertAttr("NYT", HuffmanCode);
            this.nyt = n;
            koren.left = nyt;
            koren.right = temp;
            root = koren;
            transmit = value;
            updateNodeLevels();
            this.root.value = this.root.left.value + this.root.right.value;
            alg.getActions().add(new ActBST("Huffman Insert " + value, "Transmit: " + transmit, alg.getCloneStructures(), ActBST.INS, new int[]{ structureID }, this.root.id));
        }else if (getCode(value).equals("")) {
            this.getCodeAct(value);
            transmit = this.getCode("NYT") + value;
            novi = this.nyt;
            // The old NYT leaf becomes an internal node with the new NYT on its left and the
            // symbol leaf on its right; the level 1 given to both children is corrected by
            // updateNodeLevels.
            novi.removeAttr("NYT");
            ObservabileBinaryTree.Node temp = new ObservabileBinaryTree.Node(1, 1);
            temp.insertAttr(value, HuffmanCode);
            novi.right = temp;
            temp = new ObservabileBinaryTree.Node(0, 1);
            temp.insertAttr("NYT", HuffmanCode);
            novi.left = temp;
            this.nyt = temp;
            updateNodeLevels();
            alg.getActions().add(new ActBST("Huffman Insert " + value, "Transmit: " + transmit, alg.getCloneStructures(), ActBST.INS, new int[]{ structureID }, novi.id));
            // Weights rise from the old NYT node upwards; updateTree returns at the root without
            // touching it, so the root's weight is recomputed from its children afterwards.
            this.updateTree(novi, true);
            updateNodeLevels();
            this.root.value = this.root.left.value + this.root.right.value;
            alg.getActions().add(new ActBST("Huffman Insert " + value, "Transmit: " + transmit, alg.getCloneStructures(), ActBST.UPD, new int[]{ structureID }, novi.id));
        } else {
            // Known symbol: getCodeAct is called for its recorded path animation, and the
            // transmitted code is taken from getCode before the tree changes.
            transmit = getCodeAct(value);
            ObservabileBinaryTree.Node n = findNode(value);
            novi = n;
            transmit = getCode(value);
            this.updateTree(n, false);
            // The parent is looked up after the leaf's update because a swap there may have moved
            // the leaf.
            this.updateTree(this.findParent(n), true);
            updateNodeLevels();
            this.root.value = this.root.left.value + this.root.right.value;
            alg.getActions().add(new ActBST("Huffman Insert " + value, "Transmit: " + transmit, alg.getCloneStructures(), ActBST.UPD, new int[]{ structureID }, novi.id));
        }
    }

    /**
     * Climbs from the named node to the root, prepending 0 when the node is a left child and 1
     * when right, so a leaf at root.right.left gets "10"; returns an empty string when no node has
     * the name.
     */
    public String getCode(String name) {
        String str = "";
        ObservabileBinaryTree.Node node = this.findNode(name);
        if (node ==null) return "";
        while (node != this.root) {
            ObservabileBinaryTree.Node parent = this.findParent(node);
            if (parent.left == node)
                str = "0" + str;
            else
                str = "1" + str;
            node = parent;
        }
        return str;
    }

    public String getCode(ObservabileBinaryTree.Node n) {
        String str = "";
        ObservabileBinaryTree.Node temp = n;
        while (temp != this.root) {
            if (this.findParent(temp).left == temp)
                str = "0" + str;
            else
                str = "1" + str;
            temp = this.findParent(temp);
        }
        return str;
    }

    /**
     * Walks down from the root along the code of name, or of the NYT leaf when name is unknown,
     * recording one blink per node passed with the bits sent so far; the code is consumed as the
     * walk goes, and the NYT case returns an empty string.
     */
    public String getCodeAct(String name) {
        String str = getCode(name);
        String transmit = "";
        ObservabileBinaryTree.Node node = findNode(name);
        ObservabileBinaryTree.Node temp = root;
        if (str.equals("")) {
            str = this.getCode("NYT");
            node = this.nyt;
        }
        while (temp != node) {
            transmit = transmit + str.substring(0, 1);
            alg.getActions().add(new ActBST("Insert " + name, "Transmit: "+transmit, alg.getCloneStructures(), ActBST.BLB, new int[]{ structureID }, temp.id));
            if (str.substring(0, 1).equals("0"))
                temp = temp.left;
            else
                temp = temp.right;
            str = str.substring(1);
        }
        if (node == this.nyt) return "";
        return str;
    }

    /**
     * Preorder scan for the first node whose attribute under name is non-zero.
     */
    public ObservabileBinaryTree.Node findNode(String name) {
        LinkedList<ObservabileBinaryTree.Node> list = new LinkedList<ObservabileBinaryTree.Node>();
        BSTPreorder(list, root);
        for (ObservabileBinaryTree.Node n : list) if (n.getAttr(name) != 0) return n;
        return null;
    }

    /**
     * Preorder scan for a node with two children, one of which is node; returns null for the root.
     */
    public ObservabileBinaryTree.Node findParent(ObservabileBinaryTree.Node node) {
        LinkedList<ObservabileBinaryTree.Node> list = new LinkedList<ObservabileBinaryTree.Node>();
        BSTPreorder(list, root);
        for (ObservabileBinaryTree.Node n : list)
            if (n.left != null && n.right != null)
                if ((n.left.equals(node)) || n.right.equals(node)) return n;
        return null;
    }

    /**
     * True when anc is the root or lies on the path from the root down to node. node's code comes
     * from the name of its attribute valued HuffmanCode; a node with no such attribute gets an
     * empty code, so only the root counts as its ancestor.
     */
    public boolean onPath(ObservabileBinaryTree.Node anc, ObservabileBinaryTree.Node node) {
        String str = this.getCode(node.getAttr(HuffmanCode));
        if (anc.equals(root)) return true;
        ObservabileBinaryTree.Node temp = this.root;
        while (temp != node) {
            if (str.equals("")) break;
            if (str.substring(0, 1).equals("0"))
                temp = temp.left;
            else
                temp = temp.right;
            str = str.substring(1);
            if (temp.equals(anc)) return true;
        }
        return false;
    }

    /**
     * Among nodes no deeper than the current candidate, with r's weight and not on r's root path,
     * the candidate moves to a shallower node, or at equal depth to one further right. r then
     * trades places with the final candidate, its weight rises by one, its new parent's children
     * are ordered lighter on the left, and with propagate the same runs on that parent.
     */
    private void updateTree(ObservabileBinaryTree.Node r, boolean propagate) {
        if (r == root) return;
        LinkedList<ObservabileBinaryTree.Node> list = new LinkedList<ObservabileBinaryTree.Node>();
        this.BSTPreorder(list, this.root);
        ObservabileBinaryTree.Node temp = r;
        for (ObservabileBinaryTree.Node n : list) {
            // Compared against temp, not r, so the candidate only ever moves to an equal or
            // shallower level.
            if (n.level > temp.level) continue;
            if (n.value != r.value) continue;
            if (this.onPath(n, r)) continue;
            // Same level: the first differing bit decides the order; temp "01" against n "10"
            // differs at the first bit with n on the 1 side, so n is further right and becomes the
            // candidate.
            if (n.level == temp.level) {
                String tmpStr = this.getCode(temp);
                String nStr = this.getCode(n);
                for (int i = 0; i < tmpStr.length(); i++) {
                    if (tmpStr.substring(i, i + 1).equals("0") && nStr.substring(i, i + 1).equals("1")) {
                        temp = n;
                        alg.getActions().add(new ActBST("Comparing","Replacement " + n.getAttr(HuffmanCode),alg.getCloneStructures(),ActBST.VIS,new int[]{structureID},n.id));
                        break;
                    }
                    else if (tmpStr.substring(i, i + 1).equals("1") && nStr.substring(i, i + 1).equals("0")) break;
                }
            } else {
                temp = n;
                alg.getActions().add(new ActBST("Comparing","Replacement " + n.getAttr(HuffmanCode),alg.getCloneStructures(),ActBST.VIS,new int[]{structureID},n.id));
            }
        }
        // r is already the leader, so only its weight rises.
        if (temp == r) {
            r.value++;
            ObservabileBinaryTree.Node par = this.findParent(r);
            // Swapping siblings keeps the heavier child on the right and changes no depths, so no
            // relevelling is needed here.
            if (par.left.value > par.right.value) this.swap(par.left, par.right);
            if (propagate) this.updateTree(this.findParent(r), true);
        } else {
            // Trading places can change r's depth, so levels are refreshed before the next
            // updateTree reads them.
            this.swap(r, temp);
            this.updateNodeLevels();
            r.value++;
            ObservabileBinaryTree.Node par = this.findParent(r);
            if (par.left.value > par.right.value) this.swap(par.left, par.right);
            if (propagate) this.updateTree(this.findParent(r), true);
        }
    }

    /**
     * Exchanges the two nodes' slots in their parents, carrying their subtrees along; siblings
     * simply trade sides. Levels are left for the caller to refresh.
     */
    private void swap(ObservabileBinaryTree.Node n1, ObservabileBinaryTree.Node n2) {
        ObservabileBinaryTree.Node p1 = this.findParent(n1);
        ObservabileBinaryTree.Node p2 = this.findParent(n2);
        if (p1 != p2) {
            if (p1.left.equals(n1))
                p1.left = n2;
            else
                p1.right = n2;
            if (p2.left.equals(n2))
                p2.left = n1;
            else
                p2.right = n1;
        } else {
            if (p1.left.equals(n1)) {
                p1.left = n2;
                p1.right = n1;
            } else {
                p1.left = n1;
                p1.right = n2;
            }
        }
    }

    /**
     * Animates the path to the symbol, or to NYT when it is unknown, then reports the code or Not
     * found.
     */
    public void HuffmanSearch(String name) {
        this.getCodeAct(name);
        String transmit = this.getCode(name);
        if (transmit.equals("")) {
            alg.getActions().add(new ActBST("Huffman", name + " : Not found", alg.getCloneStructures(), ActBST.UPD, new int[]{structureID}, -1));
        } else {
            ObservabileBinaryTree.Node found = this.findNode(name);
            alg.getActions().add(new ActBST("Huffman", name + " : " + transmit, alg.getCloneStructures(), ActBST.UPD, new int[]{structureID}, found.id));
        }
    }
}
