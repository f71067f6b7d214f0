/*
 * Pushes flow along graph paths whose branch weights are capacities. makeStructures strips any
 * capacity/flow labels back to capacities, rejects disconnected graphs and negative weights, and
 * binds the graph and two elements to this algorithm. run relabels every branch "capacity/0".
 * Then, for each path from findAllPaths in the order it returns them, it finds the branch with the
 * least remaining capacity, keeps that branch highlighted while scanning, and adds that amount to
 * the flow of every branch on the path. An Error ends run silently.
 */
package algorithm.graph;

import algorithm.Algorithm;
import error.Error;

import java.util.LinkedList;

import structure.ObservabileElement;
import structure.ObservabileGraph;
import structure.ObservabileVariable;
import structure.Using;

public class AlgFordFulkerson extends Algorithm {

/*
	line 1 : while there is a branch chain between source and well with possitve capacity
	line 2 : select chain for transport
	line 3 : find smallest additional traffic increase per branch
	line 4 : transfer additional traffic per branch in chain
    line 5 : end while
 */
	
	public void run(ObservabileVariable[] struct) {
		this.obsVars = struct;
		ObservabileGraph G = (ObservabileGraph) struct[0];

		try {

			// After this step, split("/") on any branch label yields capacity at [0] and flow at
			// [1], which all later arithmetic relies on.
			for(int i = 0; i < G.getNumOfElems(); i++)
				for(int j = 0; j < G.getNumOfElems(); j++)
					if(G.getConnectionMatrix()[i][j])
						G.writeBranchWeight(i, j, G.readWeight(i, j)+"/0");

			LinkedList<LinkedList<String>> list = G.findAllPaths();

			for(int i= 0; i < list.size(); i++) {
				
				// The residual of the path's first branch seeds the minimum; for example, "7/3"
				// gives 4.
				int min = Integer.parseInt(G.readWeight(list.get(i).get(0),list.get(i).get(1)).
									split("/")[0])
						- Integer.parseInt( G.readWeight(list.get(i).get(0),list.get(i).get(1)).
									split("/")[1]);
				
				G.selectBranch(list.get(i).get(0),list.get(i).get(1));
						
				int ind1 = 0;
				int ind2 = 1;
				
				// A strictly smaller residual moves the highlight to its branch. For example, on
				// path A-B-C-D with residuals 4, 2 and 5, the minimum ends as 2 on B-C.
				for(int j = 1; j < list.get(i).size()-1; j++) {
					
					int num = Integer.parseInt(G.getWeight(list.get(i).get(j), list.get(i).get(j+1)).
							 	split("/")[0])
					 		   - Integer.parseInt( G.readWeight(list.get(i).get(j), list.get(i).get(j+1)).
					 		   		split("/")[1]);
					if(num < min) {
						min = num;
						G.deselectBranch(list.get(i).get(ind1), list.get(i).get(ind2));
						G.selectBranch(list.get(i).get(j), list.get(i).get(j+1));
						ind1 = j;
						ind2 = j+1;
					}
				}
				// Only the branch holding the final minimum is still selected here, so this clears
				// the last highlight.
				G.deselectBranch(list.get(i).get(ind1), list.get(i).get(ind2));
				
				// Each branch on the path keeps its capacity and gains min in flow; for example,
				// "7/3" with min 2 becomes "7/5".
				for(int j = 0; j < list.get(i).size()-1; j++) {
					
					int num = Integer.parseInt( G.readWeight(list.get(i).get(j), list.get(i).get(j+1)).
											split("/")[1]);
					
					G.setBranchWeight(
							list.get(i).get(j),
							list.get(i).get(j+1),
							G.readWeight(list.get(i).get(j), list.get(i).get(j+1)).
								split("/")[0] +"/"+ (num+min));
				}
			}
		} catch (Error e2) {
			
		}
	}
	
	public LinkedList<Using> using() {
		LinkedList<Using> using = new LinkedList<Using>();
		using.add(new Using("ObservabileGraph",1));
		using.add(new Using("ObservabileElement",2));	
		return using;
	}

	public ObservabileVariable[] makeStructures(Object [] initializators) throws Error {
		
		// A graph this algorithm has already run on holds capacity/flow labels: start again from
		// the capacities.
		ObservabileGraph G = (ObservabileGraph) initializators[0];
		for(int i = 0; i < G.getNumOfElems(); i++)
			for(int j = 0; j < G.getNumOfElems(); j++)
				if(G.getConnectionMatrix()[i][j])
					G.writeBranchWeight(i, j, G.readWeight(i, j).split("/")[0]);

		// Connectivity and weight checks run after the relabelling, so a rejected graph is still
		// left with plain capacities.
		if(!G.isConnected()) {
			throw new Error(1005);
		}
		if(!G.allBranchesNotNegative()) {
			throw new Error(1011);
		}
		
		G.findAllPaths();
		G.setAlghorithm(this);
		((ObservabileElement)initializators[1]).setAlghorithm(this);
		((ObservabileElement)initializators[2]).setAlghorithm(this);
		
		return (ObservabileVariable[]) initializators;
	}
	

}
