/*
 * Holds a directed graph of string-named nodes in three parallel square matrices (connection flag,
 * weight text, branch status) plus a per-node status list, all indexed by each node's position in
 * the nodes list. Names are turned into matrix indices through that list, so adding or removing a
 * node rebuilds every matrix to keep rows and columns aligned with it. The read* and write*
 * methods only inspect or change state. getNode, getWeight, setBranchWeight and the select,
 * deselect, final and refresh methods also append an ActGraph to the algorithm's action list with
 * alg.getCloneStructures() and this structure's ID. Symmetry, connectivity, path and weight-sign
 * checks work directly on the matrices.
 */
package structure;

import action.ActGraph;

import algorithm.Algorithm;

import error.Error;

import java.util.HashSet;
import java.util.LinkedList;

public class ObservabileGraph extends ObservabileVariable {
    //MATRIX RELATED STUFF
    public enum Status{DEFAULT, FINAL, SELECTED, FINAL_SELECTED}
    /**
     * Entry [i][j] true means a branch from node i to node j; addBranch sets only that one
     * direction.
     */
    private boolean[][] connectionMatrix = null;
    /**
     * Weights are stored as text; the cells of a newly added node stay null until a branch, a
     * write or resetWeightMatrixToZero fills them.
     */
    private String[][] weightMatrix = null;
    /**
     * Side length of every matrix, kept equal to the sizes of nodes and nodesStatus by addNode and
     * removeNode.
     */
    private int numOfElems;
    private LinkedList<String> nodes = new LinkedList<>();
    private LinkedList<Status> nodesStatus = new LinkedList<>();
    /**
     * Cells of a new node start as null; resetNodeAndBranchStatus turns them all into DEFAULT.
     */
    private Status[][] branchStatusMatrix = null;

    public ObservabileGraph(Algorithm alg, int structureID) {
        super(alg, structureID);
    }

    /**
     * Copies the old matrices into ones larger by one, so the new last row and column hold false,
     * null and null and the node takes index numOfElems. Names are not checked, and with
     * duplicates every lookup by name finds the first one.
     */
    public ObservabileGraph addNode(String name){
        boolean tmp1[][] = new boolean[numOfElems + 1][numOfElems + 1];
        String tmp2[][] = new String[numOfElems + 1][numOfElems + 1];
        Status tmp3[][] = new Status[numOfElems + 1][numOfElems + 1];

        for(int i=0; i < numOfElems; i++){
            for(int j=0; j < numOfElems; j++){
                tmp1[i][j] = connectionMatrix[i][j];
                tmp2[i][j] = weightMatrix[i][j];
                tmp3[i][j] = branchStatusMatrix[i][j];
            }
        }
        connectionMatrix = tmp1;
        weightMatrix = tmp2;
        branchStatusMatrix = tmp3;

        numOfElems++;
        nodes.add(name);
        nodesStatus.add(Status.DEFAULT);
        return this;
    }
    /**
     * Copies every cell outside the removed row and column, closing the gap. For nodes A, B, C,
     * removing B moves old rows and columns 0 and 2 to new 0 and 1, so every later node's index
     * drops by one.
     */
    public ObservabileGraph removeNode(String name){
        if(nodes.indexOf(name) == -1)
            throw new NoSuchFieldError();
        boolean tmp1[][] = new boolean[numOfElems - 1][numOfElems - 1];
        String tmp2[][] = new String[numOfElems - 1][numOfElems - 1];
        Status tmp3[][] = new Status[numOfElems - 1][numOfElems - 1];
        // x is the target row and y the target column; y restarts for each source row that is
        // kept.
        int x = 0;
        int y = 0;

        for(int i=0; i < numOfElems; i++){
            y=0;
            if (i == nodes.indexOf(name))
                continue;
            for(int j=0; j < numOfElems; j++){
                if (j == nodes.indexOf(name))
                    continue;
                tmp1[x][y] = connectionMatrix[i][j];
                tmp2[x][y] = weightMatrix[i][j];
                tmp3[x][y] = branchStatusMatrix[i][j];
                y++;
            }
            x++;
        }
        connectionMatrix = tmp1;
        weightMatrix = tmp2;
        branchStatusMatrix = tmp3;

        numOfElems--;
        // The status goes by index before the name leaves nodes, because indexOf still needs the
        // name to be present.
        nodesStatus.remove(nodes.indexOf(name));
        nodes.remove(name);
        return this;
    }

    /**
     * A branch added without a weight gets the text "0", the same value removeBranch leaves
     * behind.
     */
    public ObservabileGraph addBranch(String node1, String node2){
        return addBranch(node1, node2, "0");
    }

