package gui;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.Window;

import javax.swing.JFrame;

/**
 * The frame that the program's own windows extend.
 */
public class MyJFrame extends JFrame {

    /**
     * Centres the given window on the screen at its current size, so it is called after pack() or
     * setSize().
     *
     * @param window the window to centre
     */
    public static void centerPosition(Window window) {
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        window.setLocation((screen.width - window.getWidth()) / 2, (screen.height - window.getHeight()) / 2);
    }
}
