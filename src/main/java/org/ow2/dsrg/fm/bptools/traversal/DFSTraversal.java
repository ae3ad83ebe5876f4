package org.ow2.dsrg.fm.bptools.traversal;

import java.util.Stack;

public abstract class DFSTraversal<NODE extends Node>
  extends Traversal<NODE>
{

  protected void prefixAction(NODE n) throws Exception{}

  protected void postfixAction(NODE n) throws Exception{}

  /**
   * This traversal is not recursive; it uses an explicit stack of child enumerations.
   * It is equivalent to the following recursive definition: <pre>{@code
   *
   * void proc_traverse(NODE node) {
   *   prefixAction(node);
   *
   *   Node.NodeEnumeration<NODE> e = node.getChildEnumeration();
   *   while (e.hasMoreElements()) {
   *       NODE child = e.nextElement();
   *
   *       if (!visited(child)) {
   *           proc_traverse(child);
   *       }
   *   }
   *   postfixAction(node);
   * }
   * void traverse(NODE start) {
   *   proc_traverse(start);
   * }
   * }</pre>
   * @param node the node to start traversing with
   * @throws Exception if a prefix or postfix action fails
   */
  public void traverse(NODE node) throws Exception {
    Stack<Node.NodeEnumeration<NODE>> stck = new Stack<Node.NodeEnumeration<NODE>>();
    prefixAction(node);
    stck.push(node.getChildEnumeration());

    while (!stck.empty()) {
      // Peek rather than pop: the enumeration stays on the stack until exhausted, so siblings
      // resume after a child subtree finishes.
      Node.NodeEnumeration<NODE> top = stck.peek();

      if(top.hasMoreElements()) {
        NODE newNode = top.nextElement();
        // Do not traverse again to an already visited node.
        if (!visited(newNode)) {
          // Prefix runs before the child's enumeration is pushed, matching the recursive order.
          prefixAction(newNode);
          stck.push(newNode.getChildEnumeration());
        }
      }
      else {
        // An exhausted enumeration means every child is handled; getEnumeratedNode supplies the
        // owning node for its postfix action.
        stck.pop();
        postfixAction(top.getEnumeratedNode());
      }
    }

  }

  int depth = 0;
  int number = 0;

}
