package structure;

import action.ActArray;

import algorithm.Algorithm;

import error.Error;

import java.io.Serializable;

/**
 * Values are kept as strings in a doubly linked list, and numOfElem counts its nodes. readElem,
 * writeElem, compareTmp, equalTmp, compare and equal only read or change the data. The other
 * accessors also append an ActArray to alg.getActions().
 */
public class ObservabileArray extends ObservabileVariable {

    private class ArrayElem implements Serializable{
        String value;
        ArrayElem prev;
        ArrayElem next;

        ArrayElem(String value) {
            this.value=value;
        }
    }

    private ArrayElem arrayFirst,arrayLast;
    private int numOfElem;
    /**
     * Stays true only while every value given to addElem or writeElem parses as an int. Once false
     * it is never reset. After that, comparisons use String.compareTo
     * instead of int order, so "10" orders before "9".
     */
    private boolean numbers = true;

    public ObservabileArray(Algorithm alg,int structureID) {
        super(alg,structureID);
    }
    /**
     * Adding new element to the array
     * @param value - value of the new element
     * @return this object
     */
    public ObservabileArray addElem(String value) {
        numOfElem++;
        // In an empty list the first node is both head and tail.
        if (arrayFirst == null)
            arrayFirst = arrayLast = new ArrayElem(value);
        else {
            arrayLast.next= new ArrayElem(value);
            arrayLast.next.prev=arrayLast;
            arrayLast=arrayLast.next;
        }
        // This is checked on every append, so one value such as "x" switches all comparisons of
        // the whole array to string order.
        if (numbers) {
            try {
                Integer.parseInt(value);
            }
            catch (NumberFormatException exp) {
                numbers=false;
            }
        }
        return this;
    }

    /**
     * Inside reading of array element's value without action generation
     * @param ind - position of the element
     * @return value of the element
     * @throws Error - if tries to access to the index grater than array size
     */
    public String readElem(int ind) throws Error {
        // Valid indices are 0 to numOfElem-1. An index equal to the size raises Error 1006.
        if (ind>=numOfElem)
            throw new Error(1006);
        ArrayElem tmp = arrayFirst;
        // Each access walks from the head and costs ind steps. The prev links are not used here.
        for (int i=0;i<ind;i++)
            tmp=tmp.next;
        return tmp.value;
    }

    /**
     * Public reading of array element's value with action generation
     */
    public String getElem(int ind) throws Error {
        // The bound is checked before the action is added, so an index past the end leaves
        // alg.getActions() unchanged.
        if (ind>=numOfElem)
            throw new Error(1006);
        String val = readElem(ind);
        alg.getActions().add(new ActArray("GetElem at position "+ind,alg.getCloneStructures(),ActArray.GET,
                ind,new int[]{structureID}));
        return val;
    }

    /**
     * Inside writing of array element's value without action generation
     * @param ind - position of the element
     * @param value - new value
     * @throws Error - if tries to access to the index grater than array size
     */
    public void writeElem(int ind, String value) throws Error {
        if (ind>=numOfElem)
            throw new Error(1006);
        ArrayElem tmp = arrayFirst;
        for (int i=0;i<ind;i++)
            tmp=tmp.next;
        tmp.value=value;
        // As in addElem, one value that is not an int switches the array to string order.
        try {
            if (numbers) Integer.parseInt(value);
        } catch (NumberFormatException exp) {
            numbers=false;
        }
    }

    /**
     * Public writing of array element's value with action generation
     */
    public void setElem(int ind, String value) throws Error {
        if (ind>=numOfElem)
            throw new Error(1006);
        // The action is added, and alg.getCloneStructures() called, before writeElem runs, while
        // the element still holds its old value.
        alg.getActions().add(new ActArray("SetElem at position "+ind,alg.getCloneStructures(),ActArray.SET,
                ind,value,new int[]{structureID}));
        writeElem(ind,value);
    }

    /**
     * Saving array element to personal variable
     * @param ind - position of the element
     * @param K - another personal object in which is the element saved
     * @throws Error - if tries to access to the index grater than array size
     */
    public void saveElem(int ind, ObservabileElement K) throws Error {
        if (ind>=numOfElem)
            throw new Error(1006);
        // The ids list this array first and K second, in the direction the value flows.
        // restoreElem uses the reverse order.
        alg.getActions().add(new ActArray("SaveElem at position "+ind,alg.getCloneStructures(),ActArray.SAV,
                ind,new int[]{structureID,K.structureID}));
        K.writeValue(readElem(ind));
    }

    /**
     * Restoring value from personal object to array element
     * @param ind - position of the element
     * @param K - another personal object in which is the value saved
     * @throws Error - if tries to access to the index grater than array size
     */
    public void restoreElem(int ind, ObservabileElement K) throws Error {
        if (ind>=numOfElem)
            throw new Error(1006);
        alg.getActions().add(new ActArray("RestoreElem to position "+ind,alg.getCloneStructures(),ActArray.RES,
                ind,new int[]{K.structureID,structureID}));
        writeElem(ind,K.readValue());
    }

