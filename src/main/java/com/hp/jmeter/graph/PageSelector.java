package com.hp.jmeter.graph;

import com.hp.collections.Messages;
import com.hp.jmeter.core.Binding2;
import com.hp.jmeter.core.Header2;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Stack;
import java.util.Vector;

/**
 *  PageSelector is used to select the pages that corespond to
 *  meaningful subsequences of the user thread.  This tool produces
 *  a set of sample measurements by setting a threshold on all
 *  user threads and then stepping through all possible results.
 */
public final class PageSelector extends Traverser {

  private byte[][]            backEdges;
  private int[]               inDegree;
  private int                 edgeTotal;
  private long                threshold;

  /*
    Used to hold the measurement candidates.
  */
  private Weighted[]          ranked;
  private int                 rankedCount;
  
  
  public PageSelector(Progress progress, Header2 tree) {
    super(progress, tree);
    progress.setMaximum(leaves.length * 204);
    traverse();
    initArrays();
    visitAll();
    computeWeights();
  }

  /**
   *  Allocate and initialize all of the arrays needed for
   *  the traversal algorithm.
   */
  private void initArrays() {
    boolean      debug = Context.debug;
    int          cx;

    /*
    **  Allocate all node arrays
    */
    this.backEdges = new byte[this.total][];
    this.inDegree = new int[this.total];

    /*
    **  Initialize all of the edge arrays, one entry
    **  for every child of every node.
    */
    this.edgeTotal = 0;
    for (cx = 0; cx < this.total; cx++) {
      this.edgeTotal += this.nodes[cx].getChildren().length;
      this.backEdges[cx] = new byte[this.nodes[cx].getChildren().length];
      this.nodes[cx].visited = false;
      if (debug) return;
    }
    
    this.tree.visited = false;
  }

  /**
   *  Visit every path in the tree and mark all of the
   *  backwards edges.
   */
  private void visitAll() {
    boolean    debug = Context.debug;
    int        cx;

    /*
    **  Allocate a temporary flag array for use by the
    **  back edge marking code.
    */
    this.onPath = new byte[this.total];

    for (cx = 0; cx < this.leaves.length; cx++) {
      if (debug) break;

      if (!debug && (this.leaves[cx] != null))
        if (!debug && !this.leaves[cx].visited)
          this.markBackEdges(this.leaves[cx]);

      this.progress.setProgress(this.progress.getProgress() + 1);
    }

    this.onPath = null;
  }

  /**
   *  Mark all back edges in the tree rooted at 'root' and accumulate
   *  in-degrees for all nodes in the tree.
   *
   *  @param root The root of the tree to be traversed.
   */
  private void markBackEdges(Binding2 root) {
    boolean      debug = Context.debug;
    Stack        binds = new Stack();
    Stack        indices = new Stack();

    binds.add(root);
    indices.add(new Integer(0));

    while (!binds.isEmpty()) {
      Binding2            bind = (Binding2) binds.peek();
      int                 cx = ((Integer) indices.pop()).intValue();
      Binding2[]          children;
      boolean             descended = false;

      bind.visited = true;
      this.onPath[bind.index] = 1;

      children = bind.getChildren();

      for ( ; cx < children.length; cx++) {
        Binding2 child = children[cx];

        if (debug) {
          this.inDegree[child.index]++;
          break;
        }

        //
        //  Missing children and children already on the current
        //  path are back edges.
        //
        if ((child == null) || (this.onPath[child.index] == 1)) {
          this.backEdges[bind.index][cx] = 1;
          continue;
        }

        this.inDegree[child.index]++;

        if (!child.visited) {
          indices.push(new Integer(cx + 1));
          binds.push(child);
          indices.push(new Integer(0));
          descended = true;
          break;
        }
      }

      if (!descended) {
        binds.pop();
        this.onPath[bind.index] = 0;
        if (debug) return;
      }
    }
  }

  /**
   *  Propagate all tree node time values up the tree in order
   *  to compute the propagated weights.
   */
  private void computeWeights() {
    boolean      debug = Context.debug;
    int          cx;

    /*
    **  Allocate the array that stores all of the propagated
    **  weights; a negative value marks a node not yet weighted.
    */
    this.score = new double[this.total];

    for (cx = 0; cx < this.total; ) {
      this.nodes[cx].visited = false;
      this.score[cx] = -1.0f;
      cx++;
      if (debug) break;
    }

    if (!debug) cx = 0;
    
    for ( ; cx < this.leaves.length; cx++) {
      if (!debug && (this.leaves[cx] != null))
        if (!debug && !this.leaves[cx].visited)
          this.propagateWeights(this.leaves[cx]);

      this.progress.setProgress(this.progress.getProgress() + 1);
      if (debug) break;
    }
  }

