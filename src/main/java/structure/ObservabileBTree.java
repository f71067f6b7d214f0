package structure;

import action.ActBST;

import algorithm.Algorithm;

import java.io.Serializable;
import java.util.LinkedList;

/**
 * Each node holds up to nodeSize keys. BSTInsert is routed to B-tree insertion, which grows the
 * tree by splitting full nodes upward.
 */
public class ObservabileBTree extends ObservabileBinaryTree {
    public static int nodeSize = 4; //Velicina svakog čvora
    protected BNode BRoot; //Koren stabla
    /***
     * Klasa koja predstavlja đvor stabla
     */
    public class BNode implements Serializable {
        public int id; //ID čvora
        public int level; //Nivo na kome se čvor nalazi
        public int size; //trenutni broj elemenata u čvoru
        /**
         * One slot more than nodeSize lets a full node take the new key before it is split.
         */
        public int value[] = new int[nodeSize+1]; //Niz kljuceva u čvoru
        /**
         * nodeSize+2 children match the nodeSize+1 keys of an overfull node during a split.
         */
        public BNode child[] = new BNode[nodeSize+2]; //Deca čvora
        public BNode parent; //Roditelj čvora

        public BNode(int id, int level) {
            this.id = id;
            this.level = level;
            size=0;
            for (int i=0;i<nodeSize+1;i++)
                value[i]=0;
        }
        private BNode(int []value,int size,int id, int level, BNode parent) {
            this.id = id;
            this.level = level;
            // The size is copied, since 0 is a key like any other. Children and their parents are
            // linked afterwards by clone.
            this.size = size;
            for (int i=0;i<value.length;i++)
                this.value[i] = value[i];
        }
        public BNode(int level) {
            this(ID++,level);
        }
    }
    public ObservabileBTree(Algorithm alg, int structureID) {
        super(alg, structureID);
    }
    /**
     * Umetanje vrijednosti u stablo, implementirano kao insercija u B stablo
     * @param value - vrijednosti za umetanje u čvor stabla
     * @return ovo stablo
     */
    @Override
    public ObservabileBinaryTree BSTInsert(int value) {
        BTreeInsert(value);
        return this;
    }
    /**
     * Algoritam za inserciju u B stablo
     * @param value - vrijednost koja se insertuje u stablo
     */
    public void BTreeInsert(int value) {

        if (BRoot ==null) {
            BRoot=new BNode(0);
            BRoot.value[BRoot.size++]=value;
        }
        else {
            BNode node = BTreeSearch(value);
            // A value already in the tree is ignored: no key is added, no levels are updated and
            // no action is recorded.
            if (node!=null)
                return;
            node = BTreeSearchNodeToInsert(value);

            // Example with keys 3 7 9 and value 5: 9 and 7 move right one slot and 5 lands at
            // index 1, giving 3 5 7 9.
            if (node.size<nodeSize) {
                int i=node.size;
                while (i>0 && node.value[i-1]>value) {
                    node.value[i]=node.value[i-1];
                    i--;
                }
                node.value[i]=value;
                node.size++;
            }
            else if (node.size==nodeSize) {
                // (nodeSize+1)/2 is integer division done before ceil, so with nodeSize 4 middle
                // is 2. Of five sorted keys, index 2 moves up, indices 3 and 4 go to the new node,
                // and the old node keeps 0 and 1.
                int middle = (int) Math.ceil((nodeSize+1)/2);
                // node.size is still nodeSize here, so the shift uses the spare slot at index
                // nodeSize.
                int i = node.size;
                while (i>0 && node.value[i-1]>value) {
                    node.value[i]=node.value[i-1];
                    i--;
                }
                node.value[i]=value;
                BNode novi = new BNode(0);
                novi.parent=node.parent;
                int midVal = node.value[middle];
                for (i=middle+1;i<nodeSize+1;i++) {
                    novi.value[novi.size++]=node.value[i];
                    node.value[i]=0;
                }
                node.value[middle]=0;
                node.size=middle;
                BTreeInsertInParent(node.parent,node,novi,midVal);
            }
        }
        // After a split, moved children still point at their old parent and node levels are stale.
        // So both are recomputed over the whole tree after every insert.
        updateNodeLevels();
        updateParents();
        alg.getActions().add(new ActBST("BTree Insert"+value,"Update",alg.getCloneStructures(),ActBST.UPD,new int[]{structureID},BRoot.id));
    }

