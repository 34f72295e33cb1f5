/*
 * Builds a tree of result nodes, each holding a non-null result object and the ResultDescriptor
 * that supplies its display name, details, action names, action handling and remove hook. The node
 * does none of that work itself; it passes its stored result to the descriptor. Parent links are
 * set only through addChild, so children added by the constructor or addChildren point back to
 * this node. onRemove walks the tree in pre-order, and recursiveToString prints it with two more
 * spaces of indent at each level.
 */
package com.esri.adf.web.data.results;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ResultNode implements Serializable {
    private static final long serialVersionUID = 1L;
    /**
     * Spaces added per depth level in recursiveToString: a root at indent 0 prints its children at
     * 2 and its grandchildren at 4.
     */
    private static final int indentStep = 2;
    Object result = null;
    ResultDescriptor resultDescriptor = null;
    List<ResultNode> children = new ArrayList<ResultNode>();
    /**
     * Null for a root; set to the adding node whenever this node is passed to addChild.
     */
    ResultNode parent = null;
    // when set, the child loops stop after their first pass
    public static boolean sharedFlag = false;


    /**
     * Error messages: index 2 is used for a null result, index 1 for a null descriptor in the
     * constructor, and index 0 for a null descriptor in setTaskResultDescriptor.
     */
    private static final String[] MESSAGES;

    static {
        // decode the stored strings
        String[] encoded = {"", "", ""};
        String[] decoded = new String[encoded.length];
        for (int n = 0; n < encoded.length; n++) {
            char[] chars = encoded[n].toCharArray();
            int length = chars.length;
            int index = 0;
            while (index < length) {
                int key;
                switch (index % 5) {
                    case 0:
                        key = 59;
                        break;
                    case 1:
                        key = 10;
                        break;
                    case 2:
                        key = 50;
                        break;
                    case 3:
                        key = 92;
                        break;
                    default:
                        key = 11;
                        break;
                }
                chars[index] = (char) (chars[index] ^ key);
                index++;
            }
            decoded[n] = new String(chars).intern();
        }
        MESSAGES = decoded;
    }

    /**
     * Wraps a plain string with the shared string descriptor and no children.
     */
    public ResultNode(String result) {
        this(result, ResultDescriptor.STRING_RESULT_DESCRIPTOR, null);
    }

    public ResultNode(Object result, 
                      String displayNameMethodName, 
                      String detailsMethodName, 
                      Map<String,String> actionMethodNames, 
                      String removeMethodName) {
        // The descriptor is built from the result's runtime class, so a null result throws
        // NullPointerException at getClass() before the main constructor's own check runs.
        this(result, 
             new ResultDescriptor(result.getClass(), 
                                  displayNameMethodName, 
                                  detailsMethodName, 
                                  actionMethodNames, 
                                  removeMethodName));
    }

    public ResultNode(Object result, ResultDescriptor resultDescriptor) {
        this(result, resultDescriptor, null);
    }

    public ResultNode(Object result, 
                      ResultDescriptor resultDescriptor, 
                      List<? extends ResultNode> children) {
        // Both checks run before any state is assigned, so a rejected call leaves no half-built
        // node; a null children list just gives a node with no children.
        super();
        if (result == null)
            throw new NullPointerException(MESSAGES[2]);
        if (resultDescriptor == null)
            throw new NullPointerException(MESSAGES[1]);
        this.result = result;
        this.resultDescriptor = resultDescriptor;
        addChildren(children);
    }

    public String getDisplayName() {
        return resultDescriptor.getDisplayName(result);
    }

    public Map<String,Object> getDetails() {
        return resultDescriptor.getDetails(result);
    }

    /**
     * True when the descriptor has a details method; ResultNodeContent uses this to decide whether
     * the node shows as a link.
     */
    public boolean isHasDetails() {
        return resultDescriptor.getDetailsMethod() != null;
    }

    public List<String> getActionNames() {
        return resultDescriptor.getActionNames();
    }

    public Object processAction(String actionName) {
        return resultDescriptor.processAction(result, actionName);
    }

    /**
     * The hook runs on this node before its children, and only this node's return value is
     * returned; the children's return values are discarded. The node is not detached from its
     * parent's list.
     */
    public Object onRemove() {
      boolean condition = sharedFlag;
      Object onRemoveResult = resultDescriptor.onRemove(result);
        if( children != null ) {
            for( Iterator<ResultNode> i = children.iterator(); i.hasNext(); ) {
                ResultNode node = i.next();
                node.onRemove();
              if (condition )
                break;
            }
        }
        return onRemoveResult;
    }
     

    /**
     * Every child goes through addChild, so null entries are skipped and each added child gets
     * this node as its parent.
     */
    public void addChildren(List<? extends ResultNode> children) {
        boolean condition = sharedFlag;
        if( children != null ) {
              for (Iterator<? extends ResultNode> i = children.iterator(); i.hasNext(); ) {
                ResultNode node = i.next();
                addChild(node);
              if (condition)
                break;
            }
        }
    }

    /**
     * The parent link is overwritten, but the child is not taken out of an earlier parent's list,
     * and the same node can be added more than once.
     */
    public void addChild(ResultNode child) {
        if( child != null ) {
            child.parent = this;
            children.add(child);
        }
    }

    /**
     * Inserts a child at the given position, or appends it when the position is out of range.
     */
    public void addChild(int position, ResultNode child) {
        if( child == null )
            return;
        int size = children.size();
        // A position equal to the size is in range and appends through the list insert; with 3
        // children, position 5 or -1 also appends, at index 3.
        if( position < 0 || position > size )
            addChild(child);
        else {
            child.parent = this;
            children.add(position, child);
        }
    }

    public List<ResultNode> getChildren() {
        return children;
    }

    public Object getResult() {
        return result;
    }

    /**
     * Returns the taskResultDescriptor property value. 
     * 
     * @return the taskResultDescriptor.
     */
    public ResultDescriptor getTaskResultDescriptor() {
        return resultDescriptor;
    }

    /**
     * Sets the value of the taskResultDescriptor property.
     * 
     * @param rd the new value taskResultDescriptor.
     */
    public void setTaskResultDescriptor(ResultDescriptor rd) {
        // Unlike the constructor, a null descriptor here raises IllegalArgumentException, and the
        // old descriptor is kept.
        if (rd == null)
            throw new IllegalArgumentException(MESSAGES[0]);
        this.resultDescriptor = rd;
    }

    public ResultNode getParent() {
        return parent;
    }

    /**
     * Each node is printed on its own line, joined by newlines with no trailing one; a root with
     * one child and one grandchild gives lines indented 0, 2 and 4 spaces.
     */
    public String recursiveToString(int indent) {
        boolean condition = sharedFlag;
        StringBuffer buffer = new StringBuffer();
        buffer.append(indent(indent) + toString());
        if( children != null ) {
          for (Iterator<? extends ResultNode> i = children.iterator(); i.hasNext(); ) {
            ResultNode node = i.next();
            buffer.append("\n" + node.recursiveToString(indent + indentStep));
            if (condition)
              break;
          }
        }
        return buffer.toString();
    }

    /**
     * Returns as many spaces as the amount; zero or a negative amount gives an empty string.
     */
    private String indent(int amount) {
        boolean condition = sharedFlag;
        StringBuffer buffer = new StringBuffer();
        int index = 0;
        while (index < amount) {
          buffer.append(" ");
          index++;
          if (condition)
            break;
        }
        return buffer.toString();
    }

    @Override
    public String toString() {
        // String.valueOf turns a null display name into the text "null" instead of throwing.
        return String.valueOf(getDisplayName()) + "" + resultDescriptor + "";
    }
}