    /**
     * Sets only the node1-to-node2 direction, so a two-way edge needs a second call with the names
     * swapped. Adding an existing branch again overwrites its weight, and no action is recorded.
     */
    public ObservabileGraph addBranch(String node1, String node2, String weight){
        if(nodes.indexOf(node1) == -1 || nodes.indexOf(node2) == -1)
            throw new NoSuchFieldError();
        int ind1 = nodes.indexOf(node1);
        int ind2 = nodes.indexOf(node2);

        connectionMatrix[ind1][ind2] = true;
        weightMatrix[ind1][ind2] = weight;
        return this;
    }
    /**
     * Clears only the node1-to-node2 direction and puts its weight back to "0"; the branch status
     * cell is left as it was.
     */
    public ObservabileGraph removeBranch(String node1, String node2) throws Error {
        if(nodes.indexOf(node1) == -1 || nodes.indexOf(node2) == -1) throw new Error(1008);
        int ind1 = nodes.indexOf(node1);
        int ind2 = nodes.indexOf(node2);

        connectionMatrix[ind1][ind2] = false;
        weightMatrix[ind1][ind2] = "0";
        return this;
    }

    /**
     * Writes the weight even where no branch exists and records nothing; setBranchWeight is the
     * recorded form.
     */
    public ObservabileGraph writeBranchWeight(String node1, String node2, String weight) throws Error {
        if(nodes.indexOf(node1) == -1 || nodes.indexOf(node2) == -1) throw new Error(1008);
        int ind1 = nodes.indexOf(node1);
        int ind2 = nodes.indexOf(node2);
        weightMatrix[ind1][ind2] = weight;
        return this;
    }

    public ObservabileGraph writeBranchWeight(int ind1, int ind2, String weight) throws Error {
        if(ind1 > numOfElems-1 || ind2 > numOfElems-1) throw new Error(1007);
        weightMatrix[ind1][ind2] = weight;
        return this;
    }

    /**
     * Same as writeBranchWeight but records an STB action.
     */
    public ObservabileGraph setBranchWeight(String node1, String node2, String weight) throws Error {
        // A failed lookup throws before anything changes or is recorded; the action is appended
        // only after the weight is written.
        if(nodes.indexOf(node1) == -1 || nodes.indexOf(node2) == -1) throw new Error(1008);
        int ind1 = nodes.indexOf(node1);
        int ind2 = nodes.indexOf(node2);
        weightMatrix[ind1][ind2] = weight;
        alg.getActions().add(new ActGraph("SetBranch weight between nodes " + nodes.get(ind1) + " and " + nodes.get(ind2),
                alg.getCloneStructures(), ActGraph.STB, new int[]{structureID},
                nodes.get(ind1), nodes.get(ind2)));
        return this;
    }

    public ObservabileGraph setBranchWeight(int ind1, int ind2, String weight) throws Error{
        if(ind1 > numOfElems-1 || ind2 > numOfElems-1) throw new Error(1007);
        weightMatrix[ind1][ind2] = weight;
        alg.getActions().add(new ActGraph("SetBranch weight between nodes " + nodes.get(ind1) + " and " + nodes.get(ind2),
                alg.getCloneStructures(), ActGraph.STB, new int[]{structureID},
                nodes.get(ind1), nodes.get(ind2)));
        return this;
    }

    /**
     * FINAL becomes FINAL_SELECTED; any other status, FINAL_SELECTED included, becomes SELECTED.
     */
    public void selectNode(int ind) throws Error{
        if(ind > numOfElems-1) throw new Error(1007);
        if (nodesStatus.get(ind) == Status.FINAL)
            nodesStatus.set(ind, Status.FINAL_SELECTED);
        else
            nodesStatus.set(ind, Status.SELECTED);
        alg.getActions().add(new ActGraph("SelectNode " + nodes.get(ind), alg.getCloneStructures(),
                ActGraph.SEL, new int[]{structureID}, nodes.get(ind)));
    }

    /**
     * FINAL_SELECTED becomes FINAL; any other status, FINAL included, becomes DEFAULT.
     */
    public void deselectNode(int ind) throws Error {
        if(ind > numOfElems-1) throw new Error(1007);
        if (nodesStatus.get(ind) == Status.FINAL_SELECTED)
            nodesStatus.set(ind, Status.FINAL);
        else
            nodesStatus.set(ind, Status.DEFAULT);
        alg.getActions().add(new ActGraph("DeselectNode " + nodes.get(ind), alg.getCloneStructures(),
                ActGraph.DEL, new int[]{structureID}, nodes.get(ind)));
    }

