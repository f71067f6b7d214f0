/*
 * Base for each recorded step: a caption, snapshots of the observed structures, their structure
 * IDs, and an integer type code that stays -1 until a subclass accepts one. It is Serializable, so
 * recorded steps can be written out along with the Algorithm that holds them.
 */
package action;

import java.io.Serializable;

import structure.ObservabileVariable;

public abstract class Action implements Serializable
{
	protected String subscribe;
	protected ObservabileVariable[] structs;
	protected int[] structureID;
	protected int type = -1;
	
	public Action(String subscribe, ObservabileVariable[] structs, int[] structureID)
	{
		this.subscribe = subscribe;
		this.structs = structs;
		this.structureID = structureID;
	}
	
	/**
	 * Prints the caption and a space, then each structure in brackets in array order. It throws if
	 * structs is null.
	 */
	public String toString()
	{
		StringBuffer str = new StringBuffer(subscribe+" ");
		
		for(int i=0; i<structs.length; i++)
			str.append("["+structs[i]+"]");
			
		return str.toString();
	}

	public String getSubscribe()
	{
		return subscribe;
	}

	public void setSubscribe(String subscribe)
	{
		this.subscribe = subscribe;
	}

	public ObservabileVariable[] getStructs()
	{
		return structs;
	}

	public void setStructs(ObservabileVariable[] structs)
	{
		this.structs = structs;
	}

	public int[] getStructureID()
	{
		return structureID;
	}

	public void setStructureID(int[] structureID)
	{
		this.structureID = structureID;
	}

	public int getType()
	{
		return type;
	}

	public void setType(int type)
	{
		this.type = type;
	}
}
