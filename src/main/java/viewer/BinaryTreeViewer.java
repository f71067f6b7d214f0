/*
 * Reloads a binary-tree animation from saved structures, using a fresh algorithm and a fresh view
 * of the same classes as the current ones. The algorithm is rerun on the saved structures to
 * record the actions again. paint fills the background and then draws the view.
 */
package viewer;

import algorithm.Algorithm;

import error.Error;

import java.awt.Graphics;
import java.awt.Graphics2D;

import structure.ObservabileBinaryTree;
import structure.ObservabileVariable;

import view.AbstractView;

public class BinaryTreeViewer extends AbstractViewer{


    public BinaryTreeViewer(AbstractView view) {
        super(view);
        
    }

    @Override
    public void load(ObservabileVariable[] structures) throws Error {
        Algorithm a = null;
        AbstractView v = null;
        boolean error = false;
        try {
            v = getView().getClass().newInstance();
            a = getView().getAlgorithm().getClass().newInstance();
        } catch (Exception e) {

        }
        for (ObservabileVariable o : structures) {
            o.setAlghorithm(a);
        }

        // If the first structure is not a binary tree, a default structure set is built and run
        // instead.
        if (!(structures[0] instanceof ObservabileBinaryTree)) {
            structures = a.makeStructures(null);
            error = true;
        }
        a.run(structures);
        v.setViewer(this);
        v.setAlgorithm(a);
        setView(v);
        if (error) {
            // The exception is thrown only after the default view has been installed, so the
            // viewer stays usable when it is reported.
            throw new ClassCastException("invalid structure");
        }
        notifySimulationListeners();
        repaint();
    }
    @Override
    public void paint(Graphics g) {
        super.paint(g);
        Graphics2D g2D = (Graphics2D) g;
        g2D.setPaint(getBackgroundColor());
        g2D.fillRect(0, 0, getWidth(), getHeight());
        getView().paint(g2D);
    }

}