    public void selectBranch(String node1, String node2) throws Error {
        if(nodes.indexOf(node1) == -1 || nodes.indexOf(node2) == -1) throw new Error(1008);
        // The node1-to-node2 cell is always marked, and the reverse cell [node2][node1] is marked
        // too whenever a node1-to-node2 branch exists.
        branchStatusMatrix[nodes.indexOf(node1)][nodes.indexOf(node2)] = Status.SELECTED;
        if(connectionMatrix[nodes.indexOf(node1)][nodes.indexOf(node2)])
            branchStatusMatrix[nodes.indexOf(node2)][nodes.indexOf(node1)] = Status.SELECTED;
        alg.getActions().add(new ActGraph("SelectBranch between nodes " + node1 + " and " + node2,
                alg.getCloneStructures(), ActGraph.SEB, new int[]{structureID}, node1, node2));
    }

    public void deselectBranch(String node1, String node2) throws Error {
        if(nodes.indexOf(node1) == -1 || nodes.indexOf(node2) == -1) throw new Error(1008);
        branchStatusMatrix[nodes.indexOf(node1)][nodes.indexOf(node2)] = Status.DEFAULT;
        if(connectionMatrix[nodes.indexOf(node1)][nodes.indexOf(node2)])
            branchStatusMatrix[nodes.indexOf(node2)][nodes.indexOf(node1)] = Status.DEFAULT;
        alg.getActions().add(new ActGraph("DeselectBranch between nodes " + node1 + " and " + node2,
                alg.getCloneStructures(), ActGraph.DEB, new int[]{structureID}, node1, node2));
    }

    /**
     * Returns the neighbour's name only for an outgoing branch from ind to neigh, otherwise null;
     * findAllPaths extends paths through this.
     */
    public String readNeighbour(int ind, int neigh) throws Error {
        if(ind > numOfElems-1 || neigh > numOfElems-1) throw new Error(1007);
        if(connectionMatrix[ind][neigh])
            return readNode(neigh);
        else
            return null;
    }

    public String readNode(int ind) throws Error {
        if(ind > numOfElems-1) throw new Error(1008);
        return nodes.get(ind);
    }

    /**
     * Linear scan that returns the first match; a missing name throws Error 1008 instead of giving
     * -1.
     */
    public int readNodeIndex(String node) throws Error {
        for(int i = 0; i < numOfElems; i++){
            if(nodes.get(i).equals(node))
                return i;
        }
        throw new Error(1008);
    }

    /**
     * Same lookup as readNode but records an AccessNode action with code ACN.
     */
    public String getNode(int ind) throws Error {
        if(ind > numOfElems-1) throw new Error(1007);
        alg.getActions().add(new ActGraph("AccessNode " + nodes.get(ind), alg.getCloneStructures(),
                ActGraph.ACN, new int[]{structureID}, nodes.get(ind)));
        return nodes.get(ind);
    }

    /**
     * Overwrites any status, SELECTED included, with FINAL.
     */
    public void finalNode(String name) throws Error {
        if(nodes.indexOf(name) == -1) throw new Error(1008);
        nodesStatus.set(nodes.indexOf(name), Status.FINAL);
        alg.getActions().add(new ActGraph("FinalNode " + name, alg.getCloneStructures(),
                ActGraph.FIN, new int[]{structureID}, name));
    }

    public void finalBranch(String name1, String name2) throws Error {
        if(nodes.indexOf(name1) == -1 || nodes.indexOf(name2) == -1) throw new Error(1008);
        // Same mirroring rule as selectBranch: the reverse cell follows only when a name1-to-name2
        // branch exists.
        branchStatusMatrix[nodes.indexOf(name1)][nodes.indexOf(name2)] = Status.FINAL;
        if(connectionMatrix[nodes.indexOf(name1)][nodes.indexOf(name2)])
            branchStatusMatrix[nodes.indexOf(name2)][nodes.indexOf(name1)] = Status.FINAL;
        alg.getActions().add(new ActGraph("FinalBranch between nodes " + name1 + " and " + name2,
                alg.getCloneStructures(), ActGraph.FIB, new int[]{structureID}, name1, name2));
    }

    public String readWeight(int ind1, int ind2) throws Error {
        if(ind1 > numOfElems-1 || ind2 > numOfElems-1) throw new Error(1007);
        return weightMatrix[ind1][ind2];
    }

    public String readWeight(String node1, String node2) throws Error {
        int ind1 = readNodeIndex(node1);
        int ind2 = readNodeIndex(node2);
        if(ind1 > numOfElems-1 || ind2 > numOfElems-1) throw new Error(1007);
        return weightMatrix[ind1][ind2];
    }

