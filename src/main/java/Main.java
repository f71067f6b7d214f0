/*
 * Builds the main window where the user picks an algorithm from a tree and a matching
 * visualization from a list, then opens a simulation window for the pair. During setup, source and
 * jar class loaders scan the "algorithm" and "view" packages, and the jar classes are merged into
 * the source loaders. The algorithm loader's tree root becomes the JTree model. Selecting a leaf
 * asks the view loader for views that fit that package path, and choosing a list entry enables Run
 * and shows the view's description. Run turns the tree path and list entry into class names by
 * reflection, creates both objects, gives the algorithm to the view and picks a frame by the first
 * path element under the root.
 */
import algorithm.Algorithm;

import dynamicClassLoader.JarClassLoader;
import dynamicClassLoader.SrcClassLoader;

import gui.AboutDialog;
import gui.AboutDialogData;
import gui.MyJFrame;
import gui.array.SimulationFrameArray;
import gui.graph.SimulationFrameGraph;
import gui.tree.SimulationFrameBinaryTree;

import java.io.IOException;
import java.util.LinkedList;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;

import view.AbstractView;

/**
 * Třída Main je třídou hlavního okna aplikace. Je zde obsažen výběr algoritmů
 * a možnost výběru vizualizace.
 *
 */
public class Main extends MyJFrame {

    /**
     * After initComponents the two source loaders also hold the classes their jar loaders found,
     * so only the source loaders are queried later (tree root and view lookup).
     */
    private SrcClassLoader algorithmsSrcLoader = new SrcClassLoader();
    private SrcClassLoader viewsSrcLoader = new SrcClassLoader();
    private JarClassLoader algorithmsJarLoader = new JarClassLoader();
    private JarClassLoader viewsJarLoader = new JarClassLoader();

    /**
     * Metoda, ve specifickém OS prostředí nastaví přívětivější grafické
     * prostředí aplikace
     */
    static {
        // If the Windows look and feel class cannot be loaded on this platform, the exception is
        // ignored and Swing keeps its current look and feel.
        try {
            //windows
            UIManager.setLookAndFeel("com.sun.java.swing.plaf.windows.WindowsLookAndFeel");
        } catch (Exception e) {
        }
    }

    /**
     * Konstruktor, který nastaví obsah a titulek hlavního okna aplikace.
     *
     * @param parent rodič nově vytvořeného okna
     * @param modal typ instance dialogu
     */
    public Main(java.awt.Frame parent, boolean modal) {
        this.setTitle("VSA " + AboutDialogData.version());

        initComponents();
        // pack() at the end of initComponents gives the window its size, so the components must be
        // built before the window is positioned.
        centerPosition(this);

        // If the logo cannot be read, the IOException is ignored and the window keeps its default
        // icon.
        try {
            this.setIconImage(ImageIO.read(getClass().getResource("/gui/images/logo-20px.png")));
        } catch (IOException ex) {
        }
    }

