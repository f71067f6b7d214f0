package gui.graph;

import gui.MyJFrame;

import java.awt.BasicStroke;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.geom.AffineTransform;
import java.io.IOException;
import java.util.LinkedList;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;

import structure.ObservabileGraph;

import view.graphics.graph.Branch2D;
import view.graphics.graph.Node2D;

import viewer.GraphViewer;

/**
 * Покрива целиот дел за цртање на граф, вклучувајќи состојби за селекција,
 * додавање и поместување на јазли или гранки, како и поместување на преглед
 * на цртежот.
 */
public class DrawGraphDialog extends JDialog implements MouseListener, MouseWheelListener, MouseMotionListener {

    /**
     * The mouse button from the last press. Drag events read it from here.
     */
    private int button;

    private double zoom = 1; //скала (зум) за покажување на цртежот
    /**
     * Raw panel pixel position of the last mouse event. The MOVE_TOOL drag measures its offset
     * from it.
     */
    private int mX;
    private int mY;
    /**
     * Cursor position in drawing (model) coordinates, i.e. after removing the center offset and
     * the zoom.
     */
    private int mouseX;
    private int mouseY;
    /**
     * Screen offset of the model origin. It changes only by dragging in MOVE_TOOL.
     */
    private int centerX;
    private int centerY;

    private State state; //моментална состојба, една од декларираните подолу

    private boolean finished;

    private char ukID = 'A'; //автоматско генерирање на идентификации за јазлите во графот

    private GraphViewer vg;

    /**
     * Состојби
     */
    private enum State {BRANCH_ADD, NODE_ADD, HAND_TOOL, MOVE_TOOL}

    /**
     * directed показува дали моментално е избрано да се направи
     * еднонасочна или двонасочна гранка
     */
    private boolean directed = true;

    private Branch2D selectedBranch; //моментално селектирана гранка
    private Node2D from;             //почетен јазол од селектиран лак
    private Node2D to;               //завршен јазол од селектиран лак
    private Node2D newNode;          //нов јазол (моментално се бира неговата местоположба)
    private Node2D selectedNode;     //моментално селектиран јазол

    private JPopupMenu popupMenuNode = new JPopupMenu();//мени за избор 'delete', покажано при десен клик врз некој јазол
    private JPopupMenu popupMenuBranch = new JPopupMenu();//контекстно мени, покажано при десен клик врз некоја гранка

    private LinkedList<Node2D> nodes = new LinkedList<Node2D>(); //сите јазли
    private LinkedList<Branch2D> branches = new LinkedList<Branch2D>();//сите гранки

    private ObservabileGraph graph = new ObservabileGraph(null, 0); //исцртаниот граф во логички смисол, на пример може да се читаат податоци всушност од него

