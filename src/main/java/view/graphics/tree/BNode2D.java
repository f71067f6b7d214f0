/*
 * Draws a multi-way tree node as a row of elements with branches to its children, painting its
 * subtree recursively. Every paint recomputes child x positions and then the branches from them,
 * so values set earlier through setBranches or a child's setX are overwritten.
 */
package view.graphics.tree;

import java.awt.Graphics2D;
import java.util.LinkedList;

import structure.ObservabileBTree;

import view.graphics.array.Element;
import view.graphics.graph.Branch2D;
import view.graphics.graph.Node2D;

public class BNode2D extends Node2D {
	
	private int id;
	private LinkedList<Element> elements = new LinkedList<Element>();
	private LinkedList<BNode2D> children = new LinkedList<BNode2D>();
	private LinkedList<Branch2D> branches = new LinkedList<Branch2D>();
	
	
	public BNode2D(int x, int y) {
		super(x, y);
	}
	
	/**
	 * Appends, the same as addChild, so calling both adds the node twice.
	 */
	public void setChild(BNode2D node) {
		children.add(node);
	}
	
	/**
	 * Centres the children under this node, one slot of nodeSize times Element.getA() apart, and
	 * changes only x. Example: x 200, slot 60, three children gives 110, 170, 230 (200 minus 90 by
	 * integer division).
	 */
	public void setChildrenXPositions() {
		int ns = ObservabileBTree.nodeSize*Element.getA();
		int x = (int) (this.getX() - ns*children.size()/2);
		for (int i = 0; i < children.size(); i++) {
			children.get(i).setX(x);
			x += ns;
		}
	}
	
	/**
	 * Branch i starts at element i's x, so with n elements and n+1 children the last branch starts
	 * one element width past the last element.
	 */
	public void createBranches() {
		branches.clear();
		for (int i = 0; i < children.size(); i++) {
			Node2D from = new Node2D((int) (this.getX()+ Element.getA()*i), (int) this.getY());
			Node2D to = new Node2D((int)children.get(i).getX(), (int)children.get(i).getY());
			Branch2D branch = new Branch2D(from,to,"");
			branches.add(branch);
		}
	}
	
	public void addElement(Element e) {
		elements.add(e);
	}
	
	public void addChild(BNode2D node) {
		children.add(node);
	}
	
	public void addBranch(Element e, BNode2D node) {
		
	}
	public LinkedList<Branch2D> getBranches() {
		return branches;
	}

	
	public void setBranches(LinkedList<Branch2D> branches) {
		this.branches = branches;
	}

	public LinkedList<Element> getElements() {
		return elements;
	}
	public void setElements(LinkedList<Element> elements) {
		this.elements = elements;
	}
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void paint(Graphics2D g2D) {
		setChildrenXPositions();
		createBranches();
		
		for (int i= 0; i < branches.size(); i++) 
			branches.get(i).draw(g2D);
				
		// paint the elements
		for (int i = 0; i < elements.size(); i++) {
			elements.get(i).setX((int) (this.getX() + Element.getA()*i));
			elements.get(i).setY((int)this.getY());
			elements.get(i).paint(g2D);
		}
		
		//paint the children
		for (int i = 0; i < children.size(); i++) { 
			children.get(i).paint(g2D);
		}	
	}
		
	public LinkedList<BNode2D> getChildren() {
		return children;
	}
	
	
}
