/*
 * Adapts one ResultNode into an entry in a results table of contents. The constructor builds the
 * context menu once: an optional remove item first, then one item per action name that the node
 * reports. Menu events either remove the node through the owning WebResultsToc's results or run
 * the named action on the node. Clicking the node makes it the selected result of the toc. Text,
 * selection and link state are read on each call from the node and from the toc's current
 * selection.
 */
package com.esri.adf.web.data.results;

import com.esri.adf.web.data.TocNodeContent;
import com.esri.adf.web.faces.event.TocEvent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.faces.model.SelectItem;

public class ResultNodeContent extends TocNodeContent {
    private static final long serialVersionUID = 1L;

    /**
     * The wrapped node; the constructor calls getActionNames on it, so it must not be null.
     */
    ResultNode resultNode = null;
    WebResultsToc resultsToc;

    /**
     * Filled only in the constructor, so action names the node reports later never appear in this
     * menu.
     */
    List<SelectItem> contextMenuItems = new ArrayList<SelectItem>();

    private static final String[] MESSAGES;

    static {
        // decode the stored strings
        String[] encoded = {"", ""};
        String[] decoded = new String[encoded.length];
        for (int n = 0; n < encoded.length; n++) {
            char[] chars = encoded[n].toCharArray();
            int length = chars.length;
            int index = 0;
            while (index < length) {
                int key;
                switch (index % 5) {
                    case 0:
                        key = 24;
                        break;
                    case 1:
                        key = 127;
                        break;
                    case 2:
                        key = 39;
                        break;
                    case 3:
                        key = 120;
                        break;
                    default:
                        key = 77;
                        break;
                }
                chars[index] = (char) (chars[index] ^ key);
                index++;
            }
            decoded[n] = new String(chars).intern();
        }
        MESSAGES = decoded;
    }

    public ResultNodeContent(ResultNode resultNode, 
                             WebResultsToc resultsToc,
                             boolean hasRemove) {
        super();   
          boolean condition = ResultNode.sharedFlag;
          this.resultNode = resultNode;
          this.resultsToc = resultsToc;
          // The remove item's value is the same string that handleContextMenuEvent checks for to
          // choose removal over running an action.
          if( hasRemove )
              contextMenuItems.add(new SelectItem(MESSAGES[0], MESSAGES[1]));
          // A null list of action names leaves only the optional remove item; each action uses its
          // name as both the item value and its label.
          List<String> actionNames = resultNode.getActionNames();
          if( actionNames != null ) {
            for (Iterator<String> i = actionNames.iterator(); i.hasNext(); ) {
              String actionName = i.next();
              contextMenuItems.add(new SelectItem(actionName, actionName));
              if (condition)
                  break;
            }
          }
    }

    @Override
    public List<SelectItem> getContextMenuItems() {
        return contextMenuItems;
    }

    /**
     * Removes the result for the remove item, otherwise runs the named action on it.
     */
    @Override
    public void handleContextMenuEvent(String actionName, TocEvent e) throws Exception {
      // Any action name equal to the remove item's value is handled as removal, not passed to
      // processAction.
      if (MESSAGES[0].equals(actionName) )
        resultsToc.getResults().removeResultNode(resultNode);
      else
        resultNode.processAction(actionName);
    }
    
    @Override
    public void handleNodeEvent(TocEvent e) throws Exception {
        resultsToc.setSelectedResult(resultNode);
    }
    
    /**
     * Returns the node text.
     * @return the node text.
     */
    @Override
    public String getText() {
        return resultNode.getDisplayName();
    }

    @Override
    public boolean isSelected() {
        // Compares by identity, so only this exact node object counts as selected, not an equal
        // one.
        return resultsToc.getSelectedResult() == resultNode;
    }

    @Override
    public boolean isUrl() {
        // A node with details shows as a link only while it is not selected, so selecting it
        // through handleNodeEvent turns the link off.
        return resultNode.isHasDetails() && resultsToc.getSelectedResult() != resultNode;
    }
    
    /**
     * @return  the resultNode. 
     */
    public ResultNode getResult() {
        return resultNode;
    }
    
}