    /**
     * Metoda inicializuje grafické prvky na formuláři okna.
     */
    private void initComponents() {

        jPanel1 = new javax.swing.JPanel();
        algsScrollPane = new javax.swing.JScrollPane();
        algorithmsSrcLoader.loadClass("algorithm");
        viewsSrcLoader.loadClass("view");

        algorithmsJarLoader.loadClassFromJar("algorithm");
        viewsJarLoader.loadClassFromJar("view");

        // Merging the jar classes here lets the tree and later view lookups see classes from both
        // sources through one loader each.
        algorithmsSrcLoader.addClasses(algorithmsJarLoader.getClasses());
        viewsSrcLoader.addClasses(viewsJarLoader.getClasses());

        // The tree shows the package hierarchy built by the algorithm loader; leaves are treated
        // as algorithm classes by the selection listener.
        algsTree = new javax.swing.JTree(algorithmsSrcLoader.getRoot("algorithm"));

        viewsScrollPane = new javax.swing.JScrollPane();
        viewsList = new javax.swing.JList();
        descPanel = new javax.swing.JPanel();
        descScrollPane = new javax.swing.JScrollPane();
        descLabel = new javax.swing.JLabel();
        jPanel3 = new javax.swing.JPanel();
        runButton = new javax.swing.JButton();
        jPanel2 = new javax.swing.JPanel();
        jMenuBar1 = new javax.swing.JMenuBar();
        fileMenu = new javax.swing.JMenu();
        runMenuItem = new javax.swing.JMenuItem();
        jSeparator1 = new javax.swing.JSeparator();
        exitMenuItem1 = new javax.swing.JMenuItem();
        helpMenu = new javax.swing.JMenu();
        aboutMenuItem = new javax.swing.JMenuItem();

        // Closing only disposes this window; main adds a window listener that also ends the
        // process.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setResizable(false);
        getContentPane().setLayout(new javax.swing.BoxLayout(getContentPane(), javax.swing.BoxLayout.Y_AXIS));

        jPanel1.setLayout(new javax.swing.BoxLayout(jPanel1, javax.swing.BoxLayout.LINE_AXIS));

        algsScrollPane.setBorder(BorderFactory.createTitledBorder("Algorithms"));
        algsScrollPane.setMaximumSize(new java.awt.Dimension(250, 32767));
        algsScrollPane.setPreferredSize(new java.awt.Dimension(200, 350));

        // Every tree selection change refills the views list through MyTreeSelectionListener.
        algsTree.addTreeSelectionListener(new MyTreeSelectionListener());

        algsTree.setPreferredSize(new java.awt.Dimension(150, 150));
        algsScrollPane.setViewportView(algsTree);

        jPanel1.add(algsScrollPane);

        viewsScrollPane.setBorder(BorderFactory.createTitledBorder(BorderFactory.createTitledBorder("Views")));
        viewsScrollPane.setMaximumSize(new java.awt.Dimension(250, 32767));
        viewsScrollPane.setPreferredSize(new java.awt.Dimension(200, 198));

        viewsList.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        viewsList.setMaximumSize(new java.awt.Dimension(300, 300));
        viewsList.setPreferredSize(new java.awt.Dimension(150, 200));
        viewsList.setVisibleRowCount(10);
        viewsList.addListSelectionListener(new javax.swing.event.ListSelectionListener() {

            public void valueChanged(javax.swing.event.ListSelectionEvent evt) {
                viewsListValueChanged(evt);
            }
        });

        viewsScrollPane.setViewportView(viewsList);

        jPanel1.add(viewsScrollPane);

        descPanel.setMaximumSize(new java.awt.Dimension(250, 2048));
        descPanel.setMinimumSize(new java.awt.Dimension(200, 113));
        descPanel.setPreferredSize(new java.awt.Dimension(200, 300));
        descPanel.setLayout(new javax.swing.BoxLayout(descPanel, javax.swing.BoxLayout.PAGE_AXIS));

        descScrollPane.setBorder(BorderFactory.createTitledBorder("View Description"));

        descLabel.setVerticalAlignment(SwingConstants.TOP);
        descLabel.setHorizontalTextPosition(SwingConstants.LEFT);
        descLabel.setVerticalTextPosition(SwingConstants.TOP);
        descScrollPane.setViewportView(descLabel);

        descPanel.add(descScrollPane);

        jPanel3.setMaximumSize(new java.awt.Dimension(32767, 60));
        jPanel3.setPreferredSize(new java.awt.Dimension(208, 60));

        runButton.setIcon(new javax.swing.ImageIcon(getClass().getResource("/gui/images/play.png")));
        runButton.setText("Run simulation");
        // Stays disabled until viewsListValueChanged sees a selected view; the menu item below
        // follows the same rule.
        runButton.setEnabled(false);
        runButton.setMargin(new java.awt.Insets(2, 2, 2, 2));
        runButton.setMaximumSize(new java.awt.Dimension(170, 52));
        runButton.setMinimumSize(new java.awt.Dimension(170, 52));
        runButton.setPreferredSize(new java.awt.Dimension(170, 52));
        runButton.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                runButtonActionPerformed(evt);
            }
        });
        jPanel3.add(runButton);

        descPanel.add(jPanel3);

        jPanel1.add(descPanel);

        getContentPane().add(jPanel1);
        getContentPane().add(jPanel2);

        fileMenu.setText("File");

        runMenuItem.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_R, java.awt.event.KeyEvent.CTRL_MASK));
        runMenuItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/gui/images/play-16px.png")));
        runMenuItem.setText("Run Simulation");
        runMenuItem.setEnabled(false);
        runMenuItem.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                runMenuItemActionPerformed(evt);
            }
        });
        fileMenu.add(runMenuItem);
        fileMenu.add(jSeparator1);

        exitMenuItem1.setAccelerator(javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_Q, java.awt.event.KeyEvent.CTRL_MASK));
        exitMenuItem1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/gui/images/exit-16px.png")));
        exitMenuItem1.setText("Exit");
        exitMenuItem1.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                exitMenuItem1ActionPerformed(evt);
            }
        });
        fileMenu.add(exitMenuItem1);

        jMenuBar1.add(fileMenu);

        helpMenu.setText("Help");

        aboutMenuItem.setIcon(new javax.swing.ImageIcon(getClass().getResource("/gui/images/about-16px.png")));
        aboutMenuItem.setText("About...");
        aboutMenuItem.addActionListener(new java.awt.event.ActionListener() {

            public void actionPerformed(java.awt.event.ActionEvent evt) {
                aboutMenuItemActionPerformed(evt);
            }
        });
        helpMenu.add(aboutMenuItem);

        jMenuBar1.add(helpMenu);

        setJMenuBar(jMenuBar1);

        pack();
    }

    /**
     * Metoda spustí simulaci. Vyvolává ji i metoda
     * runMenuItemActionPerformed() pro položku menu.
     *
     * @param evt událost, která metodu vyvolala
     */
    private void runButtonActionPerformed(java.awt.event.ActionEvent evt) {

        // The list only has a selection after a leaf algorithm was chosen in the tree, so the tree
        // selection path read below exists whenever this branch runs.
        if (viewsList.getSelectedIndex() != -1) {
            Object[] packages = algsTree.getSelectionPath().getPath();

            // New instances are made with no-argument constructors on every run; any failure, such
            // as a missing class, no accessible constructor or a failed cast, is printed to
            // standard error and no window opens.
            try {
                // vytvoření instancí algoritmu a vizualizace s uživatelem
                // vybranými parametry
                AbstractView view = (AbstractView) getSelectedViewClass().newInstance();
                Algorithm algorithm = (Algorithm) getSelectedAlgClass().newInstance();

                view.setAlgorithm(algorithm);

                // packages[0] is the tree root, so packages[1] is the top category under it; a
                // path root > array > Sort opens SimulationFrameArray, and a category other than
                // array, graph or tree opens nothing.
                if (packages[1].toString().equals("array")) {
                    new SimulationFrameArray(view);
                } else if (packages[1].toString().equals("graph")) {
                    new SimulationFrameGraph(view);
                } else if (packages[1].toString().equals("tree")) {
                    new SimulationFrameBinaryTree(view);
                }
            } catch (Exception e) {
                e.printStackTrace(System.err);
            }
        }
    }

    /**
     * Metoda vyvoláná po kliknutí na položku "About..." v menu "Help". Zavolá
     * okno s informacemi o programu
     *
     * @param evt událost, která metodu vyvolala
     */
    private void aboutMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
        new AboutDialog(this, true).setVisible(true);
    }

    /**
     * Metoda reaguje na změnu výběru v listu vizualizací. Podle výběru povolí
     * nebo zakáže spuštění simulace a nastaví popis vybrané vizualizace.
     *
     * @param evt událost, která metodu vyvolala
     */
    private void viewsListValueChanged(javax.swing.event.ListSelectionEvent evt) {

        // Events fired while the selection is still changing are skipped, so a view is created for
        // its description only once the selection settles.
        if (!evt.getValueIsAdjusting()) {
            // Index -1 occurs when the tree listener empties or clears the list, which disables
            // both run controls again.
            if (viewsList.getSelectedIndex() == -1) {
                // nastavení deaktivity prvků pro spuštění simulace
                descLabel.setText("");
                runButton.setEnabled(false);
                runMenuItem.setEnabled(false);
            } else {
                // nastavení aktivity prvků pro spuštění simulace a
                // nastavení popisku vizualizace
                runButton.setEnabled(true);
                runMenuItem.setEnabled(true);

                try {
                    // This view instance only supplies its description; the "<html>" prefix makes
                    // the JLabel render HTML, so newlines become <br> tags to keep the line
                    // breaks. If creation fails, the old description stays while Run is still
                    // enabled.
                    AbstractView view = (AbstractView) getSelectedViewClass().newInstance();

                    descLabel.setText("<html> " + view.description().replace("\n", "<br>"));
                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * Metoda vyvolaná kliktnutím na položku menu Spustit simulaci
     *
     * @param evt událost, která metodu vyvolala
     */
    private void runMenuItemActionPerformed(java.awt.event.ActionEvent evt) {
        // The menu item shares the button's logic, including its check for a selected view.
        runButtonActionPerformed(evt);
    }

    /**
     * Metoda vyvolaná při kliktnutí na položku Exit z menu
     *
     * @param evt událost, která metodu vyvolala
     */
    private void exitMenuItem1ActionPerformed(java.awt.event.ActionEvent evt) {
        // Disposes the window first, then exits with status 0.
        dispose();
        System.exit(0);
    }

    /**
     * Main metoda, vytvoří instanci třídy Main.
     *
     * @param args vstupní argumenty programu
     */
    public static void main(String args[]) {

        // Builds and shows the window on the Swing event dispatch thread.
        java.awt.EventQueue.invokeLater(new Runnable() {

            public void run() {
                Main dialog = new Main(new javax.swing.JFrame(), true);
                // Closing the window ends the JVM; together with DISPOSE_ON_CLOSE this means
                // closing the main window stops the application.
                dialog.addWindowListener(new java.awt.event.WindowAdapter() {

                    public void windowClosing(java.awt.event.WindowEvent e) {
                        System.exit(0);
                    }
                });

                dialog.setVisible(true);
            }
        });
    }

    /**
     * Metoda najde a vrátí třídu vybraného algoritmu.
     *
     * @throws ClassNotFoundException nepodaří se stanovit a najít třídu
     * vybraného algoritmu
     * @return třída vybraného algoritmu
     */
    private Class getSelectedAlgClass() throws ClassNotFoundException {
        // Needs a selected tree path. Every path element, root included, is joined with dots; a
        // path root "algorithm" > array > Sort gives "algorithm.array.Sort", which Class.forName
        // resolves.
        String classAlgName = "";
        Object[] packages = algsTree.getSelectionPath().getPath();

        for (int i = 0; i < packages.length - 1; i++) {
            classAlgName += packages[i] + ".";
        }

        classAlgName += packages[packages.length - 1];

        return Class.forName(classAlgName);
    }

    /**
     * Metoda najde a vrátí třídu vybrané vizualizace.
     *
     * @throws ClassNotFoundException nepodaří se stanovit a najít třídu
     * vybrané vizualizace
     * @return třída vybrané vizualizace
     */
    private Class getSelectedViewClass() throws ClassNotFoundException {
        String tmp = "";
        // List entries are simple class names; the package part is rebuilt from the tree path
        // below.
        String classViewName = ((String) viewsList.getSelectedValue()).replace("class ", "");
        Object[] packages = algsTree.getSelectionPath().getPath();

        // Joins every path element except the leaf, each followed by a dot, so the path algorithm
        // > array > Sort gives "algorithm.array.".
        for (int i = 0; i < packages.length - 1; i++) {
            tmp += packages[i] + ".";
        }

        // Dropping a leading "algorithm." makes the view package mirror the algorithm package:
        // "algorithm.array." becomes "array.", and an entry BarView resolves as
        // "view.array.BarView".
        if (tmp.length() >= "algorithm.".length() && tmp.substring(0, "algorithm.".length()).equals("algorithm.")) {
            tmp = tmp.substring("algorithm.".length());
        }

        classViewName = "view." + tmp + classViewName;

        return Class.forName(classViewName);
    }

    /**
     * Keeps the views list in step with the tree: it fills the list for a selected leaf and
     * empties it for anything else.
     */
    private class MyTreeSelectionListener implements TreeSelectionListener {

        public void valueChanged(TreeSelectionEvent e) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) algsTree.getLastSelectedPathComponent();

            // Only non-root leaves count as algorithms; a folder node or a cleared selection
            // (null) empties the list.
            if (node != null && node.isLeaf() && !node.isRoot()) {
                DefaultMutableTreeNode tmp = node;
                String tmpPath = "";

                // Climbs from the leaf to the child of the root and prepends each ancestor's name,
                // leaving out both the leaf and the root: root > array > sort > Bubble gives
                // ".array.sort". A leaf directly under the root leaves the string empty.
                while (!((DefaultMutableTreeNode) tmp.getParent()).isRoot()) {
                    tmp = (DefaultMutableTreeNode) tmp.getParent();
                    tmpPath = "." + tmp.toString() + tmpPath;
                }

                // Removes the leading dot, so ".array.sort" becomes "array.sort", the form passed
                // to the view loader.
                if (tmpPath.length() > 1 && tmpPath.substring(0, 1).equals(".")) {
                    tmpPath = tmpPath.substring(1);
                }

                // The view loader returns the views that fit this package path, which fills the
                // list for the chosen algorithm.
                LinkedList<String> list = viewsSrcLoader.apropriateView(tmpPath);
                
                String[] views = new String[list.size()];
                views = list.toArray(views);
                
                for (int i = 0; i < views.length; i++) {
                    // Splits on spaces and dots and keeps the last piece, so a string such as
                    // "class view.array.BarView" is shown as "BarView"; getSelectedViewClass later
                    // rebuilds the package.
                    String[] temp = views[i].split("[ \\.]");
                    views[i] = temp[temp.length-1];
                }
                
                viewsList.setListData(views);
                // Selecting the first entry fires viewsListValueChanged, which enables Run and
                // shows the description. When no view fits, index 0 is beyond the empty list and
                // JList ignores it, so Run stays disabled.
                viewsList.setSelectedIndex(0);
            } else {
                // Replacing the data and clearing the selection makes viewsListValueChanged
                // disable the run controls and blank the description.
                viewsList.setListData(new Object[]{});
                viewsList.setSelectedIndex(-1);
            }
        }
    }
    private javax.swing.JMenuItem aboutMenuItem;
    private javax.swing.JScrollPane algsScrollPane;
    /**
     * Its current selection path is read by the run handler and both class-name helpers to build
     * class names and choose the frame type.
     */
    private javax.swing.JTree algsTree;
    private javax.swing.JLabel descLabel;
    private javax.swing.JPanel descPanel;
    private javax.swing.JScrollPane descScrollPane;
    private javax.swing.JMenuItem exitMenuItem1;
    private javax.swing.JMenu fileMenu;
    private javax.swing.JMenu helpMenu;
    private javax.swing.JMenuBar jMenuBar1;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JButton runButton;
    private javax.swing.JMenuItem runMenuItem;
    /**
     * Holds the simple names of views for the selected algorithm; its selection controls whether
     * Run is enabled.
     */
    private javax.swing.JList viewsList;
    private javax.swing.JScrollPane viewsScrollPane;
}
