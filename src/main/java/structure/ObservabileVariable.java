/*
 * Abstract serializable base for a variable tied to an Algorithm and an integer structure ID.
 * Subclasses supply their own copy through clone and their own text form, and both fields can be
 * reassigned through setters.
 */
package structure;

import algorithm.Algorithm;

import java.io.Serializable;

public abstract class ObservabileVariable implements Serializable{
	protected Algorithm alg;
	protected int structureID;
	
	public ObservabileVariable(Algorithm alg, int structureID) {
		this.alg = alg;
		this.structureID = structureID;
	}
	
	/**
	 * Produce a copy of this variable
	 * 
	 * @return a copy of the variable
	 */
	@Override
	abstract public ObservabileVariable clone();
	
	/**
	 * Abstract, so each concrete subclass must give its own text rather than inherit Object's.
	 */
	@Override
	abstract public String toString();

	public Algorithm getAlghorithm() {
		return alg;
	}

	public void setAlghorithm(Algorithm alg) {
		this.alg = alg;
	}

	public int getStructureID() {
		return structureID;
	}

	public void setStructureID(int structureID) {
		this.structureID = structureID;
	}
}
