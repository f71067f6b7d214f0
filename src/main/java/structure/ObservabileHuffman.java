/*
 * Builds a Huffman tree: leaves are queued with integer weights, and makeHuffman merges the two
 * lightest queued nodes into a parent again and again until one node is left, which becomes the
 * root. removeFromQueue is the priority step, a linear scan for the smallest value in which the
 * earliest queued node wins ties. Once the tree is built, node levels are updated and a single UPD
 * action is recorded for the whole structure.
 */
package structure;

import action.ActBST;

import algorithm.Algorithm;

import java.util.LinkedList;

public class ObservabileHuffman extends ObservabileBinaryTree {
    public static final int HuffmanCode = -13;
    LinkedList<Node> queue = new LinkedList<>();

    public void insertQueue(String name, int value){
        Node n = new Node(value, 0);
        // An empty name queues a weight without the HuffmanCode attribute.
        if (!name.equals(""))
            n.insertAttr(name, HuffmanCode);
        queue.add(n);
    }

    public void insertNodeQueue(Node n){
        queue.add(n);
    }

    /**
     * Strict < keeps the first of several equal values; an empty queue gives null.
     */
    public Node removeFromQueue(){
        if (queue.size() == 0)
            return null;
        Node n = queue.getFirst();
        int ind = 0;
        for(int i=1; i<queue.size(); i++){
            if (queue.get(i).value < n.value){
                n = queue.get(i);
                ind = i;
            }
        }

        queue.remove(ind);
        return n;
    }

    public ObservabileHuffman(Algorithm alg, int structureID) {
        super(alg, structureID);
    }

    /**
     * makeHuffman leaves the root in the queue, so that later inserts join the tree; the copy's
     * queue holds the copy's root in the same way.
     */
    @Override
    public ObservabileVariable clone() {
        ObservabileHuffman copy = (ObservabileHuffman) copyInto(new ObservabileHuffman(alg, structureID));
        if (root != null && queue.contains(root))
            copy.queue.add(copy.root);
        return copy;
    }

    /**
     * A value that does not parse as an integer is skipped and nothing is queued.
     */
    public void HuffmanInsert(String name, String value){
        int val = 0;
        try{
            val = Integer.parseInt(value);
            insertQueue(name, val);
        }catch(NumberFormatException exp){
            //nem beszurando hibakod
        }
    }

    public void makeHuffman(){
        Node parent = null;
        // n queued nodes need n−1 merges, each taking two nodes and adding one. Example with 5, 2,
        // 3: 2 and 3 merge into 5, then the leaf 5 (queued earlier) and that parent merge into 10,
        // the root. With an empty queue len is −1, no merge runs, and root keeps its previous
        // value.
        int len = queue.size()-1;
        for(int i=0; i<len; i++){
            Node left = removeFromQueue();
            Node right = removeFromQueue();
            parent = new Node(left.value + right.value, 0);
            parent.left = left;
            parent.right = right;
            insertNodeQueue(parent);
        }

        if(len > 0)
            root = parent;
        else if (len == 0) {
            root = removeFromQueue();
        }

        updateNodeLevels();
        // With nothing queued there is no root, and the step names no node (-1).
        alg.getActions().add(new ActBST("Huffman","Whole",
                alg.getCloneStructures(), ActBST.UPD, new int[]{structureID}, root == null ? -1 : root.id));
    }
}
