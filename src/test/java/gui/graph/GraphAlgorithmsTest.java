/*
 * Small graphs are built with graph and run through run, which fills the three structures before
 * calling makeStructures and then run. Prim, Kruskal and Ford-Fulkerson are checked by reading
 * branch statuses or capacity/flow labels from the result. Other tests check the error code each
 * algorithm gives for a graph it refuses. The rest cover the hit tests, bounds and name-based
 * equality of Node2D and Branch2D.
 */
package gui.graph;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import algorithm.Algorithm;
import algorithm.graph.AlgFordFulkerson;
import algorithm.graph.AlgKruskal;
import algorithm.graph.AlgPrim;

import org.junit.Test;

import structure.ObservabileElement;
import structure.ObservabileGraph;
import structure.ObservabileGraph.Status;
import structure.ObservabileVariable;

import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;

import view.graphics.graph.Branch2D;
import view.graphics.graph.Node2D;

/**
 * The graph algorithms on a graph as the Draw Graph dialog builds it and the graph viewer hands it
 * over: the structures are made, then run.
 */
public class GraphAlgorithmsTest {

    /** Builds a graph as the dialog does; "A-B 4" is two-way, "A>B 3" one-way. */
    private static ObservabileGraph graph(String nodes, String... branches) {
        ObservabileGraph g = new ObservabileGraph(null, 0);
        for (char c : nodes.toCharArray()) {
            g.addNode("" + c);
        }
        for (String b : branches) {
            // Node names are one character each, and the weight is everything from index 4 on. For
            // example, "A>B -1" gives from "A", to "B", weight "-1".
            String from = b.substring(0, 1), to = b.substring(2, 3), weight = b.substring(4);
            g.addBranch(from, to, weight);
            // A '-' adds the reverse branch with the same weight; a '>' adds only the one branch.
            if (b.charAt(1) == '-') {
                g.addBranch(to, from, weight);
            }
        }
        return g;
    }

    /** The structures that GraphViewer hands over after the dialog closes, made and run. */
    private static ObservabileVariable[] run(Algorithm alg, ObservabileGraph g) throws error.Error {
        // The slot order matters: 0 is the graph, 1 and 2 are the two chosen nodes, numbered 1 and
        // 2.
        ObservabileVariable[] structures = new ObservabileVariable[3];
        structures[0] = g;
        structures[1] = new ObservabileElement(alg, 1);
        structures[2] = new ObservabileElement(alg, 2);
        structures[0].setAlghorithm(alg);
        // With no nodes, there is no first or last node to write, so both elements stay unwritten.
        // The algorithm then sees the graph empty.
        if (g.getNumOfElems() > 0) {
            ((ObservabileElement) structures[1]).writeValue(g.getNodes().getFirst());
            ((ObservabileElement) structures[2]).writeValue(g.getNodes().getLast());
        }
        // Refused graphs surface as error.Error from makeStructures or run, and refused relies on
        // that.
        alg.makeStructures(structures);
        alg.run(structures);
        return structures;
    }

    /**
     * Only the upper triangle (j > i) is summed, so a two-way branch counts once. For spanning(),
     * the FINAL branches are A-C 1, B-C 2 and B-D 5, which sum to 8.
     */
    private static int treeWeight(ObservabileGraph g) throws error.Error {
        int sum = 0;
        for (int i = 0; i < g.getNumOfElems(); i++)
            for (int j = i + 1; j < g.getNumOfElems(); j++)
                if (g.getBranchStatusMatrix()[i][j] == Status.FINAL)
                    sum += Integer.parseInt(g.readWeight(i, j));
        return sum;
    }

    /**
     * Row 0 is the source, the first node added. Labels read "capacity/flow", so index 1 after the
     * split is the flow. For example, "3/3" contributes 3.
     */
    private static int flowOutOfSource(ObservabileGraph g) throws error.Error {
        int sum = 0;
        for (int j = 0; j < g.getNumOfElems(); j++)
            if (g.getConnectionMatrix()[0][j])
                sum += Integer.parseInt(g.readWeight(0, j).split("/")[1]);
        return sum;
    }

    private static ObservabileGraph spanning() {
        // The cheapest tree is A-C 1 + B-C 2 + B-D 5 = 8. A-B 4 and C-D 8 would only close cycles.
        return graph("ABCD", "A-B 4", "A-C 1", "B-C 2", "B-D 5", "C-D 8");
    }

    private static ObservabileGraph network() {
        // A's outgoing capacity is 3 + 2 = 5 and D's incoming capacity is 2 + 3 = 5, so the
        // maximum flow from A to D is 5.
        return graph("ABCD", "A>B 3", "A>C 2", "B>C 1", "B>D 2", "C>D 3");
    }

    private static void refused(Algorithm alg, ObservabileGraph g, int code) {
        try {
            run(alg, g);
            // Reaching fail means no error.Error came out of run. A thrown error with the wrong
            // code fails at the assertEquals instead.
            fail("accepted a graph that needs error " + code);
        } catch (error.Error e) {
            assertEquals(code, e.getCode());
        }
    }

