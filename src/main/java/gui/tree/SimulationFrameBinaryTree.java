package gui.tree;

import algorithm.Algorithm;

import gui.AbstractSimulationFrame;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.LinkedList;

import structure.ObservabileBinaryTree;
import structure.ObservabileDynamicHuffman;
import structure.ObservabileHuffman;
import structure.ObservabileVariable;

import view.AbstractView;

import viewer.BinaryTreeViewer;

/**
 * Represents the main frame of the Binary Search Tree simulation
 */
public class SimulationFrameBinaryTree extends AbstractSimulationFrame {

    private ObservabileBinaryTree tree;
    private InternalFrameBSTViewParams frame3;

    public SimulationFrameBinaryTree(AbstractView view) {
        super(view);
    }


    @Override
    protected void openStructures(File file) throws FileNotFoundException, IOException, error.Error, ClassNotFoundException {
        // A ClassCastException while loading is reported through error() and not rethrown, so the
        // steps below still run on whatever the algorithm holds.
        try {
            super.openStructures(file);
        } catch (ClassCastException e) {
            error("Could not load: " + e.getMessage());
        }

        // The tree is replaced by the first cloned structure. Old actions are cleared and the
        // algorithm is rerun on that tree, so playback starts from the loaded state.
        Algorithm alg = this.viewer.getView().getAlgorithm();
        this.tree = (ObservabileBinaryTree) alg.getCloneStructures()[0];
        alg.clearActions();
        alg.run(new ObservabileVariable[] {this.tree});
        this.viewer.getView().nextStep();
        this.viewer.repaint();
    }

    /**
     * Opens a saved simulation. Operations go on from its tree, with its history kept: the
     * algorithm is run on a copy of that tree, which adds its starting structure to the history.
     */
    @Override
    protected void loadStruct(File file) throws error.Error, FileNotFoundException, IOException, ClassNotFoundException {
        Algorithm before = this.viewer.getView().getAlgorithm();
        super.loadStruct(file);
        Algorithm alg = this.viewer.getView().getAlgorithm();
        // An incompatible file leaves the simulation as it was.
        if (alg != before) {
            this.tree = (ObservabileBinaryTree) alg.getCloneStructures()[0];
            alg.run(new ObservabileVariable[] {this.tree});
        }
    }

    @Override
    protected void initComponents(AbstractView view) throws error.Error {
        super.initComponents(view);
        // The viewer must exist before its thread is started and before the internal frames, which
        // receive this frame, are built.
        this.viewer = new BinaryTreeViewer(view);
        this.createAndStartViewerThread();
        this.frame2 = new InternalFrameBinaryTree(this);
        this.frame3 = new InternalFrameBSTViewParams(this);
        Algorithm alg = this.viewer.getView().getAlgorithm();
        historyMenuItem.setEnabled(true);
        // The first structure made by the algorithm is the tree that every operation below works
        // on.
        ObservabileVariable[] structures = alg.makeStructures(null);

        tree = (ObservabileBinaryTree) structures[0];
        alg.run(structures);

        getDesktop().add(frame3);

        // when the main window is resized, we should reposition the internal windows to fit
        this.addComponentListener( new ComponentAdapter() {
            public void componentResized( ComponentEvent e )
            {
                // do not rearrange windows if in maximized state
                if (frame1.isMaximum()) {
                    return;
                }

                if (getFrame3() != null) {
                    getFrame3().reposition();
                }
                viewer.repaint();
            }
        });
    }

    /**
     * If History mode is not selected, clears the actions.
     */
    private void rememberHistory(){
        // Without history mode, earlier actions are dropped and the viewer is reset, so playback
        // shows only the operation that follows. The algorithm is run again on the tree, as after
        // Open Structure, so that the operation plays from the tree as it stands.
        if(!historyMenuItem.isSelected()){
            Algorithm alg = viewer.getView().getAlgorithm();
            alg.clearActions();
            alg.run(new ObservabileVariable[] {tree});
            try {
                this.viewer.reset();
            } catch (error.Error e) {
                error(e.getErrorMessage());
            }

        }
    }

    /**
     * Inserts elements into the simulation tree.
     *
     * @param elems The list of integers
     */
    public void insertElems(LinkedList<Integer> elems) {
        rememberHistory();

        for(Integer elem: elems)
            tree.BSTInsert(elem);

        // Each operation only queues actions. Marking the viewer unfinished and enabling playback
        // from the current index makes them playable.
        viewer.setFinished(false);
        playbackControlPanel.enablePlayback(viewer.getView().getCurrentIndex());
    }

