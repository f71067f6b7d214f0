package viewer;

/**Interface that is required for listeners that are waiting for the simulation
 * to finish.*/
public interface SimulationListener {
     /**Defines what wll happen when the simulation finished (when all the
      * actions in the action list are processed).*/
     void simulationFinished();
     /**
      * Invoked when the state of the viewer changes.
      * @param index index of the new state
      */
     void stateChanged(int index);
}
