package gui;

import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.LinkedList;

import org.junit.After;

/**
 * For tests of the simulation frames: keeps the frames they open to close them afterwards, and
 * plays a frame's simulation to its end.
 */
public abstract class SimulationFrames {

    private final LinkedList<AbstractSimulationFrame> frames = new LinkedList<AbstractSimulationFrame>();

    @After
    public void closeFrames() {
        for (AbstractSimulationFrame frame : frames) {
            frame.getViewerThread().stop();
            frame.dispose();
        }
    }

    /** Keeps the frame, opened as Main opens it, to close it after the test. */
    protected <F extends AbstractSimulationFrame> F kept(F frame) {
        frames.add(frame);
        return frame;
    }

    protected static LinkedList<String> words(String text) {
        return new LinkedList<String>(Arrays.asList(text.split(" ")));
    }

    /** Plays with the play button, at a short pause, until the viewer has finished. */
    protected static void playToTheEnd(AbstractSimulationFrame frame) throws Exception {
        frame.getViewer().setPauseInterval(2);
        frame.getPlaybackControlPanel().play();
        long end = System.currentTimeMillis() + 60000;
        while (!frame.getViewer().isFinished() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertTrue("playback ended", frame.getViewer().isFinished());
    }
}
