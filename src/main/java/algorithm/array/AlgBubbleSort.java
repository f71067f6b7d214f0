/*
 * Bubble sort on one observed array. It first logs a snapshot of the starting state, then compares
 * and swaps neighbours through the array's own methods. makeStructures accepts at most 100 input
 * strings.
 */
package algorithm.array;

import action.ActArray;
import error.Error;

import java.util.LinkedList;

import structure.ObservabileArray;
import structure.ObservabileVariable;
import structure.Using;

public class AlgBubbleSort extends AlgSort
{	
	public void run(ObservabileVariable[] struct)
	{
		obsVars = struct;
	
		ObservabileArray array = (ObservabileArray)struct[0];
		
		actions.add(new ActArray("Starting structure ", getCloneStructures(), ActArray.BEG, -1, new int[]{ array.getStructureID() }));
		
		try
		{
			// position of the last swap; the next pass stops there
			int pos = array.getNumOfElem()-1;
			
			// Each pass scans only up to the last swap position; a pass with no swap leaves pos at
			// -1 and ends the loop. For 3,1,2 the first pass swaps at 0 and then at 1, so pos is
			// 1; the next pass checks index 0 only, finds no swap and stops.
			while(pos != -1)
			{
				int bound = pos;
				pos = -1;
				
				for(int i=0; i<bound; i++)
				{
					boolean compare = array.compareAct(i, i+1);
					
					// Descending swaps only when the pair neither passes compare nor is equal, so
					// equal neighbours never swap.
					if(!ascending)
						compare = !array.compare(i, i+1) && !array.equal(i, i+1);
					
					if(compare)
					{
						array.swapElems(i, i+1);
						
						pos = i;
					}
				}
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
		
		return using;
	}
	
	public ObservabileVariable[] makeStructures(Object[] initializators) throws Error
	{
		ObservabileVariable[] structures = new ObservabileVariable[1];
		
		structures[0] = new ObservabileArray(this, 0);
		
		String[] elems = (String[])initializators;
		
		if(elems.length > 100)
			throw new Error(1013);
		
		for(int i=0; i<elems.length; i++)
			((ObservabileArray)structures[0]).addElem(elems[i]);

		return structures;
	}
}
