/*
 * Two separate SrcClassLoader instances are checked the way Main uses them. The one loaded from
 * "algorithm" must find fifteen algorithm classes by simple name and give that package's root four
 * children. The one loaded from "view" must offer exactly two view class names each for "array"
 * and "tree.binarySearchTree".
 */
package dynamicClassLoader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.LinkedList;

import org.junit.Test;

/**
 * The start: the loaders as Main uses them fill the algorithm tree and list the views of a leaf.
 */
public class SrcClassLoaderTest {

    @Test
    public void listsAlgorithmsAndTheirViews() {
        SrcClassLoader algorithms = new SrcClassLoader();
        algorithms.loadClass("algorithm");
        LinkedList<String> names = new LinkedList<String>();
        for (Class c : algorithms.getMyClasses()) {
            names.add(c.getSimpleName());
        }
        for (String alg : new String[]{"AlgBubbleSort", "AlgCountingSort", "AlgHeapSort", "AlgInsertionSort",
                "AlgQuickSort", "AlgSelectionSort", "AlgShellSort", "AlgPrim", "AlgKruskal", "AlgFordFulkerson",
                "AlgBinaryTree", "AlgAVLTree", "AlgBTree", "AlgHuffman", "AlgDynamicHuffman"}) {
            // The algorithm's name is the failure message, so a failing run names the missing
            // class; extra loaded classes do not fail the test.
            assertTrue(alg, names.contains(alg));
        }
        // Only the number of direct children of the "algorithm" root is checked, not what they
        // hold.
        assertEquals(4, algorithms.getRoot("algorithm").getChildCount());

        SrcClassLoader views = new SrcClassLoader();
        views.loadClass("view");
        LinkedList<String> arrayViews = views.apropriateView("array");
        assertEquals(2, arrayViews.size());
        // The names come back in Class.toString() form, hence the "class " prefix before the full
        // package name.
        assertTrue(arrayViews.contains("class view.array.ArrayView"));
        assertTrue(arrayViews.contains("class view.array.SimplifiedArrayView"));
        LinkedList<String> bstViews = views.apropriateView("tree.binarySearchTree");
        assertEquals(2, bstViews.size());
        assertTrue(bstViews.contains("class view.tree.binarySearchTree.BSTAnimatedView"));
        assertTrue(bstViews.contains("class view.tree.binarySearchTree.BinaryTreeView"));
    }
}
