package viewer;

import error.Error;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.LinkedList;

import javax.swing.JOptionPane;
import javax.swing.JPanel;

import structure.ObservabileVariable;

import view.AbstractView;
import view.ViewMouseAdapter;

public abstract class AbstractViewer extends JPanel implements Runnable,Serializable{

    /**
     * Current view
     */
    private AbstractView view;
     /**
     * True if all the actions are processed.
     */
    private boolean finished;
    /**
     * True if we want to process one action.
     */
    private boolean stepByStep;
    /**
     * True if the pause button is pressed.
     */
    private boolean paused;
    /**
     * True if the algorithm needs to be runed instead of loaded
     */
    private boolean beginning;

    private double speedMultiplier;
    /**
     * The pause interval for the algorithm animations in milliseconds.
     */
    private int pauseInterval;
    /**
     * Color of the background of the contents
     */
    private Color backgroundColor;
    /**
     * The mouse adapater that transforms the view.
     */
    private ViewMouseAdapter m;
    /**
     * List of all the finished simulation listeners.
     */
    private transient LinkedList <SimulationListener> listeners;

    /**
     * @param view1 - view that this panel is visualizing
     */
    public AbstractViewer(AbstractView view1) {
        super();
        paused = true;
        beginning = true;
        speedMultiplier = 1.0;
        pauseInterval = 150;
        backgroundColor = new Color(220,220,220);
        listeners = new LinkedList<SimulationListener>();
        m = new ViewMouseAdapter(this);
        addMouseMotionListener(m);
        addMouseWheelListener(m);
        addMouseListener(m);
        setCursor(new Cursor(Cursor.MOVE_CURSOR));
        setDoubleBuffered(true);
        setView(view1);
        addComponentListener(new ComponentAdapter(){
                public void componentResized(ComponentEvent e){
                    // The view current at the resize, which load or setView may have replaced.
                    view.setWidth(getWidth());
                    view.setHeight(getHeight());
                    repaint();
                }
            });
    }

     /**
     * Returns the current speed as a string e.g. 1.20x.
     * @return current speed as a string e.g. 1.20x
     */
    public String getSpeed() {
        return String.format("%1.2fx", 1 / speedMultiplier);
    }

    /**
     * Returns true if there are actions to be proccessed.
     * @return true if there are actions to be proccessed
     */
    public boolean hasWork() {
        if (view == null) {
            return false;
        }
        if (view.getActions() != null) {
            return view.getActions().size() > 1;
        }
        return false;
    }

     /**
     * Adds a simulation finished listener to the listeners lisat.
     * @param s simulation finished listener
     */
    public void addSimulationFinishedListener(SimulationListener s) {
        if (!listeners.contains(s)) {
            listeners.add(s);
        }
    }

    /**
     * Removes a simulation finished listener from the listeners list.
     * @param s simulation finished lister
     */
    public void removeSimulationFinishedListener(SimulationListener s) {
        listeners.remove(s);
    }

   
    public RenderedImage createImage() {
        BufferedImage img = (BufferedImage)createImage(getWidth(), getHeight());
        paint(img.getGraphics());
        return img;
    }

    
    public void reset() throws Error{
        
        setBeginning(true);
        stepByStep = false;
        view.reset();
        notifySimulationListeners();
    }

        
    @Override
    public synchronized void paint(Graphics g) {
            super.paint(g);
            Graphics2D g2D = (Graphics2D) g;
            g2D.setPaint(backgroundColor);
            g2D.fillRect(0, 0, getWidth(), getHeight());
            view.paint(g2D);
    }

   
    public synchronized void increaseSpeed() {
        speedMultiplier /= 2;
        speedMultiplier = speedMultiplier < 0.125 ? 0.125 : speedMultiplier;
        this.pauseInterval = (int) (DEFAULT_PAUSE * speedMultiplier);
        view.setTopLabel(getSpeed());
    }

    
    public synchronized void decreaseSpeed() {
        speedMultiplier *= 2;
        speedMultiplier = speedMultiplier > 8.0 ? 8.0 : speedMultiplier;
        pauseInterval = (int) (DEFAULT_PAUSE * speedMultiplier);
        view.setTopLabel(getSpeed());
    }

    /**
     * Sets the speed back to 1.00x.
     */
    public synchronized void normalSpeed() {
        speedMultiplier = 1.0;
        pauseInterval = DEFAULT_PAUSE;
        view.setTopLabel(getSpeed());
    }

    /**
     * Stops the action processing.
     */
    public synchronized void stop() throws Error{
        reset();
        setPaused(true);
        if (isFinished()) {
            setFinished(false);
        }
        repaint();
    }

    
    public synchronized boolean next() throws Error {
        if (isFinished()) {
            setFinished(false);
        }
        setBeginning(false);
        setPaused(true);
        setStepByStep(true);
        getView().nextStep();
        this.notify();
        return getView().getCurrentIndex() >= getView().getActions().size() - 1;
    }

    
    public synchronized void play() throws Error {
        if (isFinished()) {
            setFinished(false);
            reset();
        }
        setBeginning(false);
        this.notify();
        setPaused(false);
    }

    
    public synchronized void previous() throws Error {
        setPaused(true);
        setStepByStep(true);
        if (getView().previousStep()) {
            setBeginning(true);
        }
        if (isFinished()) {
            setFinished(false);
        }
        this.notify();
    }

