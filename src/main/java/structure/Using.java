/*
 * Mutable serializable holder that pairs a structure name with a count of structures.
 */
package structure;

import java.io.Serializable;

public class Using implements Serializable{
	private String structureName;
	/**
	 * No range check: zero, negative or any other int is stored as given.
	 */
	private int numOfStructures;
	
	public Using(String structureName, int numOfStructures) {
		this.structureName = structureName;
		this.numOfStructures = numOfStructures;
	}
	
	public String getStructureName() {
		return structureName;
	}
	public void setStructureName(String structureName) {
		this.structureName = structureName;
	}
	public int getNumOfStructures() {
		return numOfStructures;
	}
	public void setNumOfStructures(int numOfStructures) {
		this.numOfStructures = numOfStructures;
	}
}
