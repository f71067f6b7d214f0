/*
 * Shows the same actions as the animated view without an animation thread. Each handler selects up
 * to two elements with a color, holds them for three pause intervals on the calling thread,
 * deselects them, and then applies any value change. The element lookups, and the direction each
 * value is copied, match the animated view.
 */
package view.array;

import action.ActArray;
import action.ActElement;

import view.graphics.array.Element;

public class SimplifiedArrayView extends AbstractArrayView {
    
    /******************************************************************************\
                BEGINNING OF THE IMPLEMENTATION OF THE ABSTRACT METHODS
    \******************************************************************************/

    @Override
    public String description() {
        return "Version: 1.0\n\n" +
               "Description:\n" +
               "A simplified array view that can \n" +
               "interpret and show actions generated\n" +
               "by various sorting algorithms.\n" + 
               "For unknown actions only the current\n" +
               "structure state will be shown\n\n" +
               "Author: Jane Doe\n";
    }

    @Override
    protected void processTempVariableUnsupported() throws InterruptedException {
        // An unknown element action just redraws the stored state, and load errors are dropped.
        try {
            loadStructure();
        } catch (error.Error err) {

        }
    }

    @Override
    protected void processTempVariableGet() throws InterruptedException {
        int i = structureIDs[0];
        Element e = structures.get(i).get(0);
        // A temporary variable's list holds a single element at index 0; a read highlights it
        // alone.
        animateSimple(e,null,viewer.getPauseInterval()); 
    }

    @Override
    protected void processTempVariableSet() throws InterruptedException {
        int i = structureIDs[0];
        Element e = structures.get(i).get(0);
        ActElement action = (ActElement) getCurrentAction();
        
        // Setting a temporary variable changes its value with no highlight.
        e.setValue(action.getVal()); 
    }
    
    
    @Override
    protected void processArrayUnsupported() throws InterruptedException {
        try {
            loadStructure();
        } catch (error.Error err) {

        }
    }

    @Override
    protected void processArrayGet() throws InterruptedException {
        Element first = structures.get(structureIDs[0]).get(indexI);
        animateSimple(first, null, viewer.getPauseInterval());
    }

    @Override
    protected void processArraySet() throws InterruptedException {
        ActArray action = (ActArray) getCurrentAction();
        
        Element first = structures.get(structureIDs[0]).get(indexI);
        // The element is highlighted with its old value, then given the new one.
        animateSimple(first,null, viewer.getPauseInterval());
        first.setValue(action.getVal());
    }

    @Override
    protected void processArrayCompare() throws InterruptedException {
        int i = structureIDs[0];

        Element first = structures.get(i).get(indexI);
        Element second = structures.get(i).get(indexJ);

        // Both compared elements in the same array are highlighted together, the first in colorGet
        // and the second in colorCmp.
        animateSimple(first, second, viewer.getPauseInterval());
    }

    @Override
    protected void processArrayCompareTemp() throws InterruptedException {
        int i = structureIDs[0];
        int j = structureIDs[1];
        Element first = structures.get(i).get(indexI);
        Element second = structures.get(j).get(indexJ);

        animateSimple(first, second, viewer.getPauseInterval());
    }

    @Override
    protected void processArrayMove() throws InterruptedException {
        int i = structureIDs[0];
        Element first = structures.get(i).get(indexI);
        Element second = structures.get(i).get(indexJ);
        
        // The source, at indexJ, is passed first, so it gets colorGet and the target at indexI
        // gets colorCmp.
        animateSimple(second, first, viewer.getPauseInterval());
        
        first.setValue(second.getValue());   
    }

    @Override
    protected void processArraySave() throws InterruptedException {
        int i = structureIDs[0];
        int j = structureIDs[1];
        Element first = structures.get(i).get(indexI);
        Element second = structures.get(j).get(indexJ);
        
        // Copies element indexI of the first structure into element indexJ of the second.
        animateSimple(first, second, viewer.getPauseInterval());
        
        second.setValue(first.getValue());
    }

    @Override
    protected void processArrayRestore() throws InterruptedException {
        int i = structureIDs[0];
        int j = structureIDs[1];
        // As with save, but with crossed indices: the source is indexJ in the first structure and
        // the target is indexI in the second.
        Element first = structures.get(i).get(indexJ);
        Element second = structures.get(j).get(indexI);
        
        animateSimple(first, second, viewer.getPauseInterval());
        
        second.setValue(first.getValue());
    }

    @Override
    protected void processArraySwap() throws InterruptedException {
        int i = structureIDs[0];
        Element first = structures.get(i).get(indexI);
        Element second = structures.get(i).get(indexJ);
        
        // Highlights both elements; the values are exchanged only after the hold ends.
        animateSimple(second,first, viewer.getPauseInterval());
        
        //perform swapping (changing values)
        String firstValue = first.getValue();
        // Both values are read before either is written, so neither value is lost.
        String secondValue = second.getValue();
        first.setValue(secondValue); 
        second.setValue(firstValue); 
    }
 
    
    /*
     * Highlights up to two elements with a simple color change,
     * keeps them selected for three pauses and then deselects them.
     */
    private void animateSimple(Element first, Element second, int pause) throws InterruptedException {
        // Either element may be null, which lets a single-element action use the same highlight.
        if(first != null){
            first.setMyColor(colorGet);
            first.setSelected(true);
        }
        
        if(second != null){
            second.setMyColor(colorCmp);
            second.setSelected(true);
        }
            
        getViewer().repaint();
        // The selection is held for three pause intervals; for example, a 200 ms interval keeps it
        // for 600 ms.
        Thread.sleep(3 * pause);

        // No repaint happens here; for array actions the repaint in processArrayAction shows the
        // deselection together with the new value.
        if(first != null) first.setSelected(false);
        if(second != null)second.setSelected(false);
    }
    
    @Override
    protected void processUnsupportedAction() throws InterruptedException {
        // Any action that is neither an array action nor an element action ends in this exception.
        throw new UnsupportedOperationException("Not supported yet.");
    }
}
