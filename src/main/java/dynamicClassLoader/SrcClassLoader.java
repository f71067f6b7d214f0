/*
 * Scans a package on the class path for public classes and shows their names as a Swing tree.
 * loadClass fills the shared classes list recursively and addClasses can append to it. getRoot and
 * recursiveRoot build one node per name segment, with getTreeNodeIndex reusing existing children,
 * and apropriateView filters the same list by package segments.
 */
package dynamicClassLoader;

import java.io.File;
import java.lang.reflect.Modifier;
import java.util.LinkedList;

import javax.swing.tree.DefaultMutableTreeNode;

public class SrcClassLoader {

    //List holding already loaded classes
    private LinkedList<Class> classes = new LinkedList();
    //Recursion depth; the list is cleared only on the outermost call
    private int depth = 0;

    public void loadClass(String packageName) {
        try {
            // Only the outermost call clears the list, so recursive calls for subpackages add to
            // the same results.
            if (depth == 0) {
                classes.clear();
            }
            depth++;
            ClassLoader cld = Thread.currentThread().getContextClassLoader();
            String path = packageName.replace('.', '/');
            // If the package has no resource, the NullPointerException from the null URL is
            // swallowed and nothing is added. Any %20 in the path is turned back into a space.
            File directory = new File(cld.getResource(path).getFile().replace("%20", " "));
            if (directory.exists()) {
                File[] files = directory.listFiles();
                for (int i = 0; i < files.length; i++) {
                    if (files[i].isDirectory()) {
                        loadClass(packageName + "." + files[i].getName());
                    } else {
                        String file = files[i].getName();
                        if (file.endsWith(".class")) {
                            // Dropping the six characters of ".class" gives the simple name, so
                            // Foo.class in package a.b loads a.b.Foo. A class that fails to load
                            // ends this directory's loop, while the caller's loop goes on.
                            Class myClass = Class.forName(packageName + '.' + file.substring(0, (file.length() - 6)));
                            int modifiers = myClass.getModifiers();

                            // Exact equality keeps only classes whose sole modifier is public, so
                            // public abstract classes, public final classes and interfaces are
                            // skipped.
                            if (modifiers == Modifier.PUBLIC) {
                                classes.add(myClass);
                            }
                        }
                    }
                }
            }
        } catch (NullPointerException e) {
        } catch (ClassNotFoundException e) {
        } finally {
            // Also after a swallowed exception, so the next scan clears the list again.
            depth--;
        }
    }

    public DefaultMutableTreeNode getRoot(String type) {
        DefaultMutableTreeNode root;
        root = new DefaultMutableTreeNode(type);
        for (int i = 0; i < classes.size(); i++) {
            String[] parts = classes.get(i).getName().split("\\.");

            if (parts != null && parts.length != 0) {
                DefaultMutableTreeNode newRoot = new DefaultMutableTreeNode(parts[0]);
                int index = getTreeNodeIndex(root, newRoot);
                // For type "algorithm" and class algorithm.tree.AlgX, the first segment equals the
                // root label, so the root is reused and tree then AlgX are nested under it.
                if (root.toString().equals(newRoot.toString())) {
                    newRoot = root;
                } else if (index == -1) {
                    root.add(newRoot);
                } else {
                    newRoot = (DefaultMutableTreeNode) root.getChildAt(index);
                }
                String[] newParts = new String[parts.length - 1];
                for (int k = 1; k < parts.length; k++) {
                    newParts[k - 1] = parts[k];
                }
                recursiveRoot(newRoot, newParts);
            }
        }
        return root;
    }

    public void recursiveRoot(DefaultMutableTreeNode root, String[] parts) {
        if (parts != null && parts.length != 0) {
            DefaultMutableTreeNode newRoot = new DefaultMutableTreeNode(parts[0]);
            int index = getTreeNodeIndex(root, newRoot);
            // A segment equal to its parent's label is merged into that parent instead of becoming
            // a child.
            if (root.toString().equals(newRoot.toString())) {
                newRoot = root;
            } else if (index == -1) {
                root.add(newRoot);
            } else {
                newRoot = (DefaultMutableTreeNode) root.getChildAt(index);
            }
            String[] newParts = new String[parts.length - 1];
            for (int k = 1; k < parts.length; k++) {
                newParts[k - 1] = parts[k];
            }
            recursiveRoot(newRoot, newParts);
        }
    }

    public int getTreeNodeIndex(DefaultMutableTreeNode parent, DefaultMutableTreeNode child) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (parent.getChildAt(i).toString().equals(child.toString())) {
               
                return i;
            }
        }
        return -1;
    }

    public LinkedList<String> apropriateView(String alg) {
        LinkedList<String> list = new LinkedList();
        String[] algList = alg.split("\\.");
        if (algList.length == 1) {
            for (int i = 0; i < classes.size(); i++) {
                // Class.toString adds a "class " prefix, so splitting "class
                // algorithm.tree.bTree.AlgBTree" on dots puts tree at index 1 and bTree at index
                // 2. Either "tree" or "tree.bTree" matches it, and only the first two parts of alg
                // are compared.
                if (classes.get(i).toString().split("\\.")[1].equals(alg)) {
                    list.add(classes.get(i).toString());
                }
            }
        } else {
            for (int i = 0; i < classes.size(); i++) {
                if (classes.get(i).toString().split("\\.")[1].equals(algList[0])
                        && classes.get(i).toString().split("\\.")[2].equals(algList[1])) {
                    list.add(classes.get(i).toString());
                }
            }
        }
        return list;
    }

    public void addClasses(LinkedList<Class> c) {
        // Appends without checking for duplicates.
        classes.addAll(c);
    }

    public LinkedList<Class> getMyClasses() {
        return classes;
    }

}
