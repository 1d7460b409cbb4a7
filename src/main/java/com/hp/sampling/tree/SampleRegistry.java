/*
 * Keeps process-wide static state: a list of registered record endpoints, and a dispatcher of
 * tasks that is fired after each change to that list. Tasks subscribe through the Task overloads.
 * The Endpoint overloads accept only RecordParser instances and silently ignore any other
 * endpoint. findRelated reads the same list to collect records that match a given record.
 */
package com.hp.sampling.tree;

import com.hp.jmeter.core.RecordParser;
import com.hp.jmeter.timeline.NodeRenderer;
import com.hp.collections.ListenerDispatcher;
import com.hp.collections.Task;
import com.hp.b.a.tasks.Endpoint;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Vector;

public class SampleRegistry {

  static private ListenerDispatcher dispatcher = new ListenerDispatcher();
  static private ArrayList samples = new ArrayList();

  static public void addSample (Task task) {
    dispatcher.add(task);
  }

  static public void removeSample (Task task) {
    dispatcher.remove(task);
  }

  static public void addSample (Endpoint endpoint) {
    if (endpoint instanceof RecordParser) {
      samples.add(endpoint);
      // ArrayList keeps duplicates, so adding the same endpoint twice stores it twice, and the
      // dispatcher fires on each add.
      dispatcher.fire();
    }
  }

  static public void removeSample (Endpoint endpoint) {
    if (endpoint instanceof RecordParser) {
      // Only the first matching occurrence is removed, and the dispatcher fires even when nothing
      // was in the list.
      samples.remove(endpoint);
      dispatcher.fire();
    }
  }

  /**
   * Returns null for a non-RecordParser endpoint, for a node that is not expandable, or when
   * nothing matches; an empty Vector is never returned.
   */
  static public Vector findRelated (Endpoint endpoint, NodeRenderer node) {
    if (!(endpoint instanceof RecordParser))
      return null;
    RecordParser recordParser = ((RecordParser)endpoint);
    Vector related = new Vector();
    // Seeded with the input's own path and extended with each accepted path, so at most one record
    // per path is kept. Example: input path A and list B1, A, B2 (B1 and B2 share path B) yields
    // only B1.
    HashSet paths = new HashSet();
    paths.add(recordParser.getPath());
    boolean flag = node.isExpandable();
    if (flag && recordParser != null) {
      Iterator iterator = samples.iterator();
      while (iterator.hasNext()) {
        RecordParser other = (RecordParser)iterator.next();
        if (paths.contains(other.getPath()))
          continue;
        // records with differing labels are unrelated
        if (recordParser.getResolvedLabel() != null && other.getResolvedLabel() != null
            && !recordParser.getResolvedLabel().equals(other.getResolvedLabel()))
          continue;
        if (recordParser.isLocked() == other.isLocked()) {
          related.addElement(other);
          paths.add(other.getPath());
        }
      }
    }
    if (related.size() < 1)
      related = null;
    return related;
  }
}
