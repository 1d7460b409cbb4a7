/*
 * Splits a signature into a bare method name and its parenthesised suffix, and renders it either
 * as given or prefixed by the owner node's unqualified name.
 */
package com.hp.b.a.tasks;

public class MethodSignature {
  private int index;
  private String name, suffix, signature;
  private NamedNode owner;

  protected MethodSignature(int index, NamedNode owner, String sig) {
    this.index = index;
    this.owner = owner;
    this.signature = sig;
    int paren = sig.indexOf('(');
    // The last dot before the parenthesis ends the qualifier: "a.B.run(I)V" gives name "run" and
    // suffix "(I)V".
    int pos = paren > 0 ? sig.lastIndexOf('.', paren) : sig.lastIndexOf('.');
    if (pos < 0)
      pos = 0;
    else
      ++pos;
    if (paren >= 0) {
      this.name = sig.substring(pos, paren);
      this.suffix = sig.substring(paren);
    } else {
      this.name = sig.substring(pos);
      this.suffix = "";
    }
  }

  public final int getIndex() {
    return index;
  }

  public final String describe(boolean flag) {
    if (flag)
      return signature;
    else
      return owner.getName(false) + "." + name + suffix;
  }
}
