/*
 * Keeps a singly linked list of strings with a head pointer, a tail pointer and a count, and every
 * method updates all three together. Positions are found by walking links from the head, and each
 * index check trusts numOfElem, so the count must match the chain. None of these operations
 * records an action.
 */
package structure;

import algorithm.Algorithm;

import error.Error;

import java.io.Serializable;

public class ObservabileSingleLinkedList extends ObservabileVariable {
    //SINGLE LINKED LIST RELATED STUFF
    private class ListElem implements Serializable {
        String value;
        ListElem next;

        ListElem(String value) {
            this.value = value;
        }
    }
    private ListElem listFirst;
    private ListElem listLast;
    /**
     * Drives the bounds checks, the walk in remLast and the copy loop in clone.
     */
    private int numOfElem;

    public ObservabileSingleLinkedList(Algorithm alg, int structureID) {
        super(alg, structureID);
    }

    /**
     * Walks ind links from the head; ind must be below the count.
     */
    public String readElem(int ind) throws Error {
        if (ind >= numOfElem) throw new Error(1010);
        ListElem tmp = listFirst;
        for(int i=0; i<ind; i++)
            tmp = tmp.next;
        return tmp.value;
    }

    public void addFirst(String value) {
        if (listFirst == null) {
            // In an empty list the single new element is both head and tail.
            listFirst = listLast = new ListElem(value);
        } else {
            ListElem tmp = new ListElem(value);
            tmp.next = listFirst;
            listFirst = tmp;
        }
        numOfElem++;
    }

    public void addLast(String value) {
        if (listFirst == null) {
            listFirst = listLast = new ListElem(value);
        } else {
            listLast.next = new ListElem(value);
            listLast = listLast.next;
        }
        numOfElem++;
    }

    /**
     * Inserts after position ind, not at it: in a b c, addMiddle("x", 1) gives a b x c. ind must
     * name an existing element, so an empty list cannot take an insert here, and inserting after
     * the tail moves listLast.
     */
    public void addMiddle(String value, int ind) throws Error {
        if (ind >= numOfElem) throw new Error(1010);
        ListElem newElem = new ListElem(value);
        ListElem tmp = listFirst;
        for(int i=0; i<ind; i++)
            tmp = tmp.next;
        newElem.next = tmp.next;
        tmp.next = newElem;
        if (listLast == tmp)
            listLast = newElem;
        numOfElem++;
    }

    public void remFirst() throws Error {
        if (listFirst == null) throw new Error(1010);
        // A single element clears both ends, so listLast does not keep pointing at the removed
        // element.
        if (numOfElem == 1)
            listLast = listFirst = null;
        else {
            ListElem tmp = listFirst;
            listFirst = listFirst.next;
            tmp.next = null;
        }
        numOfElem--;
    }

    public void remLast() throws Error {
        if (listFirst == null) throw new Error(1010);

        if (numOfElem == 1)
            listLast = listFirst = null;
        else {
            ListElem tmp = listFirst;
            // Stops at the second-to-last element, which becomes the tail; with 3 elements the
            // loop runs once.
            for (int i = 0; i < numOfElem - 2; i++)
                tmp = tmp.next;
            tmp.next = null;
            listLast = tmp;
        }
        numOfElem--;
    }

    public void remMiddle(int ind) throws Error {
        if (ind >= numOfElem) throw new Error(1010);
        // The two ends go through remFirst and remLast, which update the head, tail and count;
        // only inner removals lower the count here.
        if(ind == 0)
            remFirst();
        else if(ind == numOfElem-1)
            remLast();
        else {
            ListElem tmp = listFirst;
            // Stops at the element before ind: for ind 2, one step reaches index 1.
            for (int i = 0; i < ind - 1; i++)
                tmp = tmp.next;
            ListElem t = tmp.next;
            tmp.next = t.next;
            t.next = null;
            numOfElem--;
        }
    }

    /**
     * Returns the index of the first equal value, or null when no value matches.
     */
    public Integer searchElem(String value) {
        ListElem tmp = listFirst;
        for(int i=0; i<numOfElem; i++){
            if (tmp.value.equals(value))
                return i;
            tmp = tmp.next;
        }
        return null;
    }

    @Override
    public ObservabileVariable clone() {
        // Rebuilds the chain by appending each value read by index, so the copy shares no ListElem
        // with this list.
        try {
            ObservabileSingleLinkedList struct = new ObservabileSingleLinkedList(alg, this.structureID);
            for (int i = 0; i < numOfElem; i++) {
                struct.numOfElem++;
                if (struct.listFirst == null) {
                    struct.listFirst = struct.listLast = new ListElem(readElem(i));
                }
                else {
                    struct.listLast.next = new ListElem(readElem(i));
                    struct.listLast = struct.listLast.next;
                }
            }
            return struct;
        } catch (Error error) {
            return null;
        }
    }

    @Override
    public String toString() {
        String str = "";
        // Walks the links rather than the count, joining values with single spaces.
        for(ListElem tmp = listFirst; tmp != null; tmp = tmp.next){
            str += tmp.value;
            if(tmp.next != null)
                str+=" ";
        }
        return str;
    }

    public int getNumOfElem() {
        return numOfElem;
    }

    /**
     * Changes only the counter and leaves the chain as it is, while the bounds checks and walks
     * above rely on this value.
     */
    public void setNumOfElem(int numOfElem) {
        this.numOfElem = numOfElem;
    }
}
