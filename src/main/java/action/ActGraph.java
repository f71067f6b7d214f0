/*
 * Records one graph step: a type code from ten accepted codes and up to two node names passed as
 * strings. The shorter constructors leave the node names null, so callers of getNode1 or getNode2
 * must allow for null.
 */
package action;

import java.util.HashSet;

import structure.ObservabileVariable;

public class ActGraph extends Action
{
	/**
	 * The accepted codes run from 0 to 9. A constructor given any other value keeps the inherited
	 * type of -1.
	 */
	private static HashSet typeSet = new HashSet();
	public final static int ACN = 0;
	public final static int ACB = 1;
	public final static int SEL = 2;
	public final static int SEB = 3;
	public final static int DEL = 4;
	public final static int DEB = 5;
	public final static int FIN = 6;
	public final static int FIB = 7;
	public final static int STB = 8;
	public final static int REF = 9;
	
	static
	{
		typeSet.add(ACN);
		typeSet.add(ACB);
		typeSet.add(SEL);
		typeSet.add(SEB);
		typeSet.add(DEL);
		typeSet.add(DEB);
		typeSet.add(FIN);
		typeSet.add(FIB);
		typeSet.add(STB);
		typeSet.add(REF);
	}
	
	private String node1;
	private String node2;
	
	public ActGraph(String subscribe, ObservabileVariable[] struct, int type, int[] structureID)
	{
		this(subscribe, struct, type, structureID, null, null);
	}
	
	public ActGraph(String subscribe, ObservabileVariable[] struct, int type, int[] structureID, String node1)
	{
		this(subscribe, struct, type, structureID, node1, null);
	}
	
	/**
	 * Both names are stored before the type check, so they are kept even when the type is
	 * rejected.
	 */
	public ActGraph(String subscribe, ObservabileVariable[] struct, int type, int[] structureID, String node1, String node2)
	{
		super(subscribe, struct, structureID);
		this.node1 = node1;
		this.node2 = node2;
		
		if(typeSet.contains(type))
			this.type = type;
	}
	
	public String getNode1()
	{
		return node1;
	}
	
	public String getNode2()
	{
		return node2;
	}
}
