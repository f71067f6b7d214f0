/*
 * Keeps a drawable copy of the observed arrays and temporary variables and replays recorded
 * actions on it. loadStructure rebuilds the Element lists from the current action's structures,
 * walking usedStructures in order. processCurrentAction then routes the action by its class and
 * type to one of the abstract handlers, and paintStructure draws whatever the lists hold. Handlers
 * find their elements through structureIDs, indexI and indexJ, which are set before they run.
 * Stepping forward or back reloads every structure, so the drawing matches the state recorded with
 * the new current action.
 */
package view.array;

import action.ActArray;
import action.ActElement;

import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.LinkedList;

import structure.ObservabileArray;
import structure.ObservabileElement;
import structure.ObservabileVariable;
import structure.Using;

import view.AbstractView;
import view.graphics.array.Element;

public abstract class AbstractArrayView extends AbstractView {

    /*
     * vertical spacing used when laying out the structures
     */
    public static final int HEIGHT_K = 40;

    /*
     * The indices that are used by the current array action
     */
    protected int indexI;
    /**
     * Both indices are set by processArrayAction before any array handler runs; a recorded -1
     * becomes 0.
     */
    protected int indexJ;
    
    /*
     * The structures being observed
     * Note: Each structure has a UNIQUE ID
     * The ID of a structure = Its index in this structures
     */
    protected LinkedList<ArrayList<Element>> structures = new LinkedList<>();
    
    /*
     * Elements of temporary variables (ObservabileElements).
     * They are painted in addition to the structures.
     */    
    protected ArrayList<Element> tempElements = new ArrayList<>();
    /**
     * The element is painted after all structures, until the next loadStructure clears the list.
     */
    public void addTempElement(Element e){ tempElements.add(e); }
    
    /*
     * IDs of the structures the current action refers to
     */
    protected int[] structureIDs;

    @Override
    protected void additionalActionsNext() throws error.Error {
        // Rebuilds the drawing from the structures stored with the new current action instead of
        // undoing or redoing the animation.
        loadStructure();
    }

    @Override
    protected void additionalActionsPrevious() throws error.Error {
        loadStructure();
    }
    
    @Override
    public void processCurrentAction(int pause) throws InterruptedException {
        super.processCurrentAction(pause); 

        // The flag is raised only after the superclass step and is lowered only after the pause
        // below.
        processing = true;

        //Actions can either be ActArray or ActElements
        if (getCurrentAction() instanceof ActArray) {
            processArrayAction();
        }else if(getCurrentAction() instanceof ActElement){
            processTempVariableAction();
        }else{
            processUnsupportedAction();
        }

        // The pause runs after the handler returns, so each action's result stays on screen for
        // this long before the next one starts.
        Thread.sleep(pause);

        processing = false;
    }

    /* paint the current state of the structure
     */
    @Override
    public synchronized void paintAbstract(Graphics2D g2D){
        g2D.setRenderingHints(HINTS);
        paintStructure(g2D);
    }
    
    @Override
    public synchronized void paintStructure(Graphics2D g2D) {
        // Structures are drawn in ID order, then the temporary elements on top; being synchronized
        // with loadStructure, painting never sees a list that is only half rebuilt.
        for(int i = 0; i<structures.size(); i++){
            int num = structures.get(i).size();
            for(int j=0; j<num; j++)
                structures.get(i).get(j).paint(g2D);
        }
        
        for(Element e: tempElements)
            e.paint(g2D);
    }

   
    /********************************\
    |********** ACTIONS *************|
    \********************************/
    
    /*
     * process the currentAction that is intended for an ObservabileElement
     */
    protected void processTempVariableAction() throws InterruptedException{
        ActElement action = (ActElement) getCurrentAction();
        
        // GET reads the temporary variable and SET writes it; any other type reloads the
        // structures.
        switch (action.getType()) {
            case ActElement.GET:
                processTempVariableGet();
                break;
            case ActElement.SET:
                processTempVariableSet();
                break;
            default:
                processTempVariableUnsupported();
                break;
        }
    }
    
