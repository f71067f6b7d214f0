/*
 * Base for sorting algorithms: it adds a sort-direction flag, ascending by default, to Algorithm,
 * and subclasses read that flag when comparing while supplying run, using and makeStructures.
 */
package algorithm.array;

import algorithm.Algorithm;
import error.Error;

import java.util.LinkedList;

import structure.ObservabileVariable;
import structure.Using;

public abstract class AlgSort extends Algorithm {

	protected boolean ascending = true;
	
	public abstract void run(ObservabileVariable[] struct);
	
	
	public abstract LinkedList<Using> using();
	
	public abstract ObservabileVariable [] makeStructures(Object [] initializators) throws Error;

	public boolean isAscending() {
		return ascending;
	}

	public void setAscending(boolean ascending) {
		this.ascending = ascending;
	}

}
