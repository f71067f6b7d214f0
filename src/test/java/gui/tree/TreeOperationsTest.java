/*
 * SimulationFrameBinaryTree is driven through its insert, delete, find, traversal and Huffman
 * methods, with each tree algorithm on its view. Each check reads the tree held by the last
 * recorded action, rendered as text by shape or codes. open waits until the viewer has taken the
 * view before any operation runs. Further tests cover a played traversal, empty input, the option
 * that drops history, saving and loading a whole viewer, and reopening a saved structure of each
 * kind.
 */
package gui.tree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import action.ActBST;
import action.Action;

import algorithm.Algorithm;
import algorithm.tree.bTree.AlgBTree;
import algorithm.tree.binarySearchTree.AlgAVLTree;
import algorithm.tree.binarySearchTree.AlgBinaryTree;
import algorithm.tree.huffman.AlgDynamicHuffman;
import algorithm.tree.huffman.AlgHuffman;

import gui.SimulationFrames;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.JMenu;
import javax.swing.SwingUtilities;

import org.junit.Test;

import structure.ObservabileBTree;
import structure.ObservabileBinaryTree;
import structure.ObservabileBinaryTree.Node;

import view.AbstractView;
import view.tree.bTree.BTreeView;
import view.tree.binarySearchTree.BSTAnimatedView;
import view.tree.binarySearchTree.BinaryTreeView;
import view.tree.huffman.HuffmanView;

/**
 * The tree operations as the "Tree operations" window calls them, checked on the tree that the
 * last recorded action shows.
 */
public class TreeOperationsTest extends SimulationFrames {

    /**
     * Opens the frame and waits, as a person clicks only once it shows, until its viewer thread has
     * taken the view.
     */
    private SimulationFrameBinaryTree open(AbstractView view, Algorithm algorithm) throws Exception {
        view.setAlgorithm(algorithm);
        SimulationFrameBinaryTree frame = kept(new SimulationFrameBinaryTree(view));
        // The loop polls every 10 ms for up to about five seconds. If the viewer never appears,
        // the frame is returned anyway and later calls fail instead.
        for (int i = 0; i < 500 && view.getViewer() == null; i++) Thread.sleep(10);
        return frame;
    }

    private static LinkedList<Integer> ints(Integer... values) {
        return new LinkedList<Integer>(Arrays.asList(values));
    }

    private static LinkedList<Action> actions(SimulationFrameBinaryTree frame) {
        return frame.getViewer().getView().getActions();
    }

    private static ObservabileBinaryTree shown(SimulationFrameBinaryTree frame) {
        // The tree is taken from the last action's structures, not from what playback is drawing,
        // so it is the result of the latest operation.
        return (ObservabileBinaryTree) actions(frame).getLast().getStructs()[0];
    }

    /** A binary tree as value(left,right), "." for a missing child. */
    private static String shape(Node n) {
        if (n == null) return ".";
        if (n.left == null && n.right == null) return "" + n.value;
        // For example, a node 40 with only a left child 35 gives "40(35,.)", and a leaf gives its
        // value alone.
        return n.value + "(" + shape(n.left) + "," + shape(n.right) + ")";
    }

    /** A B-tree as [keys] followed by its children in braces. */
    private static String shape(ObservabileBTree.BNode n) {
        if (n == null) return "";
        String s = "[";
        // Keys are value[0] to value[size-1], and children are child[0] to child[size]. A node
        // whose children are all null gets no braces, so the root [30] over two leaves prints
        // "[30]{[0 10 20][40 50]}".
        for (int i = 0; i < n.size; i++) s += (i > 0 ? " " : "") + n.value[i];
        s += "]";
        String children = "";
        for (int i = 0; i <= n.size; i++) children += shape(n.child[i]);
        return children.isEmpty() ? s : s + "{" + children + "}";
    }

    /** The code of every named leaf of a Huffman tree, 0 for left and 1 for right. */
    private static void codes(Node n, String code, Map<String, String> codes) {
        if (n == null) return;
        // A leaf's symbol is the id of its first generic attribute. The TreeMap sorts the symbols
        // so the printed map has a fixed order.
        if (n.left == null && n.right == null) codes.put(n.genericAttributes.getFirst().id, code);
        codes(n.left, code + "0", codes);
        codes(n.right, code + "1", codes);
    }

    private static String codes(ObservabileBinaryTree tree) {
        Map<String, String> codes = new TreeMap<String, String>();
        codes(tree.getRoot(), "", codes);
        return codes.toString();
    }

    private static JMenu optionsMenu(SimulationFrameBinaryTree frame) {
        return frame.getJMenuBar().getMenu(1);
    }