    @Test
    public void primAndKruskalFindTheMinimumSpanningTree() throws Exception {
        assertEquals(8, treeWeight((ObservabileGraph) run(new AlgPrim(), spanning())[0]));
        assertEquals(8, treeWeight((ObservabileGraph) run(new AlgKruskal(), spanning())[0]));
    }

    @Test
    public void fordFulkersonFindsTheMaximumFlowAndRunsAgainOnItsResult() throws Exception {
        ObservabileGraph g = (ObservabileGraph) run(new AlgFordFulkerson(), network())[0];
        assertEquals(5, flowOutOfSource(g));
        // A>B is full: capacity 3, flow 3.
        assertEquals("3/3", g.readWeight("A", "B"));
        // Draw Graph > Modify hands the graph back with its capacity/flow labels.
        g.addNode("E");
        // The new node E is now the last node, so it becomes the sink. All flow must pass D>E,
        // whose capacity of 3 limits the result to 3.
        g.addBranch("D", "E", "3");
        assertEquals(3, flowOutOfSource((ObservabileGraph) run(new AlgFordFulkerson(), g)[0]));
    }

    @Test
    public void connectedGraphsAreAcceptedAndOthersRefused() throws Exception {
        assertTrue(graph("ABC", "A-C 1", "B-C 1").isConnected());
        // A and B are linked only through C, with branches pointing C>A and B>C. isConnected must
        // still be true, so it ignores branch direction.
        assertTrue(graph("ABC", "C>A 1", "B>C 1").isConnected());
        assertFalse(graph("ABCD", "A-B 1", "C-D 1").isConnected());
        // In each refused graph node C has no branch, and each algorithm reports it with its own
        // code.
        refused(new AlgPrim(), graph("ABC", "A-B 1"), 1003);
        refused(new AlgKruskal(), graph("ABC", "A-B 1"), 1004);
        refused(new AlgFordFulkerson(), graph("ABC", "A>B 1"), 1005);
    }

    @Test
    public void algorithmsRefuseGraphsOutsideTheirRules() {
        // A one-way branch is refused by Prim with 1001 and by Kruskal with 1002. Ford-Fulkerson
        // refuses a negative capacity with 1011, a single node with 1012, and a two-way branch
        // with 1009.
        refused(new AlgPrim(), graph("AB", "A>B 1"), 1001);
        refused(new AlgKruskal(), graph("AB", "A>B 1"), 1002);
        refused(new AlgFordFulkerson(), graph("AB", "A>B -1"), 1011);
        refused(new AlgFordFulkerson(), graph("A"), 1012);
        refused(new AlgFordFulkerson(), graph("ABC", "A-B 1", "B>C 1"), 1009);
    }

    @Test
    public void aNodeIsHitAnywhereInsideItsCircle() {
        // The box around the cursor reaches 7 pixels from the centre at an offset of 12 and 23
        // pixels at an offset of 28. The circle's radius must therefore fall between those two
        // distances on either side.
        Node2D node = new Node2D(100, 100);
        // The dialog tests a 10x10 box around the cursor.
        assertTrue(node.intersects(100 - 12 - 5, 100 - 5, 10, 10));
        assertTrue(node.intersects(100 + 12 - 5, 100 - 5, 10, 10));
        assertFalse(node.intersects(100 + 28 - 5, 100 - 5, 10, 10));
        assertFalse(node.intersects(100 - 28 - 5, 100 - 5, 10, 10));
    }

    @Test
    public void shapesAreMeasuredFromTheNodeCentreAndLeaveTheCallersOwn() {
        Node2D node = new Node2D(100, 100);
        // Coordinates are relative to the node at (100, 100): a 10x10 box at (95, 95) lies around
        // the centre, and a box at (125, 95) lies outside the circle.
        assertTrue(node.contains(95, 95, 10, 10));
        Rectangle2D inside = new Rectangle2D.Double(95, 95, 10, 10);
        assertTrue(node.contains(inside));
        Rectangle2D right = new Rectangle2D.Double(125, 95, 10, 10);
        assertFalse(node.intersects(right));
        Point2D point = new Point2D.Double(105, 100);
        assertTrue(node.contains(point));
        // The rectangles and point passed in must compare equal to fresh copies afterwards, so the
        // node's hit tests leave their arguments unchanged.
        assertEquals(new Rectangle2D.Double(95, 95, 10, 10), inside);
        assertEquals(new Rectangle2D.Double(125, 95, 10, 10), right);
        assertEquals(new Point2D.Double(105, 100), point);

        // A branch straight down starts and ends at the edges of the two balls.
        Rectangle2D line = new Branch2D(node, new Node2D(100, 200), "").getBounds2D();
        assertEquals(100 + Node2D.getR(), line.getMinY(), 0);
        assertEquals(200 - Node2D.getR(), line.getMaxY(), 0);
    }

    @Test
    public void nodesAreEqualByNameWithEqualHashes() {
        // Two nodes at different positions but with the same name must be equal and share a hash
        // code. An unnamed node must not equal a named one at the same position.
        Node2D a = new Node2D(10, 10), moved = new Node2D(50, 80);
        a.setName("A");
        moved.setName("A");
        assertEquals(a, moved);
        assertEquals(a.hashCode(), moved.hashCode());
        assertFalse(new Node2D(10, 10).equals(a));
    }
}
