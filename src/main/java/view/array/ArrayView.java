/*
 * Animates each array and temporary-variable action. Reads and compares blink the affected
 * elements in a color. Moves, saves, restores and swaps first run an Animator thread, and the
 * action thread waits for it to finish before it changes the element values. The running animator
 * is kept in a field, so interrupt, called from another thread, can stop it and repaint.
 */
package view.array;

import action.ActArray;
import action.ActElement;

import view.graphics.array.Animator;
import view.graphics.array.Element;
import view.graphics.array.SwapAnimator;

/**
 * An array view that animates the actions on arrays
 * and temporary variables.
 */
public class ArrayView extends AbstractArrayView {
    
    /**
     * Non-null only while animate is waiting on it; interrupt uses this to tell whether an
     * animation is running.
     */
    protected Animator animator;

    @Override
    public void interrupt() {
        super.interrupt();
        // With no animation running, only the superclass interrupt applies.
        if(animator != null) {
            animator.interrupt();
            animator = null;
            // The extra painted elements are dropped, so the repaint shows just the structures.
            tempElements.clear();
            viewer.repaint();
        }
    }
    
    private void animate(Element first, Element second, boolean swap) throws InterruptedException {
        // Empties the extra elements painted on top, so the animation starts from just the
        // structures.
        tempElements.clear();
            
        // The static per-frame pause is one twentieth of the viewer's interval; for example, 1000
        // ms gives 50 ms per frame.
        Animator.PAUSE = viewer.getPauseInterval() / 20;
        if(swap) animator = new SwapAnimator(this);
        else animator = new Animator(this);
        // The animator goes from first to second; each caller picks the order that matches the
        // direction the value travels.
        animator.setParameters(first, second, -1);
        animator.start();
        // Blocks until the animation ends, so the value updates after animate returns happen only
        // once it has finished.
        animator.join();
        // Cleared so that a later interrupt does not act on a finished animator.
        animator = null;
    }    

    
    /******************************************************************************\
                BEGINNING OF THE IMPLEMENTATION OF THE ABSTRACT METHODS
    \******************************************************************************/

    @Override
    public void processTempVariableUnsupported() throws InterruptedException {
        // An unknown element action just redraws the stored state, and load errors are dropped.
        try {
            loadStructure();
        } catch (error.Error err) {

        }
    }

    @Override
    public void processTempVariableGet() throws InterruptedException {
        int i = structureIDs[0];
        // A temporary variable's list holds exactly one element, at index 0.
        Element e = structures.get(i).get(0);
        e.blink(viewer.getPauseInterval(), colorGet, viewer); 
    }

    @Override
    public void processTempVariableSet() throws InterruptedException {
        int i = structureIDs[0];
        Element e = structures.get(i).get(0);
        ActElement action = (ActElement) getCurrentAction();
        // A SET on a temporary variable only changes the shown value, without blinking.
        e.setValue(action.getVal()); 
    }

    @Override
    public void processArrayUnsupported() throws InterruptedException {
        try {
            loadStructure();
        } catch (error.Error err) {

        }
    }

    @Override
    public void processArrayGet() throws InterruptedException {
        Element first = structures.get(structureIDs[0]).get(indexI);
        first.blink(viewer.getPauseInterval(), colorGet, viewer);
    }

    @Override
    public void processArraySet() throws InterruptedException {
        ActArray action = (ActArray) getCurrentAction();
        
        Element first = structures.get(structureIDs[0]).get(indexI);
        first.blink(viewer.getPauseInterval(), colorSet, viewer);
        // The blink comes first, so the new value appears only after the highlight ends.
        first.setValue(action.getVal());
    }

    @Override
    public void processArrayCompare() throws InterruptedException {
        int i = structureIDs[0];

        Element first = structures.get(i).get(indexI);
        Element second = structures.get(i).get(indexJ);

        first.blink(viewer.getPauseInterval(), colorCmp, viewer);
        second.blink(viewer.getPauseInterval(),colorCmp, viewer);
    }

    @Override
    public void processArrayCompareTemp() throws InterruptedException {
        int i = structureIDs[0];
        // A compare-with-temp uses two structures: indexI in the first ID and indexJ in the
        // second.
        int j = structureIDs[1];
        Element first = structures.get(i).get(indexI);
        Element second = structures.get(j).get(indexJ);

        first.blink(viewer.getPauseInterval(), colorCmp, viewer);
        second.blink(viewer.getPauseInterval(),colorCmp, viewer);
    }

    @Override
    public void processArrayMove() throws InterruptedException {
        int i = structureIDs[0];
        Element first = structures.get(i).get(indexI);
        Element second = structures.get(i).get(indexJ);
        
        // A move copies the value at indexJ into indexI of the same array, so the animation runs
        // from second to first.
        animate(second, first, false);
        
        first.setValue(second.getValue());   
    }

    @Override
    public void processArraySave() throws InterruptedException {
        int i = structureIDs[0];
        int j = structureIDs[1];
        Element first = structures.get(i).get(indexI);
        Element second = structures.get(j).get(indexJ);
        
        animate(first, second, false);
        
        // A save copies element indexI of the first structure into element indexJ of the second.
        second.setValue(first.getValue());
    }

    @Override
    public void processArrayRestore() throws InterruptedException {
        int i = structureIDs[0];
        int j = structureIDs[1];
        // Restore crosses the indices: the source is indexJ in the first structure and the target
        // is indexI in the second; for example, with IDs [1, 0], i = 3 and j = 0, structures[1][0]
        // is copied into structures[0][3].
        Element first = structures.get(i).get(indexJ);
        Element second = structures.get(j).get(indexI);
        
        animate(first, second, false);
        
        second.setValue(first.getValue());
    }

    @Override
    public void processArraySwap() throws InterruptedException {
        int i = structureIDs[0];
        Element first = structures.get(i).get(indexI);
        Element second = structures.get(i).get(indexJ);
        
        animate(second, first, true);
        
        //perform swapping (changing values)
        String firstValue = first.getValue();
        String secondValue = second.getValue();
        first.setValue(secondValue); 
        second.setValue(firstValue); 
    }

    @Override
    public String description() {
        return "Version: 1.0\n\n" +
               "Description:\n" +
               "An array view that can interpret\n" +
               "and animate actions generated by\n" +
               "various sorting algorithms.\n" + 
               "For unknown actions only the current\n" +
               "structure state will be shown\n\n" +
               "Author: Jane Doe\n";
    }

    @Override
    protected void processUnsupportedAction() throws InterruptedException {
        // Any action that is neither an array action nor an element action ends in this exception.
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
