/*
 * Base for nodes with a name and an optional owner, also carrying a public weight and a settable
 * offset.
 */
package com.hp.b.a.tasks;

public abstract class NamedNode {
  private String name;
  private Owner owner;
  public int weight;
  private String qualifiedName;
  private long offset;

  protected NamedNode(Owner owner, String name) {
    this.owner = owner;
    this.name = name;
  }

  public abstract boolean isSimple();

  public final String getName(boolean qualified) {
    if (!qualified || owner == null)
      return name;
    // The owner-qualified name is built on first request and reused afterwards; without an owner
    // the plain name is returned.
    if (qualifiedName == null)
      qualifiedName = owner.getName() + "." + name;
    return qualifiedName;
  }

  public final String getOwnerName() {
    return owner == null ? null : owner.getName();
  }

  public void setOffset(long o) {
    this.offset = o;
  }

  public long getOffset() {
    return offset;
  }
}
