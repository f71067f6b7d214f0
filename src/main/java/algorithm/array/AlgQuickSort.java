/*
 * Quicksort on one observed array. Observed elements hold the current low and high bounds as
 * decimal strings, plus the pivot value. run recurses on itself and rewrites the shared low and
 * high elements before each call, so the bounds live in the structures rather than in locals.
 * makeStructures sets low to 0 and high to the last index.
 */
package algorithm.array;

import action.ActArray;
import error.Error;

import java.util.LinkedList;

import structure.ObservabileArray;
import structure.ObservabileElement;
import structure.ObservabileVariable;
import structure.Using;

public class AlgQuickSort extends AlgSort
{	
	public void run(ObservabileVariable[] struct)
	{
	 	obsVars = struct;
		
		ObservabileArray array = (ObservabileArray)struct[0];
		ObservabileElement low = (ObservabileElement)struct[1];
		ObservabileElement high = (ObservabileElement)struct[2];
		ObservabileElement pivot = (ObservabileElement)struct[3];
		
		// Every call, including each recursive one, logs a new starting snapshot.
		actions.add(new ActArray("Starting structure ", getCloneStructures(), ActArray.BEG, -1, new int[]{ array.getStructureID() }));
		
		try
		{
			// A range with high <= low returns without work; an empty array starts with high = -1.
			if(Integer.parseInt(high.readValue()) > Integer.parseInt(low.readValue()))
			{
				// high is overwritten for the left half, so its value is kept here to restore for
				// the right half. For bounds 0..4 with j=2, the two calls cover 0..1 and then
				// 3..4.
				String h = high.readValue();
			
				int j = partition(array, low, high, pivot);
				
				high.writeValue(""+(j-1));
				run(new ObservabileVariable[]{ array, low, high, pivot });
				low.writeValue(""+(j+1));
				high.writeValue(h);
				run(new ObservabileVariable[]{ array, low, high, pivot });
			}
		}
		catch(Error error)
		{
		}
	}
	
	private int partition(ObservabileArray array, ObservabileElement low, ObservabileElement high, ObservabileElement pivot) throws Error
	{
		int i = Integer.parseInt(low.readValue());
		int j = Integer.parseInt(high.readValue());
		
		// The pivot is the element at low, copied into pivot; i starts on that element.
		array.saveElem(Integer.parseInt(low.readValue()), pivot);
		
		while(i < j)
		{
			if(ascending)
			{
				while(!array.compareTmpAct(i, pivot) && i < j)
					i = i + 1;
			
				while(array.compareTmpAct(j, pivot))
					j = j - 1;
			}
			else
			{
				while((array.compareTmpAct(i, pivot) || array.equalTmp(i, pivot)) && i < j)
					i = i + 1;
			
				while(!array.compareTmpAct(j, pivot) && !array.equalTmp(j, pivot))
					j = j - 1;
			}
				
			if(i < j)
				array.swapElems(i, j);
		}
		
		// The element at j moves into low, and the pivot value fills j, its final place.
		array.moveElem(Integer.parseInt(low.readValue()), j);
		array.restoreElem(j, pivot);
	
		return j;
	}

	public LinkedList<Using> using()
	{
		LinkedList<Using> using = new LinkedList<Using>();
		
		using.add(new Using("ObservabileArray", 1));
		using.add(new Using("ObservabileElement", 3));
		
		return using;
	}
	
	public ObservabileVariable[] makeStructures(Object[] initializators) throws Error
	{
		ObservabileVariable[] structures = new ObservabileVariable[4];
		
		structures[0] = new ObservabileArray(this, 0);
		structures[1] = new ObservabileElement(this, 1);
		structures[2] = new ObservabileElement(this, 2);
		structures[3] = new ObservabileElement(this, 3);
		
		String[] elems = (String[])initializators;
		
		if(elems.length > 100)
			throw new Error(1013);
		
		for(int i=0; i<elems.length; i++)
			((ObservabileArray)structures[0]).addElem(elems[i]);
		
		String low = "0";
		String high = ""+(((ObservabileArray)structures[0]).getNumOfElem()-1);
		
		((ObservabileElement)structures[1]).writeValue(low);
		((ObservabileElement)structures[2]).writeValue(high);
			
		return structures;
	}
}
