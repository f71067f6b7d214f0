/*
 * Wraps one structure in a one-element array to fit the Action base; its type stays -1.
 */
package action;

import structure.ObservabileVariable;

public class ActSingleLinkedList extends Action
{	
	public ActSingleLinkedList(String subscribe, ObservabileVariable struct, int[] structureID)
	{
		super(subscribe, new ObservabileVariable[]{ struct }, structureID);
	}
	
}
