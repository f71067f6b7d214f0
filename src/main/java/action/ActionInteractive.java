/*
 * Adds an interaction label to Action and changes the printed form to include the numeric type.
 */
package action;

import structure.ObservabileVariable;

public abstract class ActionInteractive extends Action
{
	private String actionType;
	
	public ActionInteractive(String subscribe, String actionType, ObservabileVariable[] structs, int[] structureID)
	{
		super(subscribe, structs, structureID);
		this.actionType = actionType;
	}
	
	public String toString()
	{
		// A caption "Insert" with type 2 gives "Insert(2) " followed by the bracketed structures.
		StringBuffer str = new StringBuffer(subscribe+"("+type+") ");
		
		for(int i=0; i<structs.length; i++)
			str.append("["+structs[i]+"]");
			
		return str.toString();
	}

	public String getActionType()
	{
		return actionType;
	}
}