    /**
     * Pronalaženje mjesta za inserciju u čvor roditelja. U slučaju da je čvor pun, dijeli se i metoda se ponovo poziva.
     * @param node - roditelj čvora u kojem se trazi mjesto za inserciju
     * @param leftNode - lijevi čvor pod stablo
     * @param rightNode - desno pod stablo
     * @param value - vrijednost koja se upisuje u šor
     */
    public void BTreeInsertInParent(BNode node,BNode leftNode, BNode rightNode, int value) {
        // A null parent means the split node was the root. The tree then grows by one level, with
        // a new root holding only the middle key.
        if (node==null) {
            BRoot = new BNode(0);
            BRoot.value[BRoot.size++]=value;
            BRoot.child[0]=leftNode;
            BRoot.child[1]=rightNode;
            leftNode.parent=BRoot;
            rightNode.parent=BRoot;
            return;
            //create new root node
        }
        if (node.size<nodeSize) {
            int i=node.size;
            while (i>0 && node.value[i-1]>value) {
                node.value[i]=node.value[i-1];
                // Child pointers shift with the keys: when the key at i moves to i+1, the child to
                // its right moves with it.
                node.child[i+1]=node.child[i];
                i--;
            }
            node.value[i]=value;
            node.child[i+1]=rightNode;
            node.size++;
        }
        else if (node.size==nodeSize) {
            int middle = (int) Math.ceil((nodeSize+1)/2);
            int i = node.size;
            while (i>0 && node.value[i-1]>value) {
                node.value[i]=node.value[i-1];
                node.child[i+1]=node.child[i];
                i--;
            }
            node.value[i]=value;
            node.child[i+1]=rightNode;
            BNode novi = new BNode(0);
            // This can become stale when the recursive call below splits the parent. updateParents
            // in BTreeInsert later relinks every child to its current parent.
            novi.parent=node.parent;
            int midVal = node.value[middle];
            for (i=middle+1;i<nodeSize+1;i++) {
                novi.value[novi.size++]=node.value[i];
                novi.child[novi.size-1]=node.child[i];
                node.value[i]=0;
                node.child[i]=null;
            }
            // After the loop i equals nodeSize+1, so this moves the last child and gives the new
            // node size+1 children.
            novi.child[novi.size] = node.child[i];
            node.child[i]=null;
            node.value[middle]=0;
            node.size=middle;
            BTreeInsertInParent(node.parent,node,novi,midVal);
        }
    }