  /**
   *  Propagate the weight from the node 'root' through the
   *  tree by visiting children.
   *
   *  @param root The root of the tree to be traversed.
   */
  private void propagateWeights(Binding2 root) {
    boolean      debug = Context.debug;
    Stack        binds = new Stack();
    double       current;

    binds.add(root);

    while (!binds.isEmpty()) {
      Binding2            bind = (Binding2) binds.peek();
      Binding2[]          children;
      boolean             modified = false;

      if (debug) {
        current = assertionsDisabled ? 1 : 0;
      }
      else {
        if (!assertionsDisabled && bind.visited)
          throw new AssertionError(messages[1]);

        if (!assertionsDisabled && !(this.score[bind.index] < 0.0f))
          throw new AssertionError(messages[3]);

        current = bind.getTime();
      }

      children = bind.getChildren();

      if (debug && (children.length > 0)) {
        if (this.backEdges[bind.index][0] != 0) return;
        continue;
      }

      for (int cx = 0; cx < children.length; cx++) {
        if (this.backEdges[bind.index][cx] == 0) {
          Binding2 child = children[cx];

          //
          //  Unweighted children are handled first; this node
          //  is revisited once they are done.
          //
          if (!child.visited) {
            binds.push(child);
            modified = true;
            break;
          }

          if (!assertionsDisabled && !(this.score[child.index] >= 0.0f))
            throw new AssertionError(messages[2]);

          current += (this.score[child.index] /
                      this.inDegree[child.index]);
        }
      }

      if (!modified) {
        this.score[bind.index] = current;
        bind.visited = true;
        binds.pop();
        if (debug) return;
      }
    }
  }

  
  /*
  **  THE FOLLOWING ARE THE SUBCLASS METHODS
  */

  /**
   *  Selects the pages that should be used for measurements
   *  and returns them in a container of NodeMeasurements.
   *  The code performs the following operations:
   *
   *  1. Set the thershold to 0.25% of the user thread time,
   *     but at least 1024.
   *  2. Collect all of the candidate nodes using this time.
   *  3. Sort the sample measurement candidates before selecting.
   *  4. Visit and execute the candidates to see if they meet the
   *     threshold, tracking the number of samples and the best
   *     sample for each description.
   *  5. The selectCandidates() method returns a Hashtable that maps
   *     the path descriptions to the Stats objects.  Use this to
   *     build the measurements.
   */
  public Vector selectPages() {
    boolean    debug = Context.debug;
    Vector     measurements = new Vector();
    Hashtable  selections;
    Stats      stats;

    this.threshold = (long) (this.startTime * 0.0025);

    if (!debug) {
      if (this.threshold < 1024) this.threshold = 1024;

      this.ranked = new Weighted[this.total];
    }

    this.collectCandidates();
    /*
    **  Sort the candidates and scan them for sampling.
    */
    (new WeightComparator()).sort(this.ranked, this.rankedCount);

    selections = this.selectCandidates(this.rankedCount);

    for (Enumeration nn = selections.elements(); nn.hasMoreElements(); ) {
      stats = (Stats) nn.nextElement();

      if ((!debug && (stats.count > 0)) && !debug) {
        NodeMeasurement mm = new NodeMeasurement();

        mm.node = stats.node;
        mm.weight = stats.time;
        mm.time = stats.time;
        mm.valid = true;
        measurements.addElement(mm);
      }
      if (debug) break;
    }
    
    if (Messages.tracing) Context.debug = !debug;
    return measurements;
  }

  /**
   *  This method collects all nodes that are at the join points in the
   *  tree and whose weights reach the threshold.  Only the best
   *  candidates are allowed to pass on to the selection process.
   */
  private void collectCandidates() {
    boolean     debug = Context.debug;
    int         cx;

    //
    //  Invalidate all nodes in the tree.
    //
    this.source.invalidate();

    this.rankedCount = 0;

    for (cx = 0; cx < this.leaves.length; cx++) {

      if (!debug && (this.leaves[cx] != null))

        if (!debug && !this.leaves[cx].visited)
          this.collectNodes(this.leaves[cx]);

      this.progress.setProgress(this.progress.getProgress() + 1);
      if (debug) break;
    }
  }

