/*
 * Carries one binary-search-tree step for an interactive run: a type code, a node number, an id
 * and a left flag, plus the interaction label passed up to ActionInteractive. The two shorter
 * constructors default node to 0, id to -1 and left to false.
 */
package action;

import java.util.HashSet;

import structure.ObservabileVariable;

public class ActBST extends ActionInteractive
{
	/**
	 * Only codes in this set are stored as the type; any other code leaves the -1 inherited from
	 * Action.
	 */
	private static HashSet typeSet = new HashSet();
	public final static int VIS = 0;
	public final static int FIN = 1;
	public final static int INS = 2;
	public final static int DEL = 3;
	public final static int UPD = 4;
	public final static int BLB = 5;
	public final static int BEG = 6;
	
	static
	{
		typeSet.add(VIS);
		typeSet.add(FIN);
		typeSet.add(INS);
		typeSet.add(DEL);
		typeSet.add(UPD);
		typeSet.add(BLB);
		typeSet.add(BEG);
	}
	
	private int node;
	private int id;
	private boolean left;
	
	public ActBST(String subscribe, String actionType, ObservabileVariable[] struct, int type, int[] structureID)
	{
		this(subscribe, actionType, struct, type, structureID, 0, -1, false);
	}
	
	public ActBST(String subscribe, String actionType, ObservabileVariable[] struct, int type, int[] structureID, int id)
	{
		this(subscribe, actionType, struct, type, structureID, 0, id, false);
	}
	
	public ActBST(String subscribe, String actionType, ObservabileVariable[] struct, int type, int[] structureID, int node, int id, boolean left)
	{
		super(subscribe, actionType, struct, structureID);
		this.node = node;
		this.id = id;
		this.left = left;
		
		if(typeSet.contains(type))
			this.type = type;
	}
	
	public int getNode()
	{
		return node;
	}
	
	public int getID()
	{
		return id;
	}
	
	public boolean isLeft()
	{
		return left;
	}
}