    @Test
    public void eachTreeKindRecordsItsOperations() throws Exception {
        SimulationFrameBinaryTree bst = open(new BSTAnimatedView(), new AlgBinaryTree());
        bst.insertElems(ints(50, 30, 70, 20, 40, 60, 80, 35));
        // Inserting 35 after 40 puts it as 40's left child, hence "40(35,.)".
        assertEquals("50(30(20,40(35,.)),70(60,80))", shape(shown(bst).getRoot()));
        bst.deleteElems(ints(30));
        // 30 has two children, so its place is taken by 35, the smallest value in its right
        // subtree, and 40 loses its left child.
        assertEquals("50(35(20,40),70(60,80))", shape(shown(bst).getRoot()));
        bst.findElems(ints(40));
        assertEquals("BST Search 40", ((ActBST) actions(bst).getLast()).getActionType());
        // Only actions recorded by preorder are read. Each action's ID is matched against the node
        // ids of the tree it carries to find the visited node's value, which should follow
        // preorder over the tree after the delete.
        int from = actions(bst).size();
        bst.preorder();
        String order = "";
        for (Action a : actions(bst).subList(from, actions(bst).size())) {
            ActBST act = (ActBST) a;
            LinkedList<Node> nodes = new LinkedList<Node>();
            ObservabileBinaryTree t = (ObservabileBinaryTree) act.getStructs()[0];
            t.BSTPreorder(nodes, t.getRoot());
            for (Node n : nodes) if (n.id == act.getID()) order += n.value + " ";
        }
        assertEquals("50 35 20 40 70 60 80 ", order);

        SimulationFrameBinaryTree avl = open(new BinaryTreeView(), new AlgAVLTree());
        avl.insertElems(ints(10, 20, 30, 40, 50, 25));
        // The six inserts trigger rebalancing, leaving 30 at the root with 40 holding only a right
        // child, 50.
        assertEquals("30(20(10,25),40(.,50))", shape(shown(avl).getRoot()));

        SimulationFrameBinaryTree bTree = open(new BTreeView(), new AlgBTree());
        bTree.insertElems(ints(10, 20, 30, 40, 50, 0));
        // Inserting 10 to 50 and then 0 ends with one key, 30, in the root and leaves holding up
        // to three keys.
        assertEquals("[30]{[0 10 20][40 50]}", shape(((ObservabileBTree) shown(bTree)).getBRoot()));

        SimulationFrameBinaryTree huffman = open(new HuffmanView(), new AlgHuffman());
        // Symbols and weights alternate. With f at 45, the largest weight, f gets the one-bit code
        // 0.
        huffman.insert2Strings(words("a 5 b 9 c 12 d 13 e 16 f 45"));
        assertEquals("{a=1100, b=1101, c=100, d=101, e=111, f=0}", codes(shown(huffman)));

        SimulationFrameBinaryTree dynamic = open(new HuffmanView(), new AlgDynamicHuffman());
        String transmitted = "";
        for (String symbol : words("a a r d v a r k")) {
            dynamic.insertStrings(words(symbol));
            // Each symbol is inserted on its own, and the text after "Transmit: " is taken from
            // the last action. A new symbol is sent as a bit prefix followed by the symbol itself,
            // and a repeated one as bits only. The first "a" is sent as "a" alone, and the second
            // as "1".
            transmitted += ((ActBST) actions(dynamic).getLast()).getActionType().substring("Transmit: ".length()) + " ";
        }
        assertEquals("a 1 0r 00d 000v 0 10 1100k ", transmitted);
    }

    @Test
    public void aTraversalPlaysWithoutAStrayKey() throws Exception {
        BSTAnimatedView view = new BSTAnimatedView();
        SimulationFrameBinaryTree bst = open(view, new AlgBinaryTree());
        bst.insertElems(ints(50, 30, 70));
        bst.preorder();
        playToTheEnd(bst);
        // The key that slides beside the nodes is the view's own.
        Field key = BSTAnimatedView.class.getDeclaredField("tmpNode");
        key.setAccessible(true);
        // After the preorder has played to its end, the view's private tmpNode must be null, so no
        // key is left for the view to draw.
        assertNull(key.get(view));
    }

    @Test
    public void anEmptyTreeTakesALevelOrderAndAHuffmanInsertOfNoNumbers() throws Exception {
        SimulationFrameBinaryTree bst = open(new BSTAnimatedView(), new AlgBinaryTree());
        // There is no assertion: a level-order traversal of an empty tree passes as long as
        // nothing is thrown.
        bst.levelorder();
        SimulationFrameBinaryTree huffman = open(new HuffmanView(), new AlgHuffman());
        // "x" is not a number. The insert must leave the tree with no root, and playback must
        // still reach its end.
        huffman.insert2Strings(words("a x"));
        assertNull(shown(huffman).getRoot());
        playToTheEnd(huffman);
    }

