/*
 * Shows a graph as drawn branches and nodes and replays recorded graph actions on it. setGraph
 * supplies the node and branch lists. loadStructure recolours them from the first structure of the
 * current action, matching list positions to indices in the status list and matrices.
 * processCurrentAction hands graph actions to abstract per-type handlers that subclasses supply,
 * then pauses. The colour constants are static, so every graph view shares them.
 */
package view.graph;

import action.ActGraph;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.util.LinkedList;

import structure.ObservabileGraph;
import structure.ObservabileGraph.Status;

import view.AbstractView;
import view.graphics.graph.Branch2D;
import view.graphics.graph.Node2D;

public abstract class AbstractGraphView extends AbstractView{

    // Node attendance
    protected String nodeA;
    /**
     * First and second node named by the current graph action; nodeB becomes an empty string when
     * the action has none.
     */
    protected String nodeB;

    // Graph

    protected LinkedList<Node2D> nodes = new LinkedList<Node2D>();
    /**
     * Positions in nodes serve as indices into the status list and both matrices, so this order
     * must match the graph's own node order.
     */
    protected LinkedList<Branch2D> branches = new LinkedList<Branch2D>();

    // painting parameters
    
    protected static Paint colorDeselected = Node2D.DEFAULT;
    protected static Color colorFinal = new Color(140, 20, 20);
    protected static Color colorFinalSelected = new Color(60, 40, 20);
    protected static Color colorAccess = new Color(150, 10, 150);

    public void setGraph(LinkedList<Node2D> nodes, LinkedList<Branch2D> branches){
        this.nodes = nodes;
        this.branches = branches;
        // Restores the shared deselected paint to the node default each time a new graph is set.
        colorDeselected = Node2D.DEFAULT;
    }

    @Override
    protected void paintAbstract(Graphics2D g2D){
        g2D.setRenderingHints(HINTS);
        paintStructure(g2D);
    }

    @Override
    public void paintStructure(Graphics2D g2D){
        g2D.setRenderingHints(HINTS);
        // Branches are drawn first so nodes are painted over the line ends.
        for(Branch2D grana : branches){
            grana.draw(g2D);
        }
        for(Node2D node : nodes){
            node.paint(g2D);
        }
    }

    /**
     * Linear search by name that returns the first match, or null when no node has that name.
     */
    public Node2D getNode(String id){
        for(Node2D c : nodes){
            if(c.getName().equals(id)){
                return c;
            }
        }
        return null;
    }

    /**
     * Returns the first branch running from od to ka, or from ka to od when that branch is
     * bidirectional. For example, a one-way branch from B to A is not found for (A, B). Returns
     * null when nothing matches.
     */
    public Branch2D getBranch(Node2D od, Node2D ka){
        for(Branch2D g : branches){
            if(g.getFrom().equals(od) && g.getTo().equals(ka)){
                return g;
            }
            if(g.getFrom().equals(ka) && g.getTo().equals(od) && g.isBidirectional()){
                return g;
            }
        }
        return null;
    }


    @Override
    public void processCurrentAction(int pause) throws InterruptedException {
        super.processCurrentAction(pause);

        // The flag stays true through the handler and the pause and is cleared only after both.
        processing = true;

        if(getCurrentAction() instanceof ActGraph){
            processGraphAction();
        } else {
            processUnsupportedAction();
        }
        
        // Holds the view for pause milliseconds so the step stays visible before the next one.
        Thread.sleep(pause);
        processing = false;
    }

    @Override
    protected void additionalActionsNext(){
        // Stepping forward or back reloads colours and weights from the new current action.
        loadStructure();
    }

    @Override
    protected void additionalActionsPrevious(){
        loadStructure();
    }

