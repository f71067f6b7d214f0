package error;

/**
 * Codes start at 1000 and map to errorMessages[code - 1000], so only 1000 to 1013 are valid. For
 * example, 1006 prints "#ERROR[1006]: Array index out of bounds", and other codes throw
 * ArrayIndexOutOfBoundsException.
 */
public class Error extends Exception {
    //Error code, puting code we aquire error message
    private int code;
    //Array of possible error messages
    private String[] errorMessages = {"Counting sort elements must be numbers between 1 and 99", "Prim algorithm demands all branches to be bidirectional",
        "Kruskal algorithm demands all branches to be bidirectional", "Prim algorithm demands all nodes to be connected", "Kruskal algorithm demands all nodes to be connected", "Ford-Fulkerson algorithm demands all nodes to be connected", "Array index out of bounds",
        "Node index out of bounds", "No such node name", "Ford-Fulkerson algorithm demands no loops in graph", "List index out of bounds", "Branch weight must not be negative number", "Ford-Fulkerson algorithm demands at least two nodes", "Sorting algorithms works with maximum 100 elements"};


    //Construktor just assigns code
    public Error(int code) {
        this.code = code;
    }

    //Method returnin error code and message assigned to it
    @Override
    public String toString() {
        return "#ERROR[" + this.getCode() + "]: " + errorMessages[this.getCode() - 1000];
    }

    //Gettters
    public int getCode() {
        return code;
    }

    public String getErrorMessage() {
        return errorMessages[code - 1000];
    }

}
