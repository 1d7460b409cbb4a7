/*
 * Computes the combined size of every node reachable from a set of child roots, and how much of
 * that size hangs only on one given node. Reachability is marked in each PageIndex's readOnly
 * flag. The flags are cleared by unmarkAll, set by markReachable, and summed over the nodes array
 * by sumMarkedSizes. An optional swap puts a modified page array on the owner node during each
 * measurement, and the owner's original array is put back afterwards. The constructor stores the
 * baseline total, and sizeWithout measures against it.
 */
package com.hp.b.a.stats;

import com.hp.sets.DisplayOptions;
import com.hp.jmeter.core.Header2;
import com.hp.jmeter.pagecache.PageIndex;
import com.hp.jmeter.pagecache.PageRef;
import java.util.Stack;

public final class ObjectGraphSize extends RefreshTask {
            
    /**
     * Nodes whose sizes are summed; a node is counted only if it appears here and is marked.
     */
    private PageIndex nodes[];
    /**
     * Starting points for every marking pass.
     */
    private PageIndex children[];
    private Header2 root;
    
    /**
     * Marked size from the constructor's pass, used as the baseline by sizeWithout.
     */
    private long total;
        
    /** Node whose cached pages are temporarily replaced */
    private PageIndex owner;
    /**
     * original is the owner's own page array, and replaced is a copy of it with one slot changed;
     * both stay null when no swap was requested.
     */
    private PageRef []original, replaced;

    private static String[] strings;

    public PageIndex[] getNodes() {
        return nodes;
    }

    public PageIndex[] getChildren() {
        return children;
    }

    public Header2 getRoot() {
        return root;
    }

    /**
     * Number of nodes
     */        
    @Override
    public int getCount() {
        return nodes.length;
    }    
    
    @Override
    public long getValue(int index) {
        return nodes [index].getPages().length;
    }
        
    @Override
    public String getName(int index) {
        return nodes [index].getHandle().describe(true);
    }           
    
    public ObjectGraphSize(int maxWidth, PageIndex nodes[], PageIndex children[], PageIndex owner, int replace, Header2 root) {
        super(maxWidth);
        
        this.nodes = nodes;
        this.children = children;
        this.owner = owner;
        
        this.root = root;
                               
        // replace pages with our subject
        
        if (owner != null && replace >= 0) {
            
            original = owner.getCachedPages();
            replaced = new PageRef [original.length]; 
            System.arraycopy(original, 0, replaced, 0, original.length);

            // Requires 0 <= replace < original.length, or the array store throws.
            replaced [replace] = new PageRef(strings[1], owner, true);        
            
        }
        
        // 2. calculate
        
        unmarkAll();
        
        // Installs the swapped array before marking so the pass sees the modified owner.
        restoreReplaced();
        
        for (int i = 0; i < this.children.length; i++)
            markReachable(this.children [i]);
                
        total = sumMarkedSizes();
        
        // 3. restore original pages
        
        restoreOriginal();
    }
      
    /**
     * Does nothing when no swap was set up, for example when owner is null or replace is negative.
     */
    private void restoreReplaced() {
        
        if (replaced == null) return;
            
        owner.setCachedPages(replaced);
        
    }    

    private void restoreOriginal() {
        
        if (replaced == null) return;
            
        owner.setCachedPages(original);
        
    }
    
    /**
     * Marks all nodes reachable from the given root, using an explicit
     * stack instead of recursion.
     */    
    
    public static void markReachable(PageIndex root) {
        
        // Uses an explicit stack, so deep graphs cannot overflow the call stack.
        Stack stack = new Stack();
        stack.push(root);
        
        while (stack.size() > 0) {
            
            PageIndex r = (PageIndex) stack.pop();
            r.readOnly = true;
            
            for (PageRef ref : r.getPages()) {
                
                PageIndex node = ref.getNode();
                // Only unmarked nodes are pushed. A node reachable by two refs may still be pushed
                // twice before it is popped, which just rescans it; null targets are skipped.
                if (node != null && !node.readOnly)
                    stack.push(node);                
                
            }
            
        }        
        
    }
    
    public long sumMarkedSizes() {
        
        long total = 0;
        
        for (int i = 0; i < nodes.length; i++)
            if (nodes [i].readOnly)
                total += nodes [i].getStart();
        
        return total;
        
        
    }
    
    /**
     * Result is total minus the marked sum after the node's pages are emptied, plus the node's own
     * start if it is still marked; e.g. total 100, 70 still reachable, node marked with start 10
     * gives 30 + 10 = 40.
     */
    public long sizeWithout(PageIndex node) {
        
        restoreReplaced();
        
        PageRef [] prev = node.getCachedPages();
        node.setCachedPages(new PageRef [0]);
        
        unmarkAll();
                   
        for (int i = 0; i < children.length; i++)
            markReachable(children [i]);
        
        // Size of nodes reachable only through this node's pages.
        long withoutTotal = total - sumMarkedSizes();

        long nodeSize = node.readOnly ? node.getStart() : 0;
        
        long result = withoutTotal + nodeSize;

        // Restores the node before the owner, so that when node is the owner it ends with its
        // original array rather than the swapped one.
        node.setCachedPages(prev);                                
        restoreOriginal();
                             
        // Stores the result on the node; the readOnly marks are left as this cut pass set them.
        node.seek(result);                
        return result;
        
    }
        
    private void unmarkAll() {
        
        for (int i = 0; i < nodes.length; i++)
            nodes [i].readOnly = false;                
            
    }

    @Override
    public void update(DisplayOptions options) {
                
        logger.config(strings[0]);
        assert false;
                
    }
       
    @Override
    public void release() {
        
        logger.config(strings[2]);
        assert false;
        
    }

    /** Decodes an entry of the string table */
    private static String decode(String s) {
        // XORs each char with a key that repeats every five positions, then interns the result;
        // empty input returns "" directly.
        if (s.length() == 0) return "";
        char[] cs = s.toCharArray();
        int i = 0;
        do {
            int key;
            switch (i % 5) {
                case 0:
                    key = 13;
                    break;
                case 1:
                    key = 49;
                    break;
                case 2:
                    key = 62;
                    break;
                case 3:
                    key = 19;
                    break;
                default:
                    key = 87;
                    break;
            }
            cs[i] = (char) (cs[i] ^ key);
            i++;
        } while (i < cs.length);
        return new String(cs).intern();
    }
   
    static {
        String t[] = new String [3];

        /* 0 */ t[0] = decode("");
        /* 1 */ t[1] = decode("");
        /* 2 */ t[2] = decode("");

        strings = t;
    }
}