    public String getWeight(int ind1, int ind2) throws Error {
        if(ind1 > numOfElems-1 || ind2 > numOfElems-1) throw new Error(1007);
        // Records the ACB action before returning the weight.
        alg.getActions().add(new ActGraph("AccessBranch between nodes " + nodes.get(ind1) + " and " + nodes.get(ind2),
                alg.getCloneStructures(), ActGraph.ACB, new int[]{structureID}, nodes.get(ind1), nodes.get(ind2)));
        return weightMatrix[ind1][ind2];
    }

    public String getWeight(String node1, String node2) throws Error {
        int ind1 = readNodeIndex(node1);
        int ind2 = readNodeIndex(node2);
        if(ind1 > numOfElems-1 || ind2 > numOfElems-1) throw new Error(1008);
        alg.getActions().add(new ActGraph("AccessBranch between nodes " + node1 + " and " + node2,
                alg.getCloneStructures(), ActGraph.ACB, new int[]{structureID}, node1, node2));
        return weightMatrix[ind1][ind2];
    }

    /**
     * Records only a snapshot action with code REF and null node names; the graph is not changed.
     */
    public void refreshGraph() {
        alg.getActions().add(new ActGraph("RefreshGraph", alg.getCloneStructures(),
                ActGraph.REF, new int[]{structureID}, null, null));
    }

    public boolean containsNode(String name){
        for(int i=0; i<numOfElems; i++)
            if (nodes.get(i).equals(name))
                return true;
        return false;
    }

    /**
     * Compares node names only, in any order; branches and weights are ignored. The names go into
     * sets, so duplicates collapse: A, A, B counts as equal to A, B, B.
     */
    public boolean equalNodes(ObservabileGraph g){
        if (this.numOfElems != g.numOfElems)
            return false;
        HashSet<String> g1 = new HashSet<>(), g2 = new HashSet<>();
        for(int i=0; i<numOfElems; i++){
            g1.add(nodes.get(i));
            g2.add(g.nodes.get(i));
        }
        if(g1.equals(g2))
            return true;
        return false;
    }
    /**
     * Covers every cell, including pairs without a branch, so no null weights remain afterwards.
     */
    public void resetWeightMatrixToZero(){
        for(int i=0; i<numOfElems; i++){
            for(int j=0; j<numOfElems; j++){
                weightMatrix[i][j] = "0";
            }
        }
    }

    /**
     * Resets every node and branch status to DEFAULT, including the null cells that addNode
     * leaves.
     */
    public void resetNodeAndBranchStatus(){
        for (int i=0; i<nodesStatus.size(); i++)
            nodesStatus.set(i, Status.DEFAULT);
        for(int i=0; i<numOfElems; i++)
            for(int j=0; j<numOfElems; j++)
                 branchStatusMatrix[i][j] = Status.DEFAULT;

    }

    /**
     * True when every branch has a matching reverse branch; weights are not compared.
     */
    public boolean isAllBranchTwoSided(){
        for(int i=0; i<numOfElems; i++)
            for(int j=0; j<numOfElems; j++)
                if(connectionMatrix[i][j] != connectionMatrix[j][i])
                    return false;
        return true;
    }

    // Merges node sets along branches; connected if all nodes end in one set
    public boolean isConnected(){
        // T[i] starts as the one-element set holding node i.
        HashSet<String>[] T = new HashSet[numOfElems];

        for(int i=0; i<numOfElems; i++) {
            T[i] = new HashSet<>();
            T[i].add(nodes.get(i));
        }

         for(int i=0; i<numOfElems; i++)
             for(int j=0; j<numOfElems; j++)
                 if(connectionMatrix[i][j]){
                     // For a branch i to j, finds the set m holding node i and the set n holding
                     // node j and moves all of n into m. Direction is ignored, so A to B alone
                     // joins A and B. Example: A to B with an isolated C leaves {A,B}, {} and {C},
                     // two non-empty sets, so the result is false.
                     for(int m=0; m<numOfElems; m++)
                         for(int n=0; n<numOfElems; n++)
                             if(T[m].contains(nodes.get(i)) && T[n].contains(nodes.get(j)) && m != n){
                                 T[m].addAll(T[n]);
                                 T[n].removeAll(T[n]);
                             }
                 }

         // The merges gather the nodes in whichever set held a branch's first end, so every set
         // but one must be empty. With zero or one node the result is true.
         int sets = 0;
         for(int i=0; i<numOfElems; i++){
             if (!T[i].isEmpty())
                 sets++;
         }

        return sets <= 1;
    }

