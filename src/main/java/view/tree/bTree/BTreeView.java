/*
 * Draws a B-tree using the inherited step handling, but keeps its own root of multi-element nodes.
 * loadStructure flattens the tree with TreeToList and builds one BTreeNode2D per entry, labelled
 * with the node's first size values. It then links each entry's listed children one level lower,
 * with x from findXCoord. paintStructure draws this root instead of the inherited one.
 */
package view.tree.bTree;

import java.awt.Graphics2D;
import java.util.LinkedList;

import structure.ObservabileBTree;

import view.graphics.tree.BTreeNode2D;
import view.tree.binarySearchTree.BinaryTreeView;

public class BTreeView extends BinaryTreeView {

    BTreeNode2D broot;

    @Override
    public void paintStructure(Graphics2D g2D) {
        if (broot != null)
            broot.paint(g2D);
    }

    @Override
    public void loadStructure() {
        if (getCurrentAction() == null)
            return;
        ObservabileBTree tree = (ObservabileBTree) getCurrentAction().getStructs()[0];
        LinkedList<ObservabileBTree.BNode> tmp = new LinkedList<ObservabileBTree.BNode>();
        tree.TreeToList(tmp, tree.getBRoot());

        LinkedList<BTreeNode2D> nodes = new LinkedList<BTreeNode2D>();
        LinkedList<String> elems;
        for (ObservabileBTree.BNode n : tmp) {
            BTreeNode2D c = new BTreeNode2D(0, 0);
            elems = new LinkedList<String>();
            c.setId(n.id);
            for (int i = 0; i < n.size; i++) {
                String el = Integer.toString(n.value[i]);
                elems.add(el);
            }
            c.setElements(elems);
            nodes.add(c);
        }

        // broot must be set before the linking loop, because findXCoord reads broot's x.
        if (nodes.size() > 0) {
            broot = nodes.getFirst();
            broot.setX(getWidth() / 2);
            broot.setY(getDy());
        } else
            broot = null;
        BTreeNode2D current, temp;
        int index, h;
        h = tree.getHeight();
        for (int i = 0; i < tmp.size(); i++) {
            current = nodes.get(i);
            // Every slot of the child array is tried. Slots whose entry is not in the list give -1
            // and are skipped.
            for (int j = 0; j < tmp.get(i).child.length; j++) {
                index = tmp.indexOf(tmp.get(i).child[j]);
                temp = null;
                if (index != -1) {
                    temp = nodes.get(index);
                    temp.setY(current.getY() + getDy());
                    temp.setX(findXCoord(index, tmp));
                    current.setChild(temp);
                }
            }
            // The repaint is requested once per node inside the loop, not once at the end.
            viewer.repaint();
        }
    }

    /**
     * Places a node by its position in the flattened list, not by its parent. num ends as the list
     * size and ind as the node's index. For 5 nodes and index 3, x = rootX + nodeSize * R * (2 * 3
     * - 5) = rootX + nodeSize * R, so entries are spread evenly around the root's x.
     */
    private double findXCoord(int index, LinkedList<ObservabileBTree.BNode> structNodes) {

        ObservabileBTree.BNode snode = structNodes.get(index);
        int num = 0, ind = 0;
        for (int i = 0; i < structNodes.size(); i++) {
            if (!structNodes.get(i).equals(snode)) {
                num++;
            }
            else ind = num++;
        }
        double x = broot.getX() - ObservabileBTree.nodeSize * BTreeNode2D.getR() * num;
        x += (ObservabileBTree.nodeSize * BTreeNode2D.getR() * ind * 2);
        return x;
    }


    @Override
    public String description() {
        return "Version: 1.0\n\nDescription:\nB tree view\n\nAuthor: Alex Example\n";
    }
}
