package viewer;

import action.ActGraph;

import algorithm.Algorithm;

import error.Error;

import gui.graph.DrawGraphDialog;

import java.awt.Color;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.LinkedList;

import javax.swing.JOptionPane;

import structure.ObservabileElement;
import structure.ObservabileGraph;
import structure.ObservabileVariable;

import view.AbstractView;
import view.graph.GraphView;
import view.graphics.graph.Branch2D;
import view.graphics.graph.Node2D;

/**
 * Viewer class for graph algorithms. 
 * Enables graph algorithm visualization.
 */
public class GraphViewer extends AbstractViewer{

    /**Linked list of nodes for storing graph structure for
     * saving persistence.*/
    private LinkedList<Node2D> nodes;
    /**Linked list of branche for storing graph structure for
     * saving persistence.*/
    private LinkedList<Branch2D> branches;
    /**Array of structures that is used for loading the structure
     * into the view*/
    private ObservabileVariable [] structures;
    /**Variable that defines if the draw graph dialogue will be
     * opened.*/
    private boolean openDrawGraphDialog;

    public GraphViewer(AbstractView view) {
        super(view);
    }

    @Override
    public boolean load(AbstractViewer p){
        openDrawGraphDialog = false;
        nodes = ((GraphViewer) p).nodes;
        branches = ((GraphViewer) p).branches;
        structures =  ((GraphViewer) p).structures;
        return super.load(p);
    }

    @Override
    public void load(ObservabileVariable [] structures) throws Error{

        openDrawGraphDialog = false;
        this.structures = structures;
        Algorithm a = null;
        AbstractView v = null;
        try {
            v = getView().getClass().newInstance();
            a = getView().getAlgorithm().getClass().newInstance();
        }catch (Exception e){

        }
        for(ObservabileVariable o : structures){
            o.setAlghorithm(a);
        }
        ((ObservabileGraph)structures[0]).resetNodeAndBranchStatus();
        a.makeStructures(structures);
        ObservabileVariable [] tmp = new ObservabileVariable[structures.length];
        for(int i=0;i<tmp.length;i++){
            tmp[i] = structures[i].clone();
        }
        a.run(structures);
        v.setViewer(this);
        v.setAlgorithm(a);
        v.getActions().addFirst(new ActGraph("Start structure", tmp, -1, null));
        setView(v);
        notifySimulationListeners();
        repaint();
    }

    @Override
    public void loadAdditionalObjects(ObjectInputStream in) throws IOException, ClassNotFoundException{
       nodes = (LinkedList<Node2D>)in.readObject();
       branches = (LinkedList<Branch2D>)in.readObject();
       for (Node2D n : nodes){
           n.setPaint(Node2D.DEFAULT);
           n.setSelected(false);
       }
       for (Branch2D b : branches){
           b.setColor(Color.BLACK);
           b.setSelected(false);
       }
       ((GraphView)getView()).setGraph(nodes, branches);
    }

    @Override
    public void saveStructures(ObjectOutputStream out) throws IOException {
        super.saveStructures(out);
        out.writeObject(nodes);
        out.writeObject(branches);
    }

    /**Draw graph dialogue method for opening the dialogue
     * and making a new graph via it.*/
    private void openDrawGraphDialog() throws Error{


    Algorithm alg = null;
    AbstractView view = null;
    try {
            view = getView().getClass().newInstance();
            alg = getView().getAlgorithm().getClass().newInstance();
    } catch (Exception e) {

    }
    
    DrawGraphDialog d = new DrawGraphDialog(this);
    int ret = -1;
    if(nodes != null){
        ret = JOptionPane.showConfirmDialog(this,
                                            "Do you wish to modify the existing graph?",
                                            "Question Dialog",
                                            JOptionPane.YES_NO_OPTION);
    }
    if (ret == JOptionPane.YES_OPTION ){
        d.setNodes(nodes);
        d.setBranches(branches);
        d.setGraph((ObservabileGraph)structures[0]);
    }
    d.setVisible(true);
    nodes = d.getNodes();
    branches = d.getBranches();
    this.structures = new ObservabileVariable [3];
    structures[0] = d.getGraph();
    structures[1] = new ObservabileElement(alg,1);
    structures[2] = new ObservabileElement(alg,2);
    structures[0].setAlghorithm(alg);
    if(nodes.size() > 0){
        ((ObservabileElement)structures[1]).writeValue(nodes.getFirst().getName());
        ((ObservabileElement)structures[2]).writeValue(nodes.getLast().getName());
    }
    alg.makeStructures(structures);
    ObservabileVariable [] tmp = new ObservabileVariable[structures.length];
    for(int i=0;i<tmp.length;i++){
        tmp[i] = structures[i].clone();
    }
    alg.run(structures);
    view.setAlgorithm(alg);
    view.getActions().addFirst(new ActGraph("Start structure", tmp, -1, null));
    ((GraphView)view).setGraph(nodes, branches);
    setView(view);
    notifySimulationListeners();
    openDrawGraphDialog = false;
    repaint();
    }

    /**
     * Opens the draw graph dialog if requested, then processes
     * the actions for as long as there are actions to be processed.
     */
    @Override
    public void processActions() throws Error{
        if (openDrawGraphDialog){
            openDrawGraphDialog();
        }
        super.processActions();
    }

     /**
     * Returns the variable that defines whether the draw graph
     * dialog will be opened or not.
     * @return true if the draw graph dialog will be opened.
     */
    public boolean isOpenDrawGraphDialog() {
        return openDrawGraphDialog;
    }

    /**
     * Sets the variable that defines whether the draw graph
     * dialog will be opened or not.
     * @param openDrawGraphDialog variable for opening the draw
     * graph dialog 
     */
    public void setOpenDrawGraphDialog(boolean openDrawGraphDialog) {
        this.openDrawGraphDialog = openDrawGraphDialog;
    }


}