    /**
     * Sets one branch's colour and weight from the [id1][id2] cells. Only FINAL marks the branch
     * selected; other statuses leave the flag as loadStructure cleared it. On a bidirectional
     * branch the second call, for the reverse direction, overwrites colour and weight, so the
     * reverse cell's values are shown, while selection stays true if either direction is FINAL.
     */
    public void loadBranch(String[][] weightMatrix, Status[][] statusMatrix, int id1,int id2, Branch2D grana){
        
        // Postavljanje boje grane

        if(statusMatrix[id1][id2] == Status.FINAL){
            grana.setColor(colorFinal);
            grana.setSelected(true);
        } else if(statusMatrix[id1][id2] == Status.SELECTED){
            grana.setColor(colorSelected);
        } else if(statusMatrix[id1][id2] == Status.FINAL_SELECTED){
            grana.setColor(colorFinalSelected);
        } else {
            grana.setColor(Color.BLACK);
        }

        // Postavljanje težine

        grana.setWeight(weightMatrix[id1][id2]);
    }

    @Override
    public void loadStructure(){

        // Without a current action there is nothing to load from, so the current colours stay.
        if(getCurrentAction() == null){
            return;
        }
        
        // The first structure of the action must be an ObservabileGraph, or this cast fails.
        ObservabileGraph g = (ObservabileGraph) getCurrentAction().getStructs()[0];
        LinkedList<Status> statuses = g.getNodesStatus();
        Status[][] statusMatrix = g.getBranchStatusMatrix();
        String[][] weightMatrix = g.getWeightMatrix();

        for(int i = 0; i < nodes.size(); i++){
            Paint paint = null;
            Node2D c = nodes.get(i);
            // Selection is cleared first, and only FINAL_SELECTED sets it again, unlike branches,
            // where FINAL does.
            c.setSelected(false);

            switch(statuses.get(i)){
                case DEFAULT:
                    paint = colorDeselected;
                    break;
                case SELECTED:
                    paint = colorSelected;
                    break;
                case FINAL:
                    paint = colorFinal;
                    break;
                case FINAL_SELECTED:
                    paint = colorFinalSelected;
                    c.setSelected(true);
                    break;
            }
            
            c.setPaint(paint);
        }

        for(Branch2D grana : branches){

            // indexOf compares with equals, so each branch endpoint must be one of the listed
            // nodes to give a valid matrix index.
            int id1 = nodes.indexOf(grana.getFrom());
            int id2 = nodes.indexOf(grana.getTo());
            grana.setSelected(false);

            // Prvo smer od - ka

            loadBranch(weightMatrix, statusMatrix, id1, id2, grana);
            
            // Sada obrnuti smer

            if(grana.isBidirectional()){
                loadBranch(weightMatrix, statusMatrix, id2, id1, grana);
            }
        }

    }

    protected void processGraphAction() throws InterruptedException{
        ActGraph action1 = (ActGraph) getCurrentAction();
        this.nodeA = action1.getNode1();
        this.nodeB = action1.getNode2();
        // Only nodeB is normalised; nodeA can still reach the handlers as null.
        nodeB = (nodeB == null) ? "" : nodeB;

        // action type codes as produced by ActGraph
        switch(action1.getType()){
            // DEB has no case and goes to processGraphUnsupported along with any other unknown
            // code.
            case ActGraph.ACN:
                processAccessNode();
                break;
            case ActGraph.ACB:
                processAccessBranch();
                break;
            case ActGraph.SEL:
                processSelectNode();
                break;
            case ActGraph.SEB:
                processSelectBranch();
                break;
            case ActGraph.DEL:
                processDeleteNode();
                break;
            case ActGraph.REF:
                processRefreshGraph();
                break;
            case ActGraph.FIN:
                processFinalNode();
                break;
            case ActGraph.FIB:
                processFinalBranch();
                break;
            case ActGraph.STB:
                processSetBranchWeight();
                break;

            default:
                processGraphUnsupported();
        }

    }

    protected abstract void processFinalBranch() throws InterruptedException;

    protected abstract void processFinalNode() throws InterruptedException;

    protected abstract void processUnsupportedAction() throws InterruptedException;

    protected abstract void processRefreshGraph() throws InterruptedException;

    protected abstract void processSetBranchWeight() throws InterruptedException;

    protected abstract void processSelectBranch() throws InterruptedException;

    protected abstract void processAccessBranch() throws InterruptedException;

    protected abstract void processSelectNode() throws InterruptedException;

    protected abstract void processDeleteNode() throws InterruptedException;

    protected abstract void processAccessNode() throws InterruptedException;

    protected abstract void processGraphUnsupported() throws InterruptedException;
}