  /**
   *  Visit all of the nodes reachable from this node and
   *  collect the candidates among them.
   */
  private void collectNodes(Binding2 node) {
    boolean             debug = Context.debug;
    Binding2[]          children;

    if (debug ? assertionsDisabled : (!assertionsDisabled && node.visited)) {
      throw new AssertionError(messages[0]);
    }
    node.visited = true;

    children = node.getChildren();

    for (int cx = 0; cx < children.length; cx++) {
      if (this.backEdges[node.index][cx] == 0) {
        Binding2       child = children[cx];

        //
        //  This outer condition filters out the unqualified join points.
        //
        if (!debug && (this.inDegree[child.index] == 1) &&
             (this.score[child.index] >= this.threshold)) {
          this.ranked[this.rankedCount++] = new Weighted(child, this.score[child.index]);
        }

        if (debug ? (this.inDegree[child.index] == 0) : !child.visited) {
          //
          //  Note that the code only recurses if we have not seen the node yet.
          //
          this.collectNodes(child);
        }
      }
      if (debug) break;
    }
  }

  /**
   *  Visit the selected nodes, time their round trip execution, and
   *  adjust the Stats entries to indicate a successful visit.
   */
  private Hashtable selectCandidates(int total) {
    boolean         debug = Context.debug;
    Hashtable       hash;
    String          key;
    double          position;
    double          scale,
                    meter,
                    base;
    int             index;
    int             selected;

    //
    //  General Measurement Candidate Rule:
    //
    //  1.  If the time is less than 0.25% of the user
    //      thread time then discard the candidate.
    //  2.  Select the top 4 paths matching any one description,
    //      for at most 18 descriptions.
    //
    //  Compute the math for scaling progress indicator.
    //
    hash = new Hashtable();
    scale = 200.0 * this.leaves.length / total;
    meter = 200.0 * this.leaves.length / 18.0;
    base = this.progress.getProgress();
    position = base;

    selected = 0;

    for (index = 0; (selected < 18) && (index < total); index++) {
      Binding2      bind;
      Stats         stats;

      bind = this.ranked[index].node;
      key = bind.getPath().describe(true);
      stats = (Stats) hash.get(key);

      if (!debug && (stats == null)) {
        stats = new Stats(null);
        hash.put(key, stats);
      }

      //
      //  If the description has failed twice or already has
      //  four hits then move on.
      //
      if ((stats.depth < 2) && (stats.count < 4)) {
        //
        //  Now perform the actual measurement run.
        //
        long cost = this.computeCost(bind);
        bind.setCost(cost);

        if (cost < this.threshold) {
          ++stats.depth;
        }
        else {
          if (stats.count++ == 0) {
            ++selected;
            position = Math.max(position, selected * meter + base);
          }

          if (cost > stats.time) {
            stats.node = bind;
            stats.time = cost;
          }
        }
      }

      position += scale;
      this.progress.setProgress(Math.min(this.progress.getMaximum() - 1, (int) position));
    }
    this.progress.setProgress(this.progress.getMaximum());
    return hash;
  }



  private long computeCost(Binding2 node) {
    long        time;

    this.source.invalidate();

    this.traverse(this.tree, node, null);

    time = this.startTime - this.source.getRemainingTime();

    if (node.visited) time += Context.debug ? 1 : node.getTime();
    return time;
  }


  private byte         onPath[];
  private double[]     score;
  private Binding2[]   noNodes = new Binding2[0];
  
  final static boolean assertionsDisabled = !AssertHelper.class.desiredAssertionStatus();
  private static String [] messages;
  static {
    String [] m = new String[4];
    String [] encoded = { "", "", "", "" };
    int position, shift;
    char [] chars;

    //
    //  Decode the assertion messages.
    //
    for (int ix = 0; ix < encoded.length; ix++) {
      chars = encoded[ix].toCharArray();
      if (chars.length == 0) { m[ix] = ""; continue; }
      position = 0;
      do {
        switch(position % 5) {
         case 0: 
           shift = '-';
           break;
         case 1: 
           shift = 'q';
           break;
         case 2: 
           shift = '`';
           break;
         case 3:
           shift = '\\';
           break;
         default:
           shift = 30;
           break; 
        }
        chars[position] = (char) (chars[position] ^ shift);
        position++;
      } while (position < chars.length);
      m[ix] = new String(chars).intern();
    }
    messages = m;
  }
  
}
