/*
 * Sets up a binary tree view in three parts. using names one ObservabileBinaryTree, makeStructures
 * creates it, and run keeps the structures and adds one starting action.
 */
package algorithm.tree.binarySearchTree;

import action.ActBST;

import algorithm.Algorithm;

import java.util.LinkedList;

import structure.ObservabileBinaryTree;
import structure.ObservabileVariable;
import structure.Using;

public class AlgBinaryTree extends Algorithm {

    @Override
    public void run(ObservabileVariable[] struct) {
        this.obsVars = struct;
        // Only one action is recorded, tagged ActBST.BEG with an empty index array, and run
        // changes nothing else.
        this.actions.add(new ActBST("Starting structure ", "", getCloneStructures(), ActBST.BEG, new int[0]));
    }

    @Override
    public LinkedList<Using> using() {
        LinkedList<Using> using = new LinkedList();
        using.add(new Using("ObservabileBinaryTree", 1));
        return using;
    }

    @Override
    public ObservabileVariable[] makeStructures(Object[] initializators) {
        ObservabileVariable[] structures = new ObservabileVariable[1];
        // The initializators argument is not read, so every call yields a fresh one-element array.
        structures[0] = new ObservabileBinaryTree(this, 0);
        return structures;
    }
}
