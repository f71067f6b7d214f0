/*
 * Builds a minimum spanning tree with Kruskal's method. makeStructures requires two-sided branches
 * and a connected graph. run copies every node into a new graph E and queues each undirected
 * branch once, ordered by weight. It keeps one set of nodes per starting node and repeatedly takes
 * the lightest branch; if the branch joins two different sets, it is added to E, marked final on
 * G, and the sets are merged. This stops after node count minus one branches are accepted.
 */
package algorithm.graph;

import algorithm.Algorithm;
import error.Error;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.PriorityQueue;

import structure.ObservabileGraph;
import structure.ObservabileVariable;
import structure.Using;

public class AlgKruskal extends Algorithm {

	/**
	 * Raw Comparable, so compareTo takes Object and throws ClassFormatError for anything that is
	 * not a Branch.
	 */
	private class Branch	implements Comparable {
		
		public String node1 , node2;
		public int weight;
		
		public Branch(String node1 , String node2 , int weight) {
			
			this.node1 = node1; 
			this.node2 = node2; 
			this.weight = weight;
		}
		//orders branches by weight so the queue yields the minimum first
		public int compareTo(Object o) {
			
			if(!(o instanceof Branch))	throw new ClassFormatError();
			if(weight < ((Branch)o).weight)	return -1;
			if(weight > ((Branch)o).weight)	return  1;
			else
				return 0;
		}
		
		public String toString() {
			
			// Only the weight is shown, so two branches of equal weight print the same.
			return ""+weight;
		}
	}
	
	public void run(ObservabileVariable[] struct) {
		this.obsVars = struct;
		ObservabileGraph G = (ObservabileGraph) struct[0];
		ObservabileGraph E = new ObservabileGraph(this, 1);

		try {
			//1. Initialize Tree with n trees, each containing one vertice from n vertices of tree
			for(int i = 0; i < G.getNumOfElems(); i++)	E.addNode(G.readNode(i));
			//2. Priority quque
			PriorityQueue<Branch> PQ = new PriorityQueue<Branch>();
			
			for (int i = 0; i < G.getNumOfElems(); i++)
				for (int j = 0; j < G.getNumOfElems(); j++) {
					// Requiring i > j queues each two-sided branch once; weights must parse as
					// integers.
					if (G.getConnectionMatrix()[i][j]
							&& i > j) // 1 -> 2 ==> the same branch other way 2 -> 1
					{
						PQ.add(new Branch(G.readNode(i), G.readNode(j), Integer.parseInt(G.readWeight(i, j))));
					}
				}

			// T[i] starts as the single node i; merging empties the absorbed set instead of
			// removing it.
			HashSet [] T = new HashSet[G.getNumOfElems()];
			for(int i = 0; i < G.getNumOfElems(); i++)	{
				
				T[i] = new HashSet<String>();	T[i].add(G.readNode(i));	G.finalNode(G.readNode(i));
			}
			int num = 0;
			// A tree over n nodes needs n-1 branches; with one node the loop never runs.
			while(num < G.getNumOfElems()-1) {
				//3. Get w (u -> v) (graph G), min connection - add vertices u and v in different (same) trees in union
				Branch w = PQ.remove();	
				
				
				// A branch whose ends already share a set is dropped, which rejects cycles. For
				// example, with sets {A,B} and {C}, branch A-C merges C into the first set and
				// empties C's set.
				for(int i = 0; i < G.getNumOfElems(); i++)
					for(int j = 0; j < G.getNumOfElems(); j++) 
						if(T[i].contains(w.node1) && T[j].contains(w.node2) && i != j) {

							E.addBranch(w.node1, w.node2, ""+w.weight);
							G.finalBranch(w.node1, w.node2);
							T[i].addAll(T[j]);
							// Once emptied, this set matches no node, so later branches can only
							// find the merged set.
							T[j].removeAll(T[j]);
							num++;
						}
			}
		} catch (Error e) {}
	}
			
	public LinkedList<Using> using() {
		LinkedList<Using> using = new LinkedList<Using>();
			using.add(new Using("ObservabileGraph",1));
		
			return using;
	}

	public ObservabileVariable[] makeStructures(Object [] initializators) throws Error {
		
		if(!((ObservabileGraph)initializators[0]).isAllBranchTwoSided())	throw new Error(1002);
			
		if(!((ObservabileGraph)initializators[0]).isConnected())	throw new Error(1004);
		
		((ObservabileGraph)initializators[0]).setAlghorithm(this);
		
		return (ObservabileVariable[]) initializators;
	}
}
