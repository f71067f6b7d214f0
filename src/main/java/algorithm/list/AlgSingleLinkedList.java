/*
 * Fills the Algorithm contract for a single linked list, but each of its three methods throws
 * UnsupportedOperationException when called, so it records no actions and builds no structures.
 */
package algorithm.list;

import algorithm.Algorithm;

import java.util.LinkedList;

import structure.ObservabileVariable;
import structure.Using;

public class AlgSingleLinkedList extends Algorithm {

    @Override
    public void run(ObservabileVariable[] struct) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public LinkedList<Using> using() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public ObservabileVariable[] makeStructures(Object[] initializators) {
        throw new UnsupportedOperationException("Not supported yet.");
    }
    
}