    /**
     * Inside comparing value of the element at position ind with value stored in another personal object
     * without action generation
     * @param ind - position of the element
     * @param K - another personal object in which is the value saved
     * @return true if value of the element is bigger than personal's object value otherwise false
     * @throws Error - if tries to access to the index grater than array size
     */
    public Boolean compareTmp(int ind, ObservabileElement K) throws Error {
        if (ind>=numOfElem)
            throw new Error(1006);
        String val = readElem(ind);
        // In numeric mode K's value is parsed as an int too. With element "3" and K holding "12"
        // the result is false, while in string mode "3" is greater than "12".
        if (numbers && Integer.parseInt(val)>Integer.parseInt(K.readValue()))
            return true;
        else if (!numbers && val.compareTo(K.readValue())>0)
            return true;
        else return false;
    }
    /**
     * Public comparing value of the element at position ind with value stored in another personal object
     * with action generation
     * @param ind - position of the element
     * @param K - another personal object in which is the value saved
     * @return true if value of the element is bigger than personal's object value otherwise false
     * @throws Error - if tries to access to the index grater than array size
     */
    public Boolean compareTmpAct(int ind, ObservabileElement K) throws Error {
        if (ind>=numOfElem)
            throw new Error(1006);
        String val = readElem(ind);
        // equalTmpAct records the same text and code CMT, so the action alone does not tell the two
        // apart.
        alg.getActions().add(new ActArray("CompareElem at pos "+ind+" with "+K.readValue(),
                alg.getCloneStructures(),ActArray.CMT,ind,new int[]{structureID,K.structureID}));
        if (numbers && Integer.parseInt(val)>Integer.parseInt(K.readValue()))
            return true;
        else if (!numbers && val.compareTo(K.readValue())>0)
            return true;
        else return false;
    }
    /**
     * Inside comparing value of the element at position ind with value stored in another personal object
     * without action generation
     * @param ind - position of the element
     * @param K - another personal object in which is the value saved
     * @return true if value of the element is equal to the personal object value otherwise false
     * @throws Error - if tries to access to the index grater than array size
     */
    public Boolean equalTmp(int ind, ObservabileElement K) throws Error {
        if (ind>=numOfElem)
            throw new Error(1006);
        String val = readElem(ind);
        if (numbers && Integer.parseInt(val)==Integer.parseInt(K.readValue()))
            return true;
        else if (!numbers && val.compareTo(K.readValue())==0)
            return true;
        else return false;
    }
    /**
     * Public comparing value of the element at position ind with value stored in another personal object
     * with action generation
     * @param ind - position of the element
     * @param K - another personal object in which is the value saved
     * @return true if value of the element is equal to the personal object value otherwise false
     * @throws Error - if tries to access to the index grater than array size
     */
    public Boolean equalTmpAct(int ind, ObservabileElement K) throws Error {
        if (ind>=numOfElem)
            throw new Error(1006);
        String val = readElem(ind);
        // This uses the same label and code CMT as compareTmpAct.
        alg.getActions().add(new ActArray("CompareElem at pos "+ind+" with "+K.readValue(),
                alg.getCloneStructures(),ActArray.CMT,ind,new int[]{structureID,K.structureID}));
        if (numbers && Integer.parseInt(val)==Integer.parseInt(K.readValue()))
            return true;
        else if (!numbers && val.compareTo(K.readValue())==0)
            return true;
        else return false;
    }
    /**
     * Inside comparing value of the element at position ind1 with the value of the element at positions ind2 without action generation
     * @param ind1 - position of first element
     * @param ind2 - position of second element
     * @return true if value of the first element is bigger than value of the second element otherwise false
     * @throws Error - if tries to access to the index grater than array size
     */
    public Boolean compare(int ind1, int ind2) throws Error {
        if (ind1>=numOfElem || ind2 >=numOfElem)
            throw new Error(1006);
        String val1 = readElem(ind1);
        String val2 = readElem(ind2);

        if (numbers && Integer.parseInt(val1)>Integer.parseInt(val2))
            return true;
        else if (!numbers && val1.compareTo(val2)>0)
            return true;
        else return false;
    }
    /**
     * Public comparing value of the element at position ind1 with the value of the element at positions ind2 with action generation
     * @param ind1 - position of first element
     * @param ind2 - position of second element
     * @return true if value of the first element is bigger than value of the second element otherwise false
     * @throws Error - if tries to access to the index grater than array size
     */
    public Boolean compareAct(int ind1, int ind2) throws Error {
        if (ind1>=numOfElem || ind2 >=numOfElem)
            throw new Error(1006);
        String val1 = readElem(ind1);
        String val2 = readElem(ind2);
        // Code CMP and this label are shared with equalAct.
        alg.getActions().add(new ActArray("CompareElems at pos "+ind1+" and "+ind2,alg.getCloneStructures(),
                ActArray.CMP,ind1,ind2,new int[]{structureID}));
        if (numbers && Integer.parseInt(val1)>Integer.parseInt(val2))
            return true;
        else if (!numbers && val1.compareTo(val2)>0)
            return true;
        else return false;
    }
    /**
     * Inside comparing value of the element at position ind1 with the value of the element at positions ind2 without action generation
     * @param ind1 - position of first element
     * @param ind2 - position of second element
     * @return true if value of the first element is equal to the value of the second element otherwise false
     * @throws Error - if tries to access to the index grater than array size
     */
    public Boolean equal(int ind1, int ind2) throws Error {
        if (ind1>=numOfElem || ind2 >=numOfElem)
            throw new Error(1006);
        String val1 = readElem(ind1);
        String val2 = readElem(ind2);
        if (numbers && Integer.parseInt(val1)==Integer.parseInt(val2))
            return true;
        else if (!numbers && val1.compareTo(val2)==0)
            return true;
        else return false;
    }
    /**
     * Public comparing value of the element at position ind1 with the value of the element at positions ind2
     * with action generation
     * @param ind1 - position of first element
     * @param ind2 - position of second element
     * @return true if value of the first element is equal to the value of the second element otherwise false
     * @throws Error - if tries to access to the index grater than array size
     */
    public Boolean equalAct(int ind1, int ind2) throws Error {
        if (ind1>=numOfElem || ind2 >=numOfElem)
            throw new Error(1006);
        String val1 = readElem(ind1);
        String val2 = readElem(ind2);
        alg.getActions().add(new ActArray("CompareElems at pos "+ind1+" and "+ind2,alg.getCloneStructures(),
                ActArray.CMP,ind1,ind2,new int[]{structureID}));
        if (numbers && Integer.parseInt(val1)==Integer.parseInt(val2))
            return true;
        else if (!numbers && val1.compareTo(val2)==0)
            return true;
        else return false;
    }