    //антиалијасинг при исцртувањето
    private static final RenderingHints HINTS = new RenderingHints(
            RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

    public DrawGraphDialog(GraphViewer viewer) {
        // initComponents must run first, because it creates panel and freeHandTool, which are used
        // below.
        initComponents();

        vg = viewer;
        addPopupMenuNode(); //додавање на атрибути во менито за јазли
        addPopupMenuBranch(); //и гранки
        state = State.HAND_TOOL;
        panel.addMouseListener(this); //сите листeнери на панелот за цртање
        panel.addMouseWheelListener(this);
        panel.addMouseMotionListener(this);
        freeHandTool.requestFocusInWindow();  //моментално фокусиран е оваа алатка за движење на јазлите (hand tool)
        setSize(viewer.getWidth(), viewer.getHeight() + 30); //дијалогот е истоветен со главниот
        // The drawing surface is narrowed by 140 pixels to leave room for the toolbar, whose width
        // is 120 to 150.
        panel.setPreferredSize(new Dimension(viewer.getWidth() - 140, getHeight())); //а површината за цртање соодветно намалена
        MyJFrame.centerPosition(this);
        // Application-modal, so showing the dialog blocks the caller until it is closed.
        setModalityType(ModalityType.APPLICATION_MODAL);
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setTitle("Draw Graph Dialog");
        try {
            // If the icon cannot be read, the IOException is ignored and the default icon remains.
            setIconImage(ImageIO.read(getClass().getResource("/gui/images/draw-16px.png"))); //се декларира иконата за дијалогот
        } catch (IOException ex) {
        }

    }

    //GEN-BEGIN:initComponents
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {
        buttonGroup1 = new ButtonGroup();
        panel = new DrawGraphJPanel();
        toolbar = new JToolBar();
        jPanel3 = new JPanel();
        jPanel2 = new JPanel();
        addNode = new JToggleButton();
        addBranchDir = new JToggleButton();
        addBranchTwoWay = new JToggleButton();
        freeHandTool = new JToggleButton();
        moveButton = new JToggleButton();
        jPanel4 = new JPanel();

        buttonGroup1.add(addNode);
        buttonGroup1.add(addBranchDir);
        buttonGroup1.add(addBranchTwoWay);
        buttonGroup1.add(freeHandTool);
        buttonGroup1.add(moveButton);

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        getContentPane().setLayout(new BoxLayout(getContentPane(), BoxLayout.LINE_AXIS));

        panel.setBorder(BorderFactory.createTitledBorder("Drawing surface"));

        GroupLayout panelLayout = new GroupLayout(panel);
        panel.setLayout(panelLayout);
        panelLayout.setHorizontalGroup(
            panelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 314, Short.MAX_VALUE)
        );
        panelLayout.setVerticalGroup(
            panelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 270, Short.MAX_VALUE)
        );

        getContentPane().add(panel);

        toolbar.setBorder(BorderFactory.createTitledBorder("Toolbar"));
        toolbar.setFloatable(false);
        toolbar.setRollover(true);
        toolbar.setMaximumSize(new Dimension(150, 65564));
        toolbar.setMinimumSize(new Dimension(120, 180));
        toolbar.setPreferredSize(new Dimension(120, 152));

        jPanel3.setMinimumSize(new Dimension(100, 150));
        jPanel3.setPreferredSize(new Dimension(120, 150));
        jPanel3.setLayout(new BoxLayout(jPanel3, BoxLayout.PAGE_AXIS));

        jPanel2.setPreferredSize(new Dimension(120, 75));
        jPanel2.setLayout(new GridLayout(3, 0, 3, 3));