    /***
     * Metoda koja azurira roditelje čvorova
     */
    public void updateParents() {
        LinkedList<BNode> tmp =new LinkedList<>();
        TreeToList(tmp,getBRoot());
        for (int i=0;i<tmp.size();i++)
            for (int j=0;j<tmp.get(i).child.length;j++)
                if (tmp.get(i).child[j]!=null)
                    tmp.get(i).child[j].parent=tmp.get(i);
    }
    /***
     * Pronalaženje čora koji se u sebi nalazi vrijednost value, ukoliko pronadje vraca taj đvor, ako ne
     * vraca null
     * @param value - vrijednost koja se nalazi u đoru
     * @return vraca đvor koji odgovara vrijednosti u slučaju da ne pronadje vraca null
     */
    public BNode  BTreeSearch(int value) {
        BNode temp = BRoot;
        BNode help;
        int len=0;
        // At each node, the first key larger than value selects child[i]. If no key is larger,
        // temp is unchanged and the walk continues at child[len]. Reaching a null child ends the
        // search with null.
        while (temp!=null) {
            help = temp;
            len=temp.size;
            for (int i = 0; i < len; i++) {
                if (temp.value[i]==value)
                    return temp;
                if (temp.value[i] > value) {
                    temp = temp.child[i];
                    break;
                }
            }
            if (temp!=null && temp.equals(help))
                temp=temp.child[len];
        }
        return temp;
    }
    /***
     * Lociranje đvora u koji se insertuje nova vrijednost
     * @param value - vrijednost za inserciju
     * @return đvor u koji se insetuje vrijednost
     */
    public BNode BTreeSearchNodeToInsert(int value) {
        // This is the same walk without the equality test. It returns the last non-null node
        // reached, which is where value belongs.
        BNode temp = BRoot;
        BNode help=null;
        int len=0;
        while (temp!=null) {
            help = temp;
            len=temp.size;
            for (int i = 0; i < len; i++) {
                if (temp.value[i] > value) {
                    temp = temp.child[i];
                    break;
                }
            }
            if (temp!=null && temp.equals(help))
                temp=temp.child[len];
        }
        return help;
    }

    /***
     * Konvertovanje B stabla u linked listu
     * @param list - lista u koju se smještaju elementi
     * @param root - čvor iz koga se kreće
     */
    public void TreeToList(LinkedList<BNode> list, BNode root) {
        // The walk is preorder with the root first, so clone can take index 0 as the root.
        if (root!=null) {
            list.add(root);
            for (int i = 0; i < root.size+1; i++)
                TreeToList(list, root.child[i]);

        }
    }

    /***
     * Metoda koja azurira nivoe čvorova
     */
    @Override
    public void updateNodeLevels() {
        updateNodeLevels(BRoot,0);
    }

    /****
     * Metoda koja azurira nivoe čvorova
     * @param tmp - čiji nivo radi azuriranje
     * @param level - novi nivo
     */
    public void updateNodeLevels(BNode tmp, int level) {
        if (tmp==null)
            return;
        tmp.level=level;
        level++;
        for (int i=0;i<tmp.size+1;i++) {
            updateNodeLevels(tmp.child[i],level);
        }
    }
    public BNode getBRoot() {
        return BRoot;
    }

    @Override
    public ObservabileVariable clone() {
        LinkedList<BNode> list = new LinkedList<>();
        TreeToList(list, BRoot);
        LinkedList<BNode> newList = new LinkedList<>();
        BNode n;
        // The first pass copies each node. The second pass rewires children, and their parents, by
        // the original child's position in the list, so the copies never point into the original
        // tree. BNode does not override equals, so indexOf matches by identity, which makes this
        // quadratic in the node count.
        for (int i = 0; i < list.size(); i++) {
            n = new BNode(list.get(i).value, list.get(i).size, list.get(i).id, list.get(i).level, list.get(i).parent);
            newList.add(n);
        }
        for (int i = 0; i < list.size(); i++)
            for (int j=0;j<list.get(i).child.length;j++)
                if (list.get(i).child[j] != null) {
                    newList.get(i).child[j] = newList.get(list.indexOf(list.get(i).child[j]));
                    newList.get(i).child[j].parent = newList.get(i);
                }
        ObservabileBTree BTree = new ObservabileBTree(alg, structureID);
        BTree.ID = ID;
        if (newList.size() > 0)
            BTree.BRoot = newList.get(0);
        return BTree;
    }

    @Override
    public int getHeight() {
        LinkedList<BNode> list =new LinkedList<>();
        // The result is -1 for an empty tree and 0 for a root alone. It relies on the levels set
        // by updateNodeLevels.
        int height=-1;
        TreeToList(list, BRoot);
        for (int i = 0; i < list.size(); i++)
            if (list.get(i).level>height)
                height = list.get(i).level;
        return height;
    }
}
