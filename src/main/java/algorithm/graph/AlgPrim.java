/*
 * Grows a minimum spanning tree from the start node held in struct[1], collecting tree nodes and
 * branches in V. Each pass scans every pair of a tree node and an adjacent non-tree node,
 * highlighting the candidate while comparing. It then adds the lightest crossing branch and its
 * far node to V and marks both final on G. This repeats until V holds the same nodes as G;
 * makeStructures requires two-sided branches and a connected graph.
 */
package algorithm.graph;

import algorithm.Algorithm;
import error.Error;

import java.util.LinkedList;

import structure.ObservabileElement;
import structure.ObservabileGraph;
import structure.ObservabileVariable;
import structure.Using;

public class AlgPrim  extends Algorithm {


	public void run(ObservabileVariable[] struct) {
		this.obsVars = struct;
		ObservabileGraph G = (ObservabileGraph) struct[0];
		ObservabileElement s = (ObservabileElement) struct[1];
		ObservabileGraph V = new ObservabileGraph(this,2);

		try {
			V.addNode(s.readValue());
			G.finalNode(s.readValue());
			
			while (!V.equalNodes(G)) {
				// min starts at MAX_VALUE, so the first crossing branch found is always taken.
				int min = Integer.MAX_VALUE;
				int ind1 = 0;
				int ind2 = 0;

				for (int i = 0; i < G.getNumOfElems(); i++)
					for (int j = 0; j < G.getNumOfElems(); j++) {
						if (V.containsNode(G.readNode(i)) && !V.containsNode(G.readNode(j))
								&& G.getConnectionMatrix()[i][j]) {

							G.selectNode(j);
							// A strict comparison keeps the first branch found on ties, scanning i
							// first and then j.
							if (Integer.parseInt(G.getWeight(i, j)) < min) {
								min = Integer.parseInt(G.getWeightMatrix()[i][j]);
								ind1 = i;
								ind2 = j;
							}
							G.deselectNode(j);
						}
					}
				V.addNode(G.readNode(ind2));
				G.finalNode(G.readNode(ind2));
				V.addBranch(G.readNode(ind1), G.readNode(ind2),
						G.readWeight(ind1, ind2));
				G.finalBranch(G.readNode(ind1), G.readNode(ind2));

			}
		} catch (Error e2) {

		}
	}
	
	
	public LinkedList<Using> using() {
		LinkedList<Using> using = new LinkedList<Using>();
		using.add(new Using("ObservabileGraph",1));
		using.add(new Using("ObservabileElement",1));
		return using;
	}
	
	public ObservabileVariable[] makeStructures(Object [] initializators) throws Error {
		
		// Errors 1001 and 1003 reject the graph before anything is bound to this algorithm.
		if(!((ObservabileGraph)initializators[0]).isAllBranchTwoSided()) {
			throw new Error(1001);
		}
		if(!((ObservabileGraph)initializators[0]).isConnected()) {
			throw new Error(1003);
		}
		
		((ObservabileGraph)initializators[0]).setAlghorithm(this);
		((ObservabileElement)initializators[1]).setAlghorithm(this);
		
		return (ObservabileVariable[]) initializators;
	}
}
