/*
 * Base for internal windows of an AbstractSimulationFrame: it keeps a reference to that owner, and
 * each subclass implements reposition, which the owner calls whenever it is resized.
 */
package gui;

import javax.swing.JInternalFrame;

public abstract class MyInternalFrame extends JInternalFrame {
        private AbstractSimulationFrame owner;
        public MyInternalFrame(AbstractSimulationFrame owner) {
                super("Input window", false, false, false, true);
                this.owner = owner;
        }
        public abstract void reposition();

        public AbstractSimulationFrame getOwner() {
                return owner;
        }

        public void setOwner(AbstractSimulationFrame owner) {
                this.owner = owner;
        }
}
