/*
 * Heap sort on one observed array, with two observed elements as temporaries: nhe holds the value
 * being sifted up while the heap is built, and last holds the value displaced from the end during
 * extraction. Elements shift by moves rather than swaps, and each saved value is written back once
 * its place is found.
 */
package algorithm.array;

import action.ActArray;
import error.Error;

import java.util.LinkedList;

import structure.ObservabileArray;
import structure.ObservabileElement;
import structure.ObservabileVariable;
import structure.Using;

public class AlgHeapSort extends AlgSort
{	
	public void run(ObservabileVariable[] struct)
	{
		obsVars = struct;
		
		ObservabileArray array = (ObservabileArray)struct[0];
		ObservabileElement nhe = (ObservabileElement)struct[1];
		ObservabileElement last = (ObservabileElement)struct[2];
		
		actions.add(new ActArray("Starting structure ", getCloneStructures(), ActArray.BEG, -1, new int[]{ array.getStructureID() }));
		
		try
		{
			// Builds the heap by inserting each element in turn and sifting it up. The parent of
			// index s is (s-1)/2, so for s=4 it is 1.
			for(int i=1; i<array.getNumOfElem(); i++)
			{
				array.saveElem(i, nhe);
				
				int s = i;
				int f = ((s-1)/2);
				
				if(ascending)
				{
					// The saved value climbs past a parent only when the parent neither equals it
					// nor passes compareTmp, so an equal parent stops it.
					while(s > 0 && !array.equalTmpAct(f, nhe) && !array.compareTmp(f, nhe))
					{
						array.moveElem(s, f);
						s = f;
						f = (s-1)/2;
					}
				}
				else
				{
					while(s > 0 && (array.equalTmpAct(f, nhe) || array.compareTmp(f, nhe)))
					{
						array.moveElem(s, f);
						s = f;
						f = (s-1)/2;
					}
				}
					
				array.restoreElem(s, nhe);
			}
			
			// Each round saves a[i], moves the root to i, then sifts the saved value down from 0
			// within indices 0..i-1. After the round, index i holds its final value.
			for(int i=array.getNumOfElem()-1; i>0; i--)
			{
				array.saveElem(i, last);
				array.moveElem(i, 0);
				
				int f = 0;
				int s = 1;
				
				if(ascending)
				{
					// The children of f are 2f+1 and 2f+2. Child 2 is taken over child 1 only when
					// it lies inside the remaining heap and compareAct favours it.
					if(i-1>=2 && array.compareAct(2, 1) )
						s = 2;
					
					while(s <= i-1 && array.compareTmpAct(s, last))
					{
						array.moveElem(f, s);
						f = s;
						s = 2*f+1;
						
						if(s+1 <= i-1 && array.compareAct(s+1, s))
							s = s+1;
					}
				}
				else
				{
					if(i-1 >= 2 && !array.compareAct(2, 1) )
						s = 2;
					
					while(s <= i-1 && !array.compareTmpAct(s, last))
					{
						array.moveElem(f, s);
						f = s;
						s = 2*f+1;
						
						if(s+1 <= i-1 && !array.compareAct(s+1, s))
							s = s+1;
					}
				}
				
				array.restoreElem(f, last);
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
		using.add(new Using("ObservabileElement", 2));
		
		return using;
	}
	
	public ObservabileVariable[] makeStructures(Object[] initializators) throws Error
	{
		ObservabileVariable[] structures = new ObservabileVariable[3];
		
		structures[0] = new ObservabileArray(this, 0);
		structures[1] = new ObservabileElement(this, 1);
		structures[2] = new ObservabileElement(this, 2);
		
		String[] elems = (String[])initializators;
		
		if(elems.length > 100)
			throw new Error(1013);
		
		for(int i=0; i<elems.length; i++)
			((ObservabileArray)structures[0]).addElem(elems[i]);
			
		return structures;
	}
}
