/*
 * Reloads a sorting animation from saved array data. load reads the element strings out of the
 * first structure, then creates a fresh algorithm and a fresh view of the same classes as the
 * current ones. It then reruns the algorithm on those strings, keeping the current sort order, and
 * installs the new view.
 */
package viewer;

import algorithm.Algorithm;
import algorithm.array.AlgSort;

import error.Error;

import structure.ObservabileArray;
import structure.ObservabileVariable;

import view.AbstractView;

public class ArrayViewer extends AbstractViewer{

    public ArrayViewer(AbstractView view) {
        super(view);
    }

    @Override
    public void load(ObservabileVariable[] structures) throws Error {
        Algorithm a = null;
        AbstractView v = null;
        try {
            v = getView().getClass().newInstance();
            a = getView().getAlgorithm().getClass().newInstance();
        } catch (Exception e) {

        }
        ObservabileArray array = (ObservabileArray) structures[0];
        String[] tmp = new String[array.getNumOfElem()];

        for (int i = 0; i < tmp.length; i++) {
            tmp[i] = array.readElem(i);
        }

        structures = a.makeStructures(tmp);
        // The new algorithm sorts in the order chosen for the current one.
        ((AlgSort) a).setAscending(((AlgSort) getView().getAlgorithm()).isAscending());
        // Running the algorithm records the actions that the new view will play back.
        a.run(structures);
        v.setViewer(this);
        v.setAlgorithm(a);
        setView(v);
        notifySimulationListeners();
        repaint();
    }
}
