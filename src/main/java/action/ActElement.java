/*
 * Records a get or set on a single observed element, with an optional string value that the
 * four-argument constructor leaves null.
 */
package action;

import java.util.HashSet;

import structure.ObservabileVariable;

public class ActElement extends Action
{
	private static HashSet typeSet = new HashSet();
	public final static int GET = 0;
	public final static int SET = 1;
	
	static
	{
		typeSet.add(GET);
		typeSet.add(SET);
	}
	
	private String val;
	
	public ActElement(String subscribe, ObservabileVariable[] struct, int[] structureID, int type)
	{
		this(subscribe, struct, structureID, type, null);
	}
	
	public ActElement(String subscribe, ObservabileVariable[] struct, int[] structureID, int type, String val)
	{
		super(subscribe, struct, structureID);
		this.val = val;
		
		// A code other than GET or SET is dropped, so the type stays at -1.
		if(typeSet.contains(type))
			this.type = type;
	}
	
	public String getVal()
	{
		return val;
	}
	
	public void setVal(String val)
	{
		this.val = val;
	}
}
