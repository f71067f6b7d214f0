/*
 * A single observable string value: getValue and setValue record an ActElement action with a
 * structure snapshot, while readValue and writeValue do not.
 */
package structure;

import action.ActElement;

import algorithm.Algorithm;

public class ObservabileElement extends ObservabileVariable {
    private String value = ""; // Predefined value

    public ObservabileElement(Algorithm alg, int structureID) {
        super(alg,structureID);
    }

    public String readValue() { return value; } // Don't generate action
    public void writeValue(String value) {
        this.value = value;
    } // Don't generate action
    public String getValue() {
        alg.getActions().add(new ActElement("GetElem", alg.getCloneStructures(), new int[]{structureID}, ActElement.GET));
        return this.value;
    }
    public void setValue(String value) {
        // The action is recorded before the assignment, with the new value passed along.
        alg.getActions().add(new ActElement("SetElem", alg.getCloneStructures(), new int[]{structureID}, ActElement.SET, value));
        this.value = value;
    }
    @Override
    public ObservabileVariable clone() {
        ObservabileElement ret = new ObservabileElement(this.alg, this.structureID);
        // Copies through writeValue, so cloning records no action.
        ret.writeValue(this.value);
        return ret;
    }
    @Override
    public String toString() {
        return "value = "+this.value;
    }
}