    // Paths from the first node to the last one; a revisited node means a cycle
    public LinkedList<LinkedList<String>> findAllPaths() throws Error {
        // With fewer than two nodes the first node is also the last, and Error 1012 is thrown.
        if(numOfElems <= 1) throw new Error(1012);
        LinkedList<LinkedList<String>> list = new LinkedList<>();
        LinkedList<String> tmp = new LinkedList<>();
        tmp.add(nodes.get(0));
        list.add(tmp);
        boolean chng;

        // Each pass replaces every path that does not end at the last node with one copy per
        // outgoing branch of its end node; a path whose end has no outgoing branch is dropped.
        // Passes repeat until one changes nothing. Example with A to B, B to C and A to C: [A]
        // gives [A,B] and [A,C], then [A,B] gives [A,B,C], and the result is [[A,C],[A,B,C]].
        do {
            chng = false;
            for(int i=0; i<list.size(); i++){
                String node = list.get(i).getLast();
                if (!node.equals(nodes.get(numOfElems-1))){
                    int ind = readNodeIndex(node);

                    for(int j=0; j< getNumOfElems(); j++){
                        String str = readNeighbour(ind, j);
                        if (str != null){
                            // LinkedList.clone copies the path, so the extensions of one path
                            // never share a list.
                            LinkedList<String> newList = (LinkedList<String>) list.get(i).clone();
                            if (newList.contains(str))
                                throw new Error(1009);
                            newList.add(str);
                            list.add(newList);
                        }
                    }
                    list.remove(i);
                    chng = true;
                }
            }
        }while(chng);
        return list;
    }

    /**
     * Only cells with a branch are checked, and their weight text must parse as an int, or
     * Integer.parseInt throws NumberFormatException.
     */
    public boolean allBranchesNotNegative(){
        for(int i=0; i<numOfElems; i++)
            for(int j=0; j<numOfElems; j++)
                if (connectionMatrix[i][j] && Integer.parseInt(weightMatrix[i][j]) < 0)
                    return false;
        return true;
    }

    @Override
    public ObservabileVariable clone() {
        // addNode builds matrices of the right size; the status list is then replaced by a copy of
        // this graph's list, over the all-DEFAULT one addNode made.
        ObservabileGraph struct = new ObservabileGraph(alg, this.structureID);
        for(int i=0; i < numOfElems; i++){
            struct.addNode(nodes.get(i));
        }
        struct.nodesStatus = new LinkedList<>(nodesStatus);

        for(int i=0; i < numOfElems; i++){
            for(int j=0; j < numOfElems; j++){
                if(connectionMatrix[i][j])
                    struct.addBranch(nodes.get(i), nodes.get(j), weightMatrix[i][j]);
                // Copied even where there is no branch, because weights and statuses can be set on
                // any cell.
                struct.weightMatrix[i][j] = weightMatrix[i][j];
                struct.branchStatusMatrix[i][j] = branchStatusMatrix[i][j];
            }
        }

        return struct;
    }

    @Override
    public String toString() {
        // Prints a header of names, then for each node a row of T/F flags and a row of weights
        // padded to three characters. For nodes A, B with only A to B weighted "5", A's row reads
        // "A F T   null   5".
        String str = "  ";
        for (int i=0; i<numOfElems; i++){
            str += nodes.get(i);
            if (i != numOfElems-1)
                str+=" ";
            else
                str+="\n";

        }
        for(int i=0; i<numOfElems; i++){
            str += nodes.get(i) + " ";
            for(int j=0; j<numOfElems; j++) {
                str += connectionMatrix[i][j] ? "T" : "F";
                if(j != numOfElems-1)
                    str+=" ";
            }
            str += "   ";
            for(int j=0; j<numOfElems; j++) {
                str += String.format("%3s", weightMatrix[i][j]);
                if(j != numOfElems-1)
                    str+=" ";
            }
            str+="\n";
        }
        return str;
    }

    /**
     * Returns the live array, not a copy, so changes through it record no action. addNode and
     * removeNode replace the arrays, so a reference kept from earlier no longer follows the graph.
     */
    public boolean[][] getConnectionMatrix() {
        return connectionMatrix;
    }

    public String[][] getWeightMatrix() {
        return weightMatrix;
    }

    public int getNumOfElems() {
        return numOfElems;
    }

    public LinkedList<String> getNodes() {
        return nodes;
    }

    public LinkedList<Status> getNodesStatus() {
        return nodesStatus;
    }

    public Status[][] getBranchStatusMatrix() {
        return branchStatusMatrix;
    }
}
