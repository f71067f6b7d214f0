/*
 * Selection sort on one observed array, with the observed element min holding the best value found
 * so far. Each outer pass scans the unsorted tail. If a better position was found, the front
 * element of the tail moves to that position and min is written into the front.
 */
package algorithm.array;

import action.ActArray;
import error.Error;

import java.util.LinkedList;

import structure.ObservabileArray;
import structure.ObservabileElement;
import structure.ObservabileVariable;
import structure.Using;

public class AlgSelectionSort extends AlgSort
{	
	public void run(ObservabileVariable[] struct)
	{
		obsVars = struct;
		
		ObservabileArray array = (ObservabileArray)struct[0];
		ObservabileElement min = (ObservabileElement)struct[1];
		
		actions.add(new ActArray("Starting structure ", getCloneStructures(), ActArray.BEG, -1, new int[]{ array.getStructureID() }));
		
		try
		{
			for(int i=0; i<array.getNumOfElem()-1; i++)
			{
				array.saveElem(i, min);
				int pos = i;
				
				for(int j=i+1; j<array.getNumOfElem(); j++)
				{
					// Ascending mode takes j when it neither passes compareTmpAct against min nor
					// equals it, so on a tie the first occurrence stays. Descending mode uses
					// compareTmp alone.
					boolean compare = !array.compareTmpAct(j, min) && !array.equalTmp(j, min);
					
					if(!ascending)
						compare = array.compareTmp(j, min);
				
					if(compare)
					{
						array.saveElem(j, min);
						pos = j;
					}
				}
				
				// When the front element is already the best, nothing is moved or written.
				if(pos != i)
				{
					array.moveElem(pos, i);
					array.restoreElem(i, min);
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
