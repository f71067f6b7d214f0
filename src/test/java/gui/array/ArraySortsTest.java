/*
 * Each array sort is driven through a SimulationFrameArray as the GUI drives it. open binds a
 * fresh algorithm to a view and keeps the frame so it is closed after the test. apply sets the
 * elements and the order. play runs playback to the end and reads back the array that the view
 * holds. Every sort is checked in both orders on both array views. Further tests cover an empty
 * counting-sort input, reopening a saved descending structure, and the speed menu.
 */
package gui.array;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import algorithm.Algorithm;
import algorithm.array.AlgBubbleSort;
import algorithm.array.AlgCountingSort;
import algorithm.array.AlgHeapSort;
import algorithm.array.AlgInsertionSort;
import algorithm.array.AlgQuickSort;
import algorithm.array.AlgSelectionSort;
import algorithm.array.AlgShellSort;
import algorithm.array.AlgSort;

import gui.SimulationFrames;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedList;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

import org.junit.Test;

import view.array.AbstractArrayView;
import view.array.ArrayView;
import view.array.SimplifiedArrayView;
import view.graphics.array.Element;

/**
 * The sorts as a person runs them: Main opens the frame, the "Array operations" window hands the
 * elements and the order to setElems, and the playback panel plays what was recorded.
 */
public class ArraySortsTest extends SimulationFrames {

    /**
     * The input repeats 3, so both expected strings must keep two 3s next to each other. ASCENDING
     * and DESCENDING are the same seven values sorted each way.
     */
    private static final String INPUT = "5 3 9 1 7 3 2";
    private static final String ASCENDING = "1 2 3 3 5 7 9";
    private static final String DESCENDING = "9 7 5 3 3 2 1";

    private SimulationFrameArray open(AbstractArrayView view, Algorithm algorithm) throws Exception {
        view.setAlgorithm(algorithm);
        return kept(new SimulationFrameArray(view));
    }

    /**
     * Applies the elements in the given order, as the "Array operations" window does, and waits
     * for the viewer thread that this replaces to end, as it has long before a person clicks Play.
     */
    private static void apply(SimulationFrameArray frame, boolean ascending) throws Exception {
        // The thread is read before setElems, which replaces it. join returns after five seconds
        // even if the old thread is still alive, so a stuck thread does not fail the test here.
        Thread replaced = frame.getViewerThread();
        frame.setElems(words(INPUT), ascending);
        replaced.join(5000);
    }

    /** Plays the frame's simulation to its end and returns the array shown on screen. */
    @SuppressWarnings("unchecked")
    private static String play(SimulationFrameArray frame, int shownArray) throws Exception {
        playToTheEnd(frame);
        // The view keeps the elements it shows to itself.
        Field structures = AbstractArrayView.class.getDeclaredField("structures");
        structures.setAccessible(true);
        String shown = "";
        for (Element e : ((LinkedList<ArrayList<Element>>) structures.get(frame.getViewer().getView())).get(shownArray)) {
            // Values are joined with single spaces, so elements 1, 2 and 3 give "1 2 3" with no
            // trailing space.
            shown += (shown.isEmpty() ? "" : " ") + e.getValue();
        }
        return shown;
    }

    private void sortsBothWays(Algorithm algorithm, int shownArray) throws Exception {
        for (AbstractArrayView view : new AbstractArrayView[]{new ArrayView(), new SimplifiedArrayView()}) {
            // A new instance per view keeps the two views from sharing one algorithm object;
            // newInstance needs the sort class to have an accessible no-argument constructor.
            SimulationFrameArray frame = open(view, algorithm.getClass().newInstance());
            apply(frame, true);
            assertEquals(ASCENDING, play(frame, shownArray));
            // The same frame is reused, so the descending run also checks that a second setElems
            // replaces the first run's result.
            apply(frame, false);
            assertEquals(DESCENDING, play(frame, shownArray));
        }
    }

    @Test
    public void eachSortPlaysToTheSortedArrayInBothOrders() throws Exception {
        sortsBothWays(new AlgBubbleSort(), 0);
        // Counting sort is read from array index 2 while every other sort is read from 0, because
        // its sorted result is drawn in the view's third array.
        sortsBothWays(new AlgCountingSort(), 2);
        sortsBothWays(new AlgHeapSort(), 0);
        sortsBothWays(new AlgInsertionSort(), 0);
        sortsBothWays(new AlgQuickSort(), 0);
        sortsBothWays(new AlgSelectionSort(), 0);
        sortsBothWays(new AlgShellSort(), 0);
    }

    @Test
    public void countingSortTakesAnEmptyArray() throws Exception {
        SimulationFrameArray frame = open(new ArrayView(), new AlgCountingSort());
        // A first apply records actions. The empty list that follows must leave the view with no
        // actions at all, so nothing from the earlier run survives.
        apply(frame, true);
        frame.setElems(new LinkedList<String>(), true);
        assertTrue(frame.getViewer().getView().getActions().isEmpty());
    }

    @Test
    public void openStructureKeepsTheOrder() throws Exception {
        SimulationFrameArray frame = open(new ArrayView(), new AlgShellSort());
        apply(frame, false);
        // The descending structure is written to a temporary file through saveStructures, then
        // read back through openStructures.
        File file = File.createTempFile("descending", ".str");
        file.deleteOnExit();
        ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file));
        frame.getViewer().saveStructures(out);
        out.close();

        // As in apply, the thread that openStructures replaces is taken first and joined
        // afterwards.
        Thread replaced = frame.getViewerThread();
        frame.openStructures(file);
        replaced.join(5000);
        // The reopened algorithm must report descending, and replaying it must still give the
        // descending array; the order travels with the saved structure.
        assertFalse(((AlgSort) frame.getViewer().getView().getAlgorithm()).isAscending());
        assertEquals(DESCENDING, play(frame, 0));
    }

    @Test
    public void normalSpeedGoesBackToOneTimes() throws Exception {
        SimulationFrameArray frame = open(new ArrayView(), new AlgBubbleSort());
        // Menu 1, item 0 is the speed submenu: item 0 is taken as Faster and item 1 as Normal.
        // From a new frame, one Faster click must give 2.00x.
        JMenu speed = (JMenu) frame.getJMenuBar().getMenu(1).getItem(0);
        JMenuItem faster = speed.getItem(0);
        JMenuItem normal = speed.getItem(1);
        faster.doClick();
        assertTrue(frame.getTitle().endsWith("2.00x"));
        normal.doClick();
        assertTrue(frame.getTitle(), frame.getTitle().endsWith("1.00x"));
        // The view's top label must show the same speed as the title.
        assertEquals("1.00x", frame.getViewer().getView().getTopLabel());
        // Faster after Normal must give 2.00x again, not 4.00x, so Normal resets the speed that
        // the next Faster starts from, not only the title.
        faster.doClick();
        assertTrue(frame.getTitle(), frame.getTitle().endsWith("2.00x"));
    }
}
