/*
 * Simulates Shell sort on observable structures. makeStructures builds an array filled from string
 * initializers, plus one element that holds the saved key K and one that shows the current gap.
 * run takes each of the first len gaps in h that is smaller than the element count and does a
 * gapped insertion sort with it, saving, shifting and restoring through the array so each step can
 * be observed. setSequence replaces the gaps and ensures the sequence ends in 1. An Error from a
 * structure stops run silently.
 */
package algorithm.array;

import action.ActArray;
import error.Error;

import java.util.LinkedList;

import structure.ObservabileArray;
import structure.ObservabileElement;
import structure.ObservabileVariable;
import structure.Using;

public class AlgShellSort extends AlgSort {
	
	/**
	 * Default gaps, largest first; len says how many leading entries of h run uses.
	 */
	protected int h [] = {4,2,1};
	protected int len = 3;

	
	//simulation function
	public void run(ObservabileVariable[] struct) {
		this.obsVars = struct;
		
		ObservabileArray array = (ObservabileArray) struct[0];
		ObservabileElement K = (ObservabileElement) struct[1];
		ObservabileElement incEl = (ObservabileElement) struct[2];
		
		
		//start action
		actions.add(new ActArray("Starting structure ",this.getCloneStructures(), ActArray.BEG, -1, new int [] {array.getStructureID()}));
		
		try {
			//Algorithm
			for(int i = 0;i < len;i++) {
				// A gap that is not smaller than the element count is skipped, so with 3 elements
				// the run starts at gap 2.
				if(h[i] < array.getNumOfElem()) {
					int inc = h[i];
					incEl.setValue("h="+h[i]);
					for(int j = inc; j < array.getNumOfElem(); j++) {
						
						//save element found
						array.saveElem(j, K);
						// If the element is not an integer, this throws NumberFormatException,
						// which the Error catch below does not handle.
						Integer.parseInt(array.getElem(j));
						int t = j - inc;
		
						// The comparison is made before the loop and redone only while t stays
						// non-negative, so mustMove never reads a negative index.
						boolean compare = mustMove(array, t, K);
						while(t >= 0 && compare ) {
							
							// Example with gap 2 and j=3: if element 1 must move, it goes to 3 and
							// t becomes -1, so K is restored at index 1.
							array.moveElem(t+inc, t);
							t = t - inc;//now there is a free space in structure
							
							if(t>=0)
								compare = mustMove(array, t, K);
						}
						//restore element
						array.restoreElem((t+inc), K); 
					}
				}
			}
		}
		catch(Error e) {
			
		}
		
	}
	
	/**
	 * Tells whether the element at t moves up past K: a greater one when ascending, a smaller one
	 * when descending, so equal elements keep their order either way.
	 */
	private boolean mustMove(ObservabileArray array, int t, ObservabileElement K) throws Error {
		if(ascending)
			return array.compareTmpAct(t, K);
		return !array.compareTmpAct(t, K) && !array.equalTmp(t, K);
	}

	public LinkedList<Using> using(){
		LinkedList<Using> using = new LinkedList<Using>();
			using.add(new Using("ObservabileArray",1));
			using.add(new Using("ObservabileElement",2));
			
		return using;
	}
 
	public ObservabileVariable[] makeStructures(Object[] initializators) throws Error {
		
		// The slot order must match the casts in run: array at 0, key at 1, gap label at 2.
		ObservabileVariable [] structures = new ObservabileVariable[3];
		
		structures[0] = new ObservabileArray(this, 0);
		structures[1] = new ObservabileElement(this, 1);
		structures[2] = new ObservabileElement(this, 2);
		
		String [] elems = (String [])initializators;
		
		// More than 100 initializers are rejected with Error 1013 before any element is added.
		if(elems.length > 100) {
			throw new Error(1013);
		}
		else {
			for(int i = 0; i < elems.length;i++) {
				((ObservabileArray)structures[0]).addElem(elems[i]);
			}
		}
		
		return structures;
	}
	
	public void setSequence(LinkedList<String> list) {

		// len is rebuilt from zero to count the parsed entries plus any appended 1. For example,
		// ["5","3"] gives h={5,3,1} and len 3, while ["4","1"] gives h={4,1} and len 2.
		len = 0;
		for(int i = 0; i < list.size();i++) {
			System.out.println(list.get(i));
		}
		
		// An empty list makes get(-1) throw IndexOutOfBoundsException.
		if(list.get(list.size()-1).equals("1")) {
		
			h = new int[list.size()];
		}
		else {
			h = new int[list.size()+1];
			h[list.size()] = 1;
			len++;
		}
 		
		for(int i = 0; i < list.size();i++) {

			int x = Integer.parseInt(list.get(i));
			
			h[i] = x;
			
			len++;
		}
	}
}