    /**
     * Copies the value of the element at ind2 into the element at ind1 with action generation
     * @param ind1 - position of element which receives the value
     * @param ind2 - position of element whose value is moved to element at ind1
     * @throws Error - if tries to access to the index grater than array size
     */
    public void moveElem(int ind1, int ind2) throws Error {
        if (ind1>=numOfElem || ind2>=numOfElem)
            throw new Error(1006);
        alg.getActions().add(new ActArray("MoveElem at pos "+ind1+" from "+ind2,alg.getCloneStructures(),
                ActArray.MOV,ind1,ind2,new int[]{structureID}));
        // This is a copy, not a swap: the element at ind2 keeps its value.
        writeElem(ind1,readElem(ind2));
    }
    /**
     * Swaps the values of two elements with action generation
     * @param ind1 - position of first element
     * @param ind2 - position of element which will change values with element at ind1
     * @throws Error - if tries to access to the index grater than array size
     */
    public void swapElems(int ind1, int ind2) throws Error {
        if (ind1>=numOfElem || ind2 >=numOfElem)
            throw new Error(1006);
        // Both values are read before either write. Otherwise the second write would copy the
        // already overwritten value, and both slots would end up equal.
        String val1 = readElem(ind1);
        String val2 = readElem(ind2);
        alg.getActions().add(new ActArray("SwapElems at pos "+ind1+" and "+ind2,alg.getCloneStructures(),
                ActArray.SWP,ind1,ind2,new int[]{structureID}));
        writeElem(ind1,val2);
        writeElem(ind2,val1);
    }

    /***
     *
     * @return copy of this object with its own elements
     */
    @Override
    public ObservabileVariable clone() {
        try {
            // The copy gets its own ArrayElem nodes, so later writes to one list do not show in
            // the other. Because readElem walks from the head for each i, cloning takes quadratic
            // time.
            ObservabileArray struct = new ObservabileArray(alg, structureID);
            for (int i = 0; i < numOfElem; i++) {
                struct.numOfElem++;
                if (struct.arrayFirst == null)
                    struct.arrayFirst = struct.arrayLast = new ArrayElem(readElem(i));
                else {
                    struct.arrayLast.next = new ArrayElem(readElem(i));
                    struct.arrayLast.next.prev = struct.arrayLast;
                    struct.arrayLast = struct.arrayLast.next;
                }
            }
            struct.numbers = numbers;
            return struct;
        } catch (Error error) {
            return null;
        }

    }

    /**
     *
     * @return string of the object
     */
    @Override
    public String toString() {
        // Values are joined by single spaces with no trailing space, e.g. "4 1 7". An empty array
        // gives "".
        String str = "";
        ArrayElem tmp = arrayFirst;
        while (tmp != null) {
            str+=tmp.value;
            if (tmp.next!=null)
                str+=" ";
            tmp=tmp.next;
        }
        return str;
    }

    /**
     *
     * @return number of array elements
     */
    public int getNumOfElem() {
        return numOfElem;
    }
}