    /**
     * Inserts elements into the simulation Huffman's tree.
     *
     * @param elems The list of corresponding key-value pairs to input. </br>
     *              Their arrangement inside the list should be as follows:
     *                          (key1, value1, key2, value2 ...)
     */
    public void insert2Strings(LinkedList<String> elems) {
        rememberHistory();

        // This needs the tree to be an ObservabileHuffman; any other tree throws
        // ClassCastException here.
        ObservabileHuffman huffman = (ObservabileHuffman) tree;

        // Elements are read in pairs. A trailing unpaired element is skipped: with 5 elements, i
        // takes 0 and 2 and the fifth is ignored.
        for (int i = 0; i < elems.size()-1; i+=2)
            huffman.HuffmanInsert(elems.get(i), elems.get(i + 1));

        // The tree is built once, after all pairs are inserted, even when the list is empty.
        huffman.makeHuffman();
        viewer.setFinished(false);
        playbackControlPanel.enablePlayback(viewer.getView().getCurrentIndex());
    }


    /**
     * Inserts elements into the simulation dynamic Huffman's tree.
     *
     * @param elems The list of values to input
     *
     */
    public void insertStrings(LinkedList<String> elems) {
        rememberHistory();

        // This needs the tree to be an ObservabileDynamicHuffman, else ClassCastException.
        ObservabileDynamicHuffman dynamicHuffman = (ObservabileDynamicHuffman) tree;

        for (int i = 0; i < elems.size(); i++)
            dynamicHuffman.HuffmanInsert(elems.get(i));

        viewer.setFinished(false);
        playbackControlPanel.enablePlayback(viewer.getView().getCurrentIndex());
    }

    /**
     * Delete elements from the simulation tree.
     *
     * @param elems The list of integers
     */
    public void deleteElems(LinkedList<Integer> elems){
        rememberHistory();

        for(Integer elem: elems)
            tree.BSTDelete(elem);

        viewer.setFinished(false);
        playbackControlPanel.enablePlayback(viewer.getView().getCurrentIndex());

    }

    /**
     * Finds elements from the simulation tree.
     *
     * @param elems The list of integers
     */
    public void findElems(LinkedList<Integer> elems){
        rememberHistory();

        for(Integer elem: elems)
            tree.BSTSearch(elem);

        viewer.setFinished(false);
        playbackControlPanel.enablePlayback(viewer.getView().getCurrentIndex());
    }

    /**
     * Finds elements from the simulation tree.
     *
     * @param elems The list of strings
     */
    public void findElemsString(LinkedList<String> elems){
        rememberHistory();

        ObservabileDynamicHuffman dynamicHuffman = (ObservabileDynamicHuffman) tree;

        for(int i = 0; i < elems.size(); i++)
            dynamicHuffman.HuffmanSearch(elems.get(i));

        viewer.setFinished(false);
        playbackControlPanel.enablePlayback(viewer.getView().getCurrentIndex());
    }


    /**
     * Inorder traversal of the simulation tree.
     */
    public void inorder(){
        rememberHistory();
        tree.BSTInorder();
        viewer.setFinished(false);
        playbackControlPanel.enablePlayback(viewer.getView().getCurrentIndex());
    }

    /**
     * Preorder traversal of the simulation tree.
     */
    public void preorder(){
        rememberHistory();
        tree.BSTPreorder();
        viewer.setFinished(false);
        playbackControlPanel.enablePlayback(viewer.getView().getCurrentIndex());
    }

    /**
     * Postorder traversal of the simulation tree.
     */
    public void postorder(){
        rememberHistory();
        tree.BSTPostorder();
        viewer.setFinished(false);
        playbackControlPanel.enablePlayback(viewer.getView().getCurrentIndex());
    }

    /**
     * Level-order traversal of the simulation tree.
     */
    public void levelorder(){
        rememberHistory();
        tree.BSTLevelOrderAct();
        viewer.setFinished(false);
        playbackControlPanel.enablePlayback(viewer.getView().getCurrentIndex());
    }


    public InternalFrameBSTViewParams getFrame3(){
        return frame3;
    }

    public ObservabileBinaryTree getTree() {
        return tree;
    }

}
