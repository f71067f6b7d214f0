/*
 * Insertion sort on one observed array, using the observed element K to hold the value being
 * inserted. Prefix entries shift right by moves while the comparison holds, and K is then written
 * into the gap.
 */
package algorithm.array;

import action.ActArray;
import error.Error;

import java.util.LinkedList;

import structure.ObservabileArray;
import structure.ObservabileElement;
import structure.ObservabileVariable;
import structure.Using;

public class AlgInsertionSort extends AlgSort
{	
	public void run(ObservabileVariable[] struct)
	{
		obsVars = struct;
	
		ObservabileArray array = (ObservabileArray)struct[0];
		ObservabileElement K = (ObservabileElement)struct[1];
		
		actions.add(new ActArray("Starting structure ", getCloneStructures(), ActArray.BEG, -1, new int[]{ array.getStructureID() }));
		
		try
		{
			for(int i=1; i<array.getNumOfElem(); i++)
			{
				array.saveElem(i, K);
				// j scans the sorted prefix 0..i-1 from its right end; j+1 is always the gap left
				// by the last move.
				int j = i-1;
				
				if(ascending)
				{
					while(j>=0 && array.compareTmpAct(j, K))
					{
						array.moveElem(j+1, j);
						j--;
					}
				}
				else
				{
					// Descending mode shifts only entries that neither pass compareTmpAct nor
					// equal K, so equal values keep their input order.
					while(j>=0 && !array.compareTmpAct(j, K) && !array.equalTmp(j, K))
					{
						array.moveElem(j+1, j);
						j--;
					}
				}
				
				// If nothing moved, j is i-1 and K goes back to index i.
				array.restoreElem(j+1, K);
			}
		}
		catch(Error error)
		{
		}
	}

	public LinkedList<Using> using()
	{
		LinkedList<Using> using = new LinkedList<Using>();
		
		using.add(new Using("ObservabileArray", 1));
		using.add(new Using("ObservabileElement", 1));
		
		return using;
	}
	
	public ObservabileVariable[] makeStructures(Object[] initializators) throws Error
	{
		ObservabileVariable[] structures = new ObservabileVariable[2];
		
		structures[0] = new ObservabileArray(this, 0);
		structures[1] = new ObservabileElement(this, 1);
		
		String[] elems = (String[])initializators;
		
		if(elems.length > 100)
			throw new Error(1013);
		
		for(int i=0; i<elems.length; i++)
			((ObservabileArray)structures[0]).addElem(elems[i]);
			
		return structures;
	}
}
