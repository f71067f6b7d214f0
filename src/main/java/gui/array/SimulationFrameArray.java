package gui.array;

import algorithm.Algorithm;
import algorithm.array.AlgShellSort;
import algorithm.array.AlgSort;

import error.Error;

import gui.AbstractSimulationFrame;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.LinkedList;

import structure.ObservabileArray;
import structure.ObservabileVariable;

import view.AbstractView;

import viewer.ArrayViewer;

public class SimulationFrameArray extends AbstractSimulationFrame {

    /**
     * While this list is empty, no sequence has been chosen, and setElems skips setSequence on the
     * new algorithm.
     */
    LinkedList<String> shellList = new LinkedList<String>();


    /** Creates new form SimulationFrame given the AbstractView object
     *@param view the AbstractView object from which the current Algorithm is retreaved
     */
    public SimulationFrameArray(AbstractView view) {
        super(view);
    }

    @Override
    protected void initComponents(AbstractView view) throws Error {
        super.initComponents(view);
        viewer = new ArrayViewer(view);
        createAndStartViewerThread();
        frame2 = new InternalFrameArray(this);
        // The sequence frame exists only for Shell sort, so frame3 stays unset for other
        // algorithms.
        if (AlgShellSort.class.isInstance(viewer.getView().getAlgorithm())) {
            frame3 = new InternalFrameRadioSelection(this);
            this.getDesktop().add(frame3);
            frame3.reposition();
        }
    }

    /**
     *Set the elements into the array
     *@param elems LinkedList of array elements
     *@param asc true for ascending order, false for descending order
     */
    public void setElems(LinkedList<String> elems, boolean asc) {
        // This stores the caller's list itself, not a copy.
        this.elems = elems;
        try {
            playbackControlPanel.stop();
            String[] el = new String[elems.size()];
            el = elems.toArray(el);
            AbstractView currentView = viewer.getView();
            Algorithm alg = currentView.getAlgorithm();
            // A fresh instance is built for every run through the class's no-arg constructor. If
            // that fails, playback is disabled with no message shown.
            Algorithm newAlg = (Algorithm) alg.getClass().newInstance();
            if (AlgShellSort.class.isInstance(viewer.getView().getAlgorithm())) {
                AlgShellSort shellAlg = (AlgShellSort) newAlg;
                // inputSequenceShell reaches only the algorithm current at that time, so the
                // stored sequence must be set again on this new instance before it runs.
                if (shellList.size() > 0)
                    shellAlg.setSequence(shellList);
            }
            ObservabileVariable[] structs = newAlg.makeStructures(el);
            ((AlgSort) newAlg).setAscending(asc);
            newAlg.run(structs);
            // The view is switched to the new algorithm only after run has completed without an
            // Error. On failure the previous algorithm stays in the view.
            currentView.setAlgorithm(newAlg);
            viewer.setView(currentView);
            createAndStartViewerThread();
            viewer.repaint();
            playbackControlPanel.enablePlayback(0);
        } catch (InstantiationException ex) {
            playbackControlPanel.disablePlayback();
        } catch (IllegalAccessException ex) {
            playbackControlPanel.disablePlayback();
        } catch (Error e) {
            playbackControlPanel.disablePlayback();
            error(e.getErrorMessage());
        }
    }

    /**
     *Set the insert sequence of Shellsort algorithm
     *@param sequence LinkedList of insert sequence
     */
    public void inputSequenceShell(LinkedList<String> sequence) {
        // The sequence is kept for later calls to setElems and applied to the current algorithm.
        // The current run is not recomputed.
        shellList = sequence;
        if (AlgShellSort.class.isInstance(viewer.getView().getAlgorithm())) {
            AlgShellSort al = (AlgShellSort) viewer.getView().getAlgorithm();
            al.setSequence(sequence);
        }
    }

    /**
     *Update elements into InternalFrameArray of Array structure
     */
    public void updateElems() throws Error
    {
        // This assumes the first current structure is the array.
        ObservabileArray a = (ObservabileArray) viewer.getView().getCurrentStructures()[0];
        int n = a.getNumOfElem();
        // The list is refilled in place, and after setElems it can be the same object the array
        // frame holds.
        elems.clear();
        for (int i = 0; i < n; i++)
        {
            elems.add(a.readElem(i));
        }
        ((InternalFrameArray)frame2).setElems(elems);
    }

    /**
     * Open file into a new Structure
     * @param file the file to open
     */
    @Override
    protected void openStructures(File file) throws FileNotFoundException, IOException, Error, ClassNotFoundException {
        super.openStructures(file);
        // This refreshes the array frame so that a later Apply or order toggle starts from the
        // loaded elements.
        updateElems();
    }

    /**
     *Load structures from a file
     *@param file the file to load from
     */
    @Override
    protected void loadStruct(File file) throws Error, FileNotFoundException, IOException, ClassNotFoundException {
        super.loadStruct(file);
        updateElems();
    }

}