    /*
     * process the currentAction that is intended for an ObservabileArray
     */
    protected void processArrayAction() throws InterruptedException{
        ActArray action = (ActArray) getCurrentAction();
        // A recorded index of -1 becomes 0, so handlers can index the lists directly; for example,
        // a GET with i = -1 reads element 0.
        indexI = (action.getI() == -1) ? 0 : action.getI();
        indexJ = (action.getJ() == -1) ? 0 : action.getJ();

        /*
         * Process the action according to its TYPE
         */
        switch (action.getType()) {
            case ActArray.GET:
                processArrayGet();
                break;
            case ActArray.SET:
                processArraySet();
                break;
            case ActArray.CMT:
                processArrayCompareTemp();
                break;
            case ActArray.CMP:
                processArrayCompare();
                break;
            case ActArray.SAV:
                processArraySave();
                break;
            case ActArray.RES:
                processArrayRestore();
                break;
            case ActArray.MOV:
                processArrayMove();
                break;
            case ActArray.SWP:
                processArraySwap();
                break;
            case ActArray.BEG:
                // BEG rebuilds the structures from scratch; an error.Error from loading is
                // dropped, and the repaint below still runs.
                try {
                    loadStructure();
                } catch (error.Error err) {}
                break;
            default:
                processArrayUnsupported();
                break;
        }

        // One repaint per array action shows any value the handler changed.
        getViewer().repaint();
    }
    
    @Override
    public synchronized void loadStructure() throws error.Error {
        // With no current action the existing lists are kept unchanged.
        if (getCurrentAction() == null) {
            return;
        }

        ObservabileVariable[] structs = getCurrentAction().getStructs();
        structureIDs = getCurrentAction().getStructureID();
        
        // Both lists are emptied first, so a structure's ID is simply the order in which it is
        // added below.
        structures.clear();
        tempElements.clear();

        // ki is the flat position in structs of the first structure of the current usedStructures
        // entry.
        int ki = 0; // the index of the current structure
        int x = Element.getA();
        // With A = Element.getA(), the first array row sits at y = 2A + 40, below the temporary
        // variables, which sit at y = 40.
        int y = 2 * Element.getA() + HEIGHT_K;
        for (int i=0; i<usedStructures.size(); i++) {
            ArrayList<Element> tmp = new ArrayList<>();
            Using using = usedStructures.get(i);
            int num = using.getNumOfStructures();

            // Every ObservabileElement gets its own one-item list, so each temporary variable has
            // its own structure ID, just like an array.
            if (using.getStructureName().equals("ObservabileElement")) { //special case for temporary variables (not a data structure!)
                for (int j=0; j<num; j++) {
                    ObservabileElement e = (ObservabileElement) structs[ki+j];
                    // Temporary variables are laid out left to right at x = A, 2A, 3A and so on.
                    Element elem = new Element((j+1)*Element.getA(), HEIGHT_K, e.readValue());
                    tmp.add(elem);
                    // The same Element is held both here and in its structure list, so a value
                    // change through either list shows in both.
                    tempElements.add(elem);
                    structures.add(tmp);
                    tmp = new ArrayList<>();
                }
            } else {
                    for (int j=0; j<num; j++) {
                    ObservabileArray array = (ObservabileArray) structs[ki + j];
                    int numElems = array.getNumOfElem();
                    for (int k = 0; k < numElems; k++) {
                        // Element k of array j in this group is placed at ((k+1)A, y + 80j); for
                        // example, with two arrays, the second array's rows sit 80 pixels below
                        // the first.
                        tmp.add(new Element((k + 1) * x, y + 2*j*HEIGHT_K, array.readElem(k)));
                    }
                    
                    structures.add(tmp);
                    tmp = new ArrayList<>();
                }
                // The next group of arrays starts below this one.
                y += 2*num*HEIGHT_K;
            }

            // ki advances by num, so structs must hold num structures per usedStructures entry, in
            // the same order.
            ki += num;
        }
    }

    /********************************\
    |**** ABSTRACT METHODS **********|
    \********************************/
    protected abstract void processTempVariableUnsupported() throws InterruptedException;
    protected abstract void processTempVariableGet() throws InterruptedException;
    protected abstract void processTempVariableSet() throws InterruptedException;
    
    /**
     * Array handlers run after indexI, indexJ and structureIDs are set, and processArrayAction
     * repaints after each one returns.
     */
    protected abstract void processArrayUnsupported() throws InterruptedException;
    protected abstract void processArrayGet() throws InterruptedException;
    protected abstract void processArraySet() throws InterruptedException;
    protected abstract void processArrayCompare() throws InterruptedException;
    protected abstract void processArrayCompareTemp() throws InterruptedException;
    protected abstract void processArrayMove() throws InterruptedException;
    protected abstract void processArraySave() throws InterruptedException;
    protected abstract void processArrayRestore() throws InterruptedException;
    protected abstract void processArraySwap() throws InterruptedException;

    /**
     * Called for actions that are neither ActArray nor ActElement.
     */
    protected abstract void processUnsupportedAction() throws InterruptedException;
    
    
}