    /**
     * A method for loading the settings of another viewer of
     * the same kind.
     * @param p viewer of the same kind
     * @return true if the settings were sucessfully loaded
     */
    public boolean load(AbstractViewer p) {
        Class c1 = view.getAlgorithm().getClass();
        Class c2 = p.view.getAlgorithm().getClass();
        if (!c1.equals(c2)) {
            return false;
        }
        setCursor(p.getCursor());
        setView(p.view);
        stepByStep = p.stepByStep;
        finished = p.finished;
        paused = p.paused;
        backgroundColor = p.backgroundColor;
        return true;
    }

    /**
     * A method for loading the algorithm action history for the current
     * view from a file.
     * @param structures structures from the file where the history
     * is saved
     * @throws error.Error - loading error
     */
    public abstract void load(ObservabileVariable [] structures) throws Error;

    /**
     * A method for loading aditonal objects for current view from a file
     * @param in - stream from where the objects are loaded
     * @throws IOException
     * @throws ClassNotFoundException
     */
    public void loadAdditionalObjects(ObjectInputStream in) throws IOException, ClassNotFoundException {

    }

    /**
     * Sets the structure history data from the currently selected element
     * @param out stream where the data is saved
     * @throws IOException
     */
    public void saveStructures(ObjectOutputStream out) throws IOException {
        ObservabileVariable [] structures;
        structures = getView().getCurrentStructures();
        if (structures != null) {
            out.writeObject(structures);
        }
    }

    /**
     * For as long as there are actions to be processed this
     * method is used for processing of given actions
     */
    public void processActions() throws Error{
        view.setViewer(this);
        while (true) {
            try {
                // The flags and the step are taken under the lock that next, play, previous and
                // stop hold, so a click can't come between them.
                synchronized (this) {
                    if (paused) {
                        this.wait();
                    }
                    if (stepByStep) {
                        stepByStep = false;
                    } else {
                        if (view.nextStep()) {
                            finished = true;
                            this.paused = true;
                        }
                    }
                }
                if (!finished) {
                    view.processCurrentAction(pauseInterval);
                }

            } catch (InterruptedException e) {
                view.interrupt();
            }
        }
    }

    /**Processes the actions*/
    public void run(){
        try {
            processActions();
        } catch (Error e) {
           JOptionPane.showMessageDialog(this,e.getErrorMessage(),"Error Dialog",JOptionPane.ERROR_MESSAGE);
        }
    }

     /**
     * Returns true if the simulation is at the beginning
     * @return true if the simulation is at the beginning
     */
    public boolean isBeginning() {
        return beginning;
    }

    /**
     * Sets the beginning variable
     * @param beginning - set to true if the simulation is at the beginning
     */
    public void setBeginning(boolean beginning) {
        this.beginning = beginning;
    }

     /**
     * Notifies all the simulation listeners in the simulation listeners list.
     */
    public void notifySimulationListeners() {
        int index = view.getCurrentIndex();
        for (SimulationListener sfl : listeners) {
            sfl.stateChanged(index);
            if (finished) {
                sfl.simulationFinished();
            }
        }
    }

    /**
     * Gets the view that is being processwed.
     * @return view that is being processwed
     */
    public AbstractView getView() {
        return view;
    }

    /**
     * Sets the view for processwing and repaints.
     * @param view1 view for processwing
     */
    public void setView(AbstractView view1) {
        this.view = view1;
        m.setView(view1);
        repaint();
    }

     /**
     * Gets the finished variable. Finished is true if all the actions are porcessed.
     * @return finished variable
     */
    public boolean isFinished() {
        return finished;
    }

    /**
     * Sets the finished variable.
     * @param finished finished variable
     */
    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    /**
     * Returns the stepByStep variable. If true the panel processes one action
     * when stopped
     * @return stepByStep variable
     */
    public boolean isStepByStep() {
        return stepByStep;
    }

    /**
     * Sets the stepByStep variable.
     * @param stepByStep stepByStep
     */
    public void setStepByStep(boolean stepByStep) {
        this.stepByStep = stepByStep;
    }

    /**
     * Returns the pression of the pause button
     * @return true if pause is pressed
     */
    public boolean isPaused() {
        return paused;
    }

    /**
     * Sets the pression of the pause button.
     * @param paused pause button
     */
    public void setPaused(boolean paused) {
        this.paused = paused;
    }
        /**
     * Returns the interval that the algorithm sleeps while the actions
     * in it's action list are being processwed.
     * @return sleep interval
     */
    public int getPauseInterval() {
        return pauseInterval;
    }

     /**
     * Sets the interval that the algorithm sleeps while the actions
     * in it's action list are being processwed.
     * @param pauseInterval pause interval
     */
    public void setPauseInterval(int pauseInterval) {
        this.pauseInterval = pauseInterval;
    }

    /**
     * Returns the backgroundColor.
     * @return backgroundColor
     */
    public Color getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * Sets the background color.
     * @param backgroundColor background color
     */
    public void setBackgroundColor(Color backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public final static int DEFAULT_PAUSE = 150;

}
