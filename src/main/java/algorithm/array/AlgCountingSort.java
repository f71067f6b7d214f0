/*
 * Counting sort across three observed arrays: A holds the input, C the count per value and B the
 * output. makeStructures accepts only integers from 1 to 99, sizes C to the largest value and
 * fills B with "-1" placeholders. run counts each value, turns the counts into running totals,
 * then walks A backwards to place each value in B.
 */
package algorithm.array;

import error.Error;

import java.util.LinkedList;

import structure.ObservabileArray;
import structure.ObservabileVariable;
import structure.Using;

public class AlgCountingSort extends AlgSort
{
	public void run(ObservabileVariable[] struct)
	{
		obsVars = struct;
		
		ObservabileArray A = (ObservabileArray)struct[0];
		ObservabileArray C = (ObservabileArray)struct[1];
		ObservabileArray B = (ObservabileArray)struct[2];
		
		try
		{
			for(int i=0; i<A.getNumOfElem(); i++)
			{
				// A value v is counted at C[v-1], because values start at 1.
				int ind = Integer.parseInt(A.getElem(i)) - 1;
				C.setElem(ind, ""+(Integer.parseInt(C.getElem(ind)) + 1));
			}
			
			// Afterwards C[k] is the number of inputs at most k+1. For the input 2,1,2 the counts
			// 1,2 become the totals 1,3.
			for(int i=1; i<C.getNumOfElem(); i++)
				C.setElem(i, ""+(Integer.parseInt(C.getElem(i))+Integer.parseInt(C.getElem(i-1))));
			
			for(int i=A.getNumOfElem()-1; i>=0; i--)
			{
				int ind = Integer.parseInt(A.getElem(i)) - 1;
				
				// Ascending mode places a value at its total minus one; descending mode mirrors it
				// to n minus the total. For 2,1,2 descending, the last 2 lands at index 3-3=0. The
				// total is decremented after each placement, so equal values in ascending mode
				// keep their input order.
				if(ascending)
					B.setElem(Integer.parseInt(C.getElem(ind))-1, ""+(ind+1));
				else
					B.setElem(A.getNumOfElem()-Integer.parseInt(C.getElem(ind)), ""+(ind+1));
				
				C.setElem(ind, ""+(Integer.parseInt(C.getElem(ind))-1));
			}
		}
		catch(Error error)
		{
		}
	}

	public LinkedList<Using> using()
	{
		LinkedList<Using> using = new LinkedList<Using>();
		
		using.add(new Using("ObservabileArray", 3));
		
		return using;
	}
	
	public ObservabileVariable[] makeStructures(Object[] initializators) throws Error
	{
		String[] elems = (String[])initializators;
		
		if(elems.length > 100)
			throw new Error(1013);
		
		for(int i=0; i<elems.length; i++)
		{
			try
			{
				int num = Integer.parseInt(elems[i]);
				
				// Input that is not numeric or lies outside 1..99 is rejected with the same error
				// code.
				if(num < 1 || num > 99)
					throw new Error(1000);
			}
			catch(NumberFormatException exp)
			{
				throw new Error(1000);
			}
		}
		
		ObservabileVariable[] structures = new ObservabileVariable[3];
		
		structures[0] = new ObservabileArray(this, 0);
		structures[1] = new ObservabileArray(this, 1);
		structures[2] = new ObservabileArray(this, 2);
			
		// The values were already checked above to lie in 1..99, so 0 is below all of them; an
		// empty input gives empty arrays.
		int max = 0;
			
		for(int i=0; i<elems.length; i++)
		{
			int val = Integer.parseInt(elems[i]);
			max = val > max ? val : max;
			((ObservabileArray)structures[0]).addElem(elems[i]);
			((ObservabileArray)structures[2]).addElem("-1");
		}
		
		for(int i=0; i<max; i++)
			((ObservabileArray)structures[1]).addElem("0");
			
		return structures;
			
	}
}