        addNode.setIcon(new ImageIcon(getClass().getResource("/gui/images/addnode.png"))); // NOI18N
        addNode.setToolTipText("Add new node");
        addNode.setMargin(new Insets(2, 2, 2, 2));
        addNode.setMinimumSize(new Dimension(52, 52));
        addNode.setPreferredSize(new Dimension(52, 52));
        addNode.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                addNodeActionPerformed(evt);
            }
        });
        jPanel2.add(addNode);

        addBranchDir.setIcon(new ImageIcon(getClass().getResource("/gui/images/branch-twoway.png"))); // NOI18N
        addBranchDir.setToolTipText("Connect nodes via bidirectional branches");
        addBranchDir.setMargin(new Insets(2, 2, 2, 2));
        addBranchDir.setMinimumSize(new Dimension(52, 52));
        addBranchDir.setPreferredSize(new Dimension(52, 52));
        addBranchDir.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                addBranchDirActionPerformed(evt);
            }
        });
        jPanel2.add(addBranchDir);

        addBranchTwoWay.setIcon(new ImageIcon(getClass().getResource("/gui/images/branch-dir.png"))); // NOI18N
        addBranchTwoWay.setToolTipText("Connect nodes via directed branches");
        addBranchTwoWay.setMargin(new Insets(2, 2, 2, 2));
        addBranchTwoWay.setMinimumSize(new Dimension(52, 52));
        addBranchTwoWay.setPreferredSize(new Dimension(52, 52));
        addBranchTwoWay.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                addBranchTwoWayActionPerformed(evt);
            }
        });
        jPanel2.add(addBranchTwoWay);

        freeHandTool.setIcon(new ImageIcon(getClass().getResource("/gui/images/hand.png"))); // NOI18N
        freeHandTool.setSelected(true);
        freeHandTool.setToolTipText("Reposition nodes");
        freeHandTool.setMargin(new Insets(2, 2, 2, 2));
        freeHandTool.setMinimumSize(new Dimension(52, 52));
        freeHandTool.setPreferredSize(new Dimension(52, 52));
        freeHandTool.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                freeHandToolActionPerformed(evt);
            }
        });
        jPanel2.add(freeHandTool);

        moveButton.setIcon(new ImageIcon(getClass().getResource("/gui/images/move.png"))); // NOI18N
        moveButton.setToolTipText("Move your screen");
        moveButton.setMargin(new Insets(2, 2, 2, 2));
        moveButton.setMinimumSize(new Dimension(52, 52));
        moveButton.setPreferredSize(new Dimension(52, 52));
        moveButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                moveButtonActionPerformed(evt);
            }
        });
        jPanel2.add(moveButton);

        jPanel3.add(jPanel2);

        jPanel4.setPreferredSize(new Dimension(85, 32767));

        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 104, Short.MAX_VALUE)
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 108, Short.MAX_VALUE)
        );

        jPanel3.add(jPanel4);

        toolbar.add(jPanel3);

        getContentPane().add(toolbar);

        pack();
    }// </editor-fold>
    //GEN-END:initComponents

    private void addNodeActionPerformed(ActionEvent evt) {//GEN-FIRST:event_addNodeActionPerformed    
        // Pressing the button again leaves NODE_ADD and returns to HAND_TOOL.
        if (state != State.NODE_ADD) {
            state = State.NODE_ADD;
        } else {
            state = State.HAND_TOOL;
        }
        if (state == State.NODE_ADD) {
            newNode = new Node2D(mouseX, mouseY);
            // A letter is used up each time NODE_ADD is entered, even if the placement is
            // cancelled. For example, toggling twice uses 'A' and the next node gets 'B'.
            newNode.setName("" + ukID++);
        } else {
            newNode = null;
        }

    }//GEN-LAST:event_addNodeActionPerformed

    private void freeHandToolActionPerformed(ActionEvent evt) {//GEN-FIRST:event_freeHandToolActionPerformed
        if (!freeHandTool.isSelected()) {
            freeHandTool.setSelected(true); //копчето останува избрано
        }
        state = State.HAND_TOOL;
    }//GEN-LAST:event_freeHandToolActionPerformed

    private void moveButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_moveButtonActionPerformed
        if (!moveButton.isSelected()) {
            moveButton.setSelected(true); //копчето останува избрано
        }
        state = State.MOVE_TOOL;
    }//GEN-LAST:event_moveButtonActionPerformed

    private void addBranchDirActionPerformed(ActionEvent evt) {//GEN-FIRST:event_addBranchDirActionPerformed
        if (!addBranchDir.isSelected()) {
            addBranchDir.setSelected(true); //копчето останува избрано
        }
        state = State.BRANCH_ADD;
        // This button builds undirected (bidirectional) branches.
        directed = false;
    }//GEN-LAST:event_addBranchDirActionPerformed

    private void addBranchTwoWayActionPerformed(ActionEvent evt) {//GEN-FIRST:event_addBranchTwoWayActionPerformed
        if (!addBranchTwoWay.isSelected()) {
            addBranchTwoWay.setSelected(true); //копчето останува избрано
        }
        state = State.BRANCH_ADD;
        // This button builds one-way branches.
        directed = true;
    }//GEN-LAST:event_addBranchTwoWayActionPerformed

    public boolean isGotovo() {
        return finished;
    }

    public void mouseClicked(MouseEvent e) {
        updateMouseCoordinates(e);
        switch (state) {
            case HAND_TOOL:
                //при клик само се селектира јазел,
                //географско поместување на јазли се прави со < mouseDrag >
                nodeSelection();
                break;
            case NODE_ADD:
                //при клик итно се менува состојбата, не постои состојба за додавање на јазли со drag & drop
                newNode.setX(mouseX);
                newNode.setY(mouseY);
                nodes.add(newNode);
                // The node is entered under its single-letter name at the clicked model position.
                // Then the tool switches back to hand mode.
                graph.addNode(newNode.getName());
                state = State.HAND_TOOL;
                freeHandTool.setSelected(true);
                freeHandTool.requestFocusInWindow();
        }
        // newNode is cleared after every click. In NODE_ADD the node is already in nodes and the
        // graph, and in the other states any preview is dropped.
        newNode = null;
        repaint();
    }

    public void mouseWheelMoved(MouseWheelEvent e) {
        double zoomOld = zoom;
        zoom += (e.getWheelRotation() * 0.1);
        // The wheel adds 0.1 per notch, and any result at or below zero becomes 0.05. For example,
        // 0.1 with one notch of -1 gives 0.0, which is clamped to 0.05. This keeps the divisions
        // by zoom in updateMouseCoordinates away from zero.
        zoom = zoom <= 0 ? 0.05 : zoom;    //негативно зумирање (размалечкање) не е вистинско
        updateMouseCoordinates(zoomOld, zoom);
        repaint();
    }

    public void mousePressed(MouseEvent e) {
        updateMouseCoordinates(e);
        //при притискање на кое и да било копче, се мора освежи моменталниот избрен јазел
        nodeSelection();
        branchSelection();
        showPopupMenu(e);
        button = e.getButton();//кое копче е притиснато
        if (state == State.BRANCH_ADD && button == 1) { //само лево копче покрива избор на јазли
            // The start node is fixed at press time. mouseReleased reads it as the start of the
            // branch and takes the end node from the release position.
            from = selectedNode; //кога копчето е притиснато
            if (selectedNode == null) { //ако не е селектиран нод
                JOptionPane.showMessageDialog(this, "You have to select a node", "Error Dialog", JOptionPane.ERROR_MESSAGE);
            }
        }
        repaint();
    }

    public void mouseReleased(MouseEvent e) {
        updateMouseCoordinates(e);
        nodeSelection();
        branchSelection();
        showPopupMenu(e);
        if (state == State.BRANCH_ADD) {
            to = selectedNode; //во овој настан е ослободено копчето
            if (from == null) {
                return; //ако при почетокот на притиснување не се селектирал јазел
            }
            if (to == null) {//ако при крајот на просес со стиснато копче не селектирал јазел
                from = null;
                JOptionPane.showMessageDialog(this, "You have to select a node", "Error Dialog", JOptionPane.ERROR_MESSAGE);
                repaint();
                return;
            }
            // Pressing and releasing on the same node creates no self-loop. from and to are simply
            // cleared.
            if (from != to) { //ако кликот не е паднал на ист јазел
                boolean bidirectional = false;
                String weight = "0";
                for (Branch2D branch : branches) { //проверка на постоењето/дополнувањето од постоечка гранка
                    // An existing branch in the opposite direction is marked bidirectional. The
                    // logical graph only gains from->to, with that branch's weight, through the
                    // addBranch after the loop.
                    if (branch.getTo() == from && branch.getFrom() == to) { //ако постои наведена гранка
                        bidirectional = true;
                        weight = branch.getWeight();
                        branch.setBidirectional(true); //да се преисполни двонасочно
                    } else if (branch.getTo() == to && branch.getFrom() == from) { //гранка истиот пат
                        if (!directed) {
                            branch.setBidirectional(true); //да се претвори во вдвојна бидејќи оваа гранка е во исто насока
                            graph.addBranch(to.getName(), from.getName(), branch.getWeight());
                        }
                        from = null;
                        return;
                    }
                }
                //ако воопшто не постои гранка помеѓу from и to
                if (!bidirectional) {
                    // A new branch always starts with weight "0" in the drawing. Only the
                    // undirected mode also adds to->from to the logical graph.
                    Branch2D newBranch = new Branch2D(from, to, "0");
                    newBranch.setBidirectional(!directed);
                    branches.add(newBranch);
                    if (!directed) {  //ако гранката не е еднонасочна
                        graph.addBranch(to.getName(), from.getName()); //то тогаш таа ќе е двонасочна
                    }
                }
                graph.addBranch(from.getName(), to.getName(), weight);
            }//if(to != from)
            to = null;
            from = null;
        }//if(state == State.BRANCH_ADD)
        repaint();
    }

    public void mouseEntered(MouseEvent e) {
    }

    public void mouseExited(MouseEvent e) {
    }

    public void mouseDragged(MouseEvent e) {

        // button is the one recorded in mousePressed, so only drags started with the left button
        // act.
        if (button != MouseEvent.BUTTON1) {
            return;
        }

        if (state == State.BRANCH_ADD) {
            updateMouseCoordinates(e); //мора повторно да се ажурира оваа координати
        }
        if (state == State.NODE_ADD) {
            updateMouseCoordinates(e);
            setNodeCoordinates(mouseX, mouseY, newNode);
        }
        if (state == State.HAND_TOOL) {//drag&drop
            updateMouseCoordinates(e);
            // The node moved is the one chosen at press time. With no node under the press,
            // setNodeCoordinates does nothing.
            setNodeCoordinates(mouseX, mouseY, selectedNode);//однапред се селектирал јазелот
        }
        if (state == State.MOVE_TOOL) {
            //центарот на прегледот се поместува за разликата
            //од претходната позиција на глувчето
            int dx = mX - e.getX();
            int dy = mY - e.getY();

            centerX -= dx;
            centerY -= dy;

            updateMouseCoordinates(e);
        }
        repaint();
    }

    public void mouseMoved(MouseEvent e) { //за преглед
        updateMouseCoordinates(e);
        // In NODE_ADD the pending node follows the cursor as a preview. In the other states
        // newNode is null and nothing moves.
        setNodeCoordinates(mouseX, mouseY, newNode);
        repaint();
    }

    /**
     * Се ажурираат координатите на глувчето во координатниот систем на
     * цртежот
     */
    private void updateMouseCoordinates(MouseEvent e) {
        mX = e.getX();
        mY = e.getY();
        // This is the inverse of the paint transform (screen = center + model*zoom). For example,
        // with centerX 50, zoom 2 and mX 150, mouseX is 50.
        mouseX = (int) ((mX - centerX) / zoom);
        mouseY = (int) ((mY - centerY) / zoom);
    }

    /**
     * Се ажурираат координатите на глувчето при промена на зумот
     */
    private void updateMouseCoordinates(double zoomOld, double zoomNew) {
        // Scaling by zoomOld/zoomNew keeps mouse*zoom, and so the cursor's screen position,
        // unchanged while the center stays put. For example, 110 at zoom 1 becomes 100 at zoom
        // 1.1. The compound assignment truncates to int.
        mouseX *= (zoomOld / zoomNew);
        mouseY *= (zoomOld / zoomNew);
    }

    /**
     * Се селектира првиот јазел под моменталната позиција на глувчето. Ако
     * нема таков јазел, се поставува вредноста null.
     */
    private void nodeSelection() {
        // The selection is cleared first, so a click on empty space always leaves selectedNode
        // null.
        selectedNode = null;
        for (Node2D node : nodes) {
            // The hit box is 10x10 model units centered on the cursor. The first node in list
            // order wins, that is, the earliest added.
            if (node.intersects(mouseX - 5, mouseY - 5, 10, 10)) {
                selectedNode = node;
                break;
            }
        }
    }

    private void branchSelection() {
        selectedBranch = null;
        for (Branch2D branch : branches) {
            // Branches use a slightly smaller 8x8 box around the cursor.
            if (branch.intersects(mouseX - 4, mouseY - 4, 8, 8)) {
                selectedBranch = branch;
                break;
            }
        }
    }

    /**
     * Поставува соодветни координати на јазелот node.
     *
     * @param x нова x координата на <code>node</code>
     * @param y нова y координата на <code>node</code>
     * @param node јазелот што се поместува; може да биде и
     * <code>null</code>, и тогаш ништо не се прави
     */
    private void setNodeCoordinates(int x, int y, Node2D node) {
        if (node == null) {
            return;
        }
        node.setX(x);
        node.setY(y);
    }

    /**
     * Покажува <i>десен клик - контекстуално</i> мени за моментално избраниот
     * јазел, или ако нема таков, за моментално избраната гранка.
     *
     * @see #addPopupMenuNode() Се формира менито со <i>менувачот за дејствие</i>
     * (action listener).
     */
    private void showPopupMenu(MouseEvent e) {
        if (!e.isPopupTrigger()) {
            return;
        }
        // A node under the cursor takes precedence over a branch. The menu is tried from both
        // mousePressed and mouseReleased, since platforms trigger it on either.
        if (selectedNode != null) {
            popupMenuNode.show(e.getComponent(), e.getX(), e.getY());
        } else if (selectedBranch != null) {
            popupMenuBranch.show(e.getComponent(), e.getX(), e.getY());
        }
    }

    /**
     * Се формира контекстоменито со еден атрибут - избриши.
     */
    private void addPopupMenuNode() {
        ActionListener handler = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                String command = e.getActionCommand();
                if (command.equals("Delete")) {

                    getNodes().remove(selectedNode);
                    // Matching branches are collected first and removed afterwards, because
                    // removing from branches inside the for-each over it would break the
                    // iteration.
                    LinkedList<Branch2D> forDelete = new LinkedList<Branch2D>();
                    for (Branch2D branch : getBranches()) {
                        if (branch.getFrom() == selectedNode || branch.getTo() == selectedNode) {
                            forDelete.add(branch);
                        }
                    }
                    getBranches().removeAll(forDelete);
                    // The logical graph is keyed by node name, so the drawn lists and the graph
                    // stay in step only while every name is unique.
                    getGraph().removeNode(selectedNode.getName());
                }

                selectedNode = null;
                repaint();
            }
        };
        JMenuItem option;

        option = new JMenuItem("Delete");
        option.addActionListener(handler);
        popupMenuNode.add(option);
    }

    /**
     * Го формира контекстоменито со следниве атрибути:
     * <br/> - поставување тежина на гранка
     * <br/> - направи еднонасочна гранка;
     * <br/> - направи двонасочна гранка;
     * <br/> - избриши гранка.
     */
    private void addPopupMenuBranch() {
        JDialog diag = this;
        ActionListener handler = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                String command = e.getActionCommand();
                // The names are read before the command is checked, so every menu entry needs
                // selectedBranch set. The preceding press or release has already set it.
                String from = selectedBranch.getFrom().getName();
                String to = selectedBranch.getTo().getName();
                if (command.equals("Set weight")) {
                    // The weight dialog is application-modal, so this call returns only after it
                    // closes. selectedBranch is therefore kept below for it.
                    new BranchWeightJDialog(diag);
                } else if (command.equals("Directed")) {
                    selectedBranch.setBidirectional(false);
                    try {
                        // An error.Error thrown by the removal is swallowed, and the drawing is
                        // made directed regardless.
                        getGraph().removeBranch(to, from);
                    } catch (error.Error e1) {
                        //ne e greshka
                    }
                } else if (command.equals("Bidirectional")) {
                    selectedBranch.setBidirectional(true);
                    getGraph().addBranch(to, from);
                    try {
                        // The reverse direction copies the weight of from->to, so both directions
                        // carry one value.
                        getGraph().writeBranchWeight(to, from, getGraph().readWeight(from, to));
                    } catch (error.Error err) {
                        //ne e greshka
                    }
                } else if (command.equals("Delete")) {
                    try {
                        getBranches().remove(selectedBranch);
                        getGraph().removeBranch(from, to);
                        // The reverse direction is removed only when the drawn branch is
                        // bidirectional, matching how it was added.
                        if (selectedBranch.isBidirectional()) {
                            getGraph().removeBranch(to, from);
                        }
                        System.out.println(getGraph());
                    } catch (error.Error err) {
                        err.printStackTrace(System.err);
                    }
                }
                if (!command.equals("Set weight")) {
                    selectedBranch = null;
                }
                repaint();
            }
        };
        JMenuItem option;

        option = new JMenuItem("Set weight");
        option.addActionListener(handler);
        popupMenuBranch.add(option);

        option = new JMenuItem("Directed");
        option.addActionListener(handler);
        popupMenuBranch.add(option);

        option = new JMenuItem("Bidirectional");
        option.addActionListener(handler);
        popupMenuBranch.add(option);

        option = new JMenuItem("Delete");
        option.addActionListener(handler);
        popupMenuBranch.add(option);
    }

    public ObservabileGraph getGraph() {
        return graph;
    }

    /**
     * Only the logical graph is replaced. The drawn nodes and branches must be set separately with
     * matching names.
     */
    public void setGraph(ObservabileGraph graph) {
        this.graph = graph;
        graph.resetNodeAndBranchStatus();
    }

    public LinkedList<Node2D> getNodes() {
        return nodes;
    }

    public LinkedList<Branch2D> getBranches() {
        return branches;
    }

    public void setNodes(LinkedList<Node2D> nodes) {
        this.nodes = nodes;
        if (nodes != null && nodes.size() > 0) {
            // The next ID continues from the first character of the last node's name, so "C" gives
            // 'D'. A null or empty list leaves the counter unchanged.
            ukID = (char) (nodes.getLast().getName().charAt(0) + 1);
        }
    }

    public void setBranches(LinkedList<Branch2D> branches) {
        this.branches = branches;
    }

    //GEN-BEGIN:variables
    // <editor-fold defaultstate="collapsed" desc="Variables declaration">
    private JToggleButton addBranchDir;
    private JToggleButton addBranchTwoWay;
    private JToggleButton addNode;
    private ButtonGroup buttonGroup1;
    private JToggleButton freeHandTool;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JToggleButton moveButton;
    private JPanel panel;
    private JToolBar toolbar;
    // End of variables declaration//GEN-END:variables
    // </editor-fold>

    /**
     * Дополнителен панел за цртање на графот.
     */
    private class DrawGraphJPanel extends JPanel {

        public void paint(Graphics graphics) {

            super.paint(graphics);//прво да се исцрта платното од неговиот елемент родител

            Graphics2D g2D = (Graphics2D) graphics; //за да можиме да ја повлечеме скалата
            AffineTransform old = g2D.getTransform(); //моменталната скала
            AffineTransform tf = new AffineTransform();

            //транслација кон центарот на прегледот и зумирање

            tf.translate(centerX, centerY);
            tf.scale(zoom, zoom);

            g2D.transform(tf);

            g2D.setRenderingHints(HINTS); //антиалијасинг

            if (state == State.BRANCH_ADD && from != null) {
                //се зачувува претходниот стрек, за да се врати
                //по исцртувањето на испрекинатата линија
                Stroke oldStroke = g2D.getStroke();

                // A single value of 5 gives dashes and gaps of 5 units each.
                float[] dash = new float[]{5};
                g2D.setStroke(new BasicStroke(1.0f, //дебелина
                        BasicStroke.CAP_BUTT, //крајот (на стрекот)
                        BasicStroke.JOIN_BEVEL, //спојот (на стрековите)
                        1.0f, //limit
                        dash, //празнини
                        0.0f)); //почетно поместување на шаблонот
                g2D.drawLine(
                        (int) from.getX(), (int) from.getY(),
                        mouseX, mouseY);
                //се враќа претходниот стрек
                g2D.setStroke(oldStroke);
            }

            // Branches are drawn before nodes so that nodes cover the branch ends.
            for (Branch2D grana : getBranches()) {
                grana.draw(g2D);
            }

            for (Node2D node : getNodes()) {
                node.paint(g2D);
            }

            if (newNode != null && state == State.NODE_ADD) {
                newNode.paint(g2D);
            }

            // The saved transform is restored so the zoom and offset do not leak into later
            // painting with the same Graphics.
            g2D.setTransform(old); //враќа ја скалата назад како пред

        }
    } //class DrawGraphDialog.DrawGraphJPanel extends JPanel

    /**
     * Дополнителна мини дијалог кутија за поставување на тежините на
     * одбраните гранки.
     */
    private class BranchWeightJDialog extends JDialog {

        JPanel panel = new JPanel();
        JButton apply = new JButton("Apply");
        JButton cancel = new JButton("Cancel");
        JTextField w = new JTextField(10);

        BranchWeightJDialog(final JDialog owner) {
            super(owner, "Set branch weight");
            setModalityType(ModalityType.APPLICATION_MODAL);
            KeyListener key = new KeyAdapter() {
                @Override
                public void keyPressed(KeyEvent e) {
                    int key = e.getKeyCode();
                    if (key == KeyEvent.VK_ENTER) {
                        applyWeight();
                    } else if (key == KeyEvent.VK_ESCAPE) {
                        dispose();
                    }
                }
            };
            ActionListener handler;
            handler = new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    String command = e.getActionCommand();
                    if (command.equals("Apply")) {
                        applyWeight();
                    } else if (command.equals("Cancel")) {
                        dispose();
                    }
                    //гранката останува избрана додека дијалогот е отворен
                    if (!isDisplayable()) {
                        selectedBranch = null;
                    }
                }
            };
            // The listener is attached to both the field and the dialog, so Enter and Escape work
            // whichever one has focus.
            w.addKeyListener(key);
            apply.addActionListener(handler);
            cancel.addActionListener(handler);
            addKeyListener(key);

            panel.add(w);
            panel.add(apply);
            panel.add(cancel);

            setContentPane(panel);
            setDefaultCloseOperation(DISPOSE_ON_CLOSE);
            setSize(250, 65);
            MyJFrame.centerPosition(this);
            // setVisible on a modal dialog blocks, so the constructor returns only after the
            // dialog closes.
            setVisible(true);
        }

        private void applyWeight() {
            try {
                // Only an int is accepted. Storing "" + weight normalizes the text, so "007" is
                // saved as "7".
                int weight = Integer.parseInt(w.getText());
                selectedBranch.setWeight("" + weight);
                String from = selectedBranch.getFrom().getName();
                String to = selectedBranch.getTo().getName();
                getGraph().writeBranchWeight(from, to, "" + weight);
                if (selectedBranch.isBidirectional()) {
                    // A bidirectional branch gets the same weight in both directions of the
                    // logical graph.
                    getGraph().writeBranchWeight(to, from, "" + weight);
                }
                dispose();
            } catch (Exception ex) {
                JOptionPane.showMessageDialog(panel, "Invalid input - must be integer value", "Error Dialog", JOptionPane.ERROR_MESSAGE);
                ex.printStackTrace(System.err);
            }
        }
    } //class BranchWeightJDialog extends JDialog

} //class DrawGraphDialog