    @Test
    public void withoutHistoryEachOperationPlaysFromTheTreeBeforeIt() throws Exception {
        SimulationFrameBinaryTree bTree = open(new BTreeView(), new AlgBTree());
        // Options item 1 is the history setting that the test name refers to. After two inserts
        // only their two actions exist, the first holding [30] alone and the second [30 40], and
        // the viewer still reports work to play.
        optionsMenu(bTree).getItem(1).doClick();
        bTree.insertElems(ints(30));
        bTree.insertElems(ints(40));
        assertEquals(2, actions(bTree).size());
        assertTrue(bTree.getViewer().hasWork());
        assertEquals("[30]", shape(((ObservabileBTree) actions(bTree).getFirst().getStructs()[0]).getBRoot()));
        assertEquals("[30 40]", shape(((ObservabileBTree) shown(bTree)).getBRoot()));
    }

    @Test
    public void aSavedBTreeOpensAndGrows() throws Exception {
        SimulationFrameBinaryTree saved = open(new BTreeView(), new AlgBTree());
        // Eight keys are inserted into a B-tree before its viewer is saved.
        saved.insertElems(ints(10, 20, 30, 40, 50, 60, 70, 0));
        File file = File.createTempFile("btree", ".sim");
        file.deleteOnExit();
        // File > Save As writes the whole viewer.
        ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file));
        // The whole viewer object is written with Java serialization, so it and everything it
        // references must be Serializable.
        out.writeObject(saved.getViewer());
        out.close();

        SimulationFrameBinaryTree opened = open(new BTreeView(), new AlgBTree());
        opened.loadStruct(file);
        opened.insertElems(ints(80));
        // The saved history (a start and eight inserts) goes on, from the loaded tree's start. The
        // split leaf finds its parent in the loaded tree.
        assertEquals(11, actions(opened).size());
        assertEquals("[30 60]{[0 10 20][40 50][70 80]}", shape(((ObservabileBTree) shown(opened)).getBRoot()));

        // Resizing the simulation window sizes the opened view.
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                opened.getFrame1().setSize(300, 200);
                opened.getFrame1().validate();
            }
        });
        SwingUtilities.invokeAndWait(new Runnable() { public void run() { } });
        assertEquals(opened.getViewer().getWidth(), opened.getViewer().getView().getWidth());
    }

    /** Saves the frame's current structure as File > Save Structure does, and opens it in a new frame. */
    private SimulationFrameBinaryTree reopen(SimulationFrameBinaryTree frame, AbstractView view, Algorithm alg)
            throws Exception {
        File file = File.createTempFile("structure", ".str");
        file.deleteOnExit();
        // The view is moved to the last recorded action before saving, so the structure written is
        // the one after all operations so far.
        frame.getViewer().getView().setCurrentIndex(actions(frame).size() - 1);
        ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file));
        frame.getViewer().saveStructures(out);
        out.close();
        SimulationFrameBinaryTree opened = open(view, alg);
        opened.openStructures(file);
        return opened;
    }

    @Test
    public void anOpenedStructureKeepsItsKind() throws Exception {
        SimulationFrameBinaryTree avl = open(new BSTAnimatedView(), new AlgAVLTree());
        avl.insertElems(ints(10, 20, 30));
        SimulationFrameBinaryTree opened = reopen(avl, new BSTAnimatedView(), new AlgAVLTree());
        opened.insertElems(ints(40, 50));
        // 10, 20, 30 are saved as 20(10,30). Inserting 40 and 50 into the reopened tree rotates at
        // 30, which shows the AVL balancing carries over.
        assertEquals("20(10,40(30,50))", shape(shown(opened).getRoot()));

        SimulationFrameBinaryTree huffman = open(new HuffmanView(), new AlgHuffman());
        huffman.insert2Strings(words("a 5 b 9"));
        SimulationFrameBinaryTree openedHuffman = reopen(huffman, new HuffmanView(), new AlgHuffman());
        openedHuffman.insert2Strings(words("c 20"));
        // The reopened tree keeps a's and b's weights: a (5) and b (9) combine to 14, which pairs
        // with c (20), giving c the one-bit code 1.
        assertEquals("{a=00, b=01, c=1}", codes(shown(openedHuffman)));

        SimulationFrameBinaryTree dynamic = open(new HuffmanView(), new AlgDynamicHuffman());
        dynamic.insertStrings(words("a b"));
        SimulationFrameBinaryTree openedDynamic = reopen(dynamic, new HuffmanView(), new AlgDynamicHuffman());
        openedDynamic.insertStrings(words("c"));
        // a and b were already sent before saving, so the reopened tree still treats c as new and
        // sends it as the prefix 00 followed by the symbol.
        assertEquals("Transmit: 00c", ((ActBST) actions(openedDynamic).getLast()).getActionType());
    }
}
