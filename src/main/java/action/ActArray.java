/*
 * Records one array step for later replay: a type code from a fixed set, up to two indexes and an
 * optional string value, on top of the shared Action data. The four shorter constructors all
 * delegate to the full one, which fills -1 for an absent index and null for an absent value.
 */
package action;

import java.util.HashSet;

import structure.ObservabileVariable;

public class ActArray extends Action
{
	/**
	 * Holds the accepted type codes. A constructor stores its type only when the code is in this
	 * set, so an unknown code leaves the inherited default of -1.
	 */
	private static HashSet typeSet = new HashSet();
	public final static int GET = 0;
	public final static int SET = 1;
	public final static int CMT = 2;
	public final static int CMP = 3;
	public final static int SAV = 4;
	public final static int RES = 5;
	public final static int MOV = 6;
	public final static int SWP = 7;
	public final static int BEG = 8;
	
	static
	{
		typeSet.add(GET);
		typeSet.add(SET);
		typeSet.add(CMT);
		typeSet.add(CMP);
		typeSet.add(SAV);
		typeSet.add(RES);
		typeSet.add(MOV);
		typeSet.add(SWP);
		typeSet.add(BEG);
	}
	
	private String val;
	private int i;
	private int j;
	
	public ActArray(String subscribe, ObservabileVariable[] struct, int type, int[] structureID)
	{
		this(subscribe, struct, type, -1, -1, null, structureID);
	}
	
	public ActArray(String subscribe, ObservabileVariable[] struct, int type, int i, int[] structureID)
	{
		this(subscribe, struct, type, i, -1, null, structureID);
	}
	
	public ActArray(String subscribe, ObservabileVariable[] struct, int type, int i, int j, int[] structureID)
	{
		this(subscribe, struct, type, i, j, null, structureID);
	}
	
	/**
	 * Single index plus value, so j stays -1 and getJ returns -1.
	 */
	public ActArray(String subscribe, ObservabileVariable[] struct, int type, int i, String val, int[] structureID)
	{
		this(subscribe, struct, type, i, -1, val, structureID);
	}
	
	public ActArray(String subscribe, ObservabileVariable[] struct, int type, int i, int j, String val, int[] structureID)
	{
		super(subscribe, struct, structureID);
		this.val = val;
		this.i = i;
		this.j = j;
		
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
	
	public int getI()
	{
		return i;
	}
	
	public void setI(int i)
	{
		this.i = i;
	}
	
	public int getJ()
	{
		return j;
	}
	
	public void setJ(int j)
	{
		this.j = j;
	}
}
