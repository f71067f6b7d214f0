/*
 * Base for the visual algorithms. makeStructures builds observed structures from the input, run
 * executes on them, and the actions list collects the recorded steps, which printActions and
 * getActions read afterwards.
 */
package algorithm;

import action.Action;
import error.Error;

import java.io.Serializable;
import java.util.LinkedList;

import structure.ObservabileVariable;
import structure.Using;

public abstract class Algorithm implements Serializable
{
	protected ObservabileVariable[] obsVars = null;
	protected LinkedList<Action> actions = new LinkedList<Action>();
	
	public abstract void run(ObservabileVariable[] struct);
	
	public abstract LinkedList<Using> using();
	
	public abstract ObservabileVariable[] makeStructures(Object[] initializators) throws Error;
	
	/**
	 * Copies each structure with clone, so a recorded step keeps the state of that moment. obsVars
	 * must be set by run first, or this throws on null.
	 */
	public ObservabileVariable[] getCloneStructures()
	{
		ObservabileVariable[] vars = new ObservabileVariable[obsVars.length];
		
		for(int i=0; i < obsVars.length; i++)
			vars[i] = obsVars[i].clone();
		
		return vars;
	}
	
	public String printActions()
	{
		String str = "";
	
		for(int i=0; i<actions.size(); i++)
		{
			str += actions.get(i);
			
			if(i != actions.size()-1)
				str += "\n";
		}
		
		return str;
	}
	
	public LinkedList<Action> getActions()
	{
		return actions;
	}
	
	public void clearActions()
	{
		actions.clear();
	}
}
