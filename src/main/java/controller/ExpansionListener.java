/*
 * Builds a parts tree for the item number on the tree view card and installs it there. The
 * button's action command picks the direction: "normalExpand" builds the tree with makeTree, and
 * any other command uses makeInverseTree. Each node holds a PartsName loaded for its item number.
 * The finished JTree gets a TreeNodeSelectListener carrying the same direction flag.
 */
package controller;

import dataAccess.Family;
import dataAccess.PartsName;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeSelectionModel;

import userinterface.treeViewCard;

/**
 * TreeViewを正展開、逆展開するリスナ。
 */
public class ExpansionListener implements ActionListener {

	private treeViewCard owner;
	
	public ExpansionListener(treeViewCard owner){
		this.owner = owner;
	}//end of ExpansionListener
	
	public void actionPerformed(ActionEvent event){
	    boolean normal;
		DefaultMutableTreeNode rootNode = null;
 		JTree familyTree = null;
		// Any other command, null included, selects the inverse tree.
		if("normalExpand".equals(event.getActionCommand())){
			normal = true;
		}else{
			normal = false;
		}		
		try{
			int hno = owner.getRootHno();
			// setChildren(0) or setParent(0) prepares the root Family; both recursions below then
			// walk its children vector.
			Family root = new Family(hno);
		       	if(normal){
		       		root.setChildren(0);
		       	}else{
		       		root.setParent(0);
			}
			PartsName name = new PartsName(hno);
			name.loadProperty();
			rootNode = new DefaultMutableTreeNode(name);
	            if(normal){
				makeTree(root, rootNode);
	            }else{
				makeInverseTree(root, rootNode);
	            }	
		}catch(SQLException e){
		    // The error is only printed; the tree below is still built from rootNode, which is
		    // null if the failure came before it was assigned.
		    System.err.println(e);
		}
        familyTree = new JTree(rootNode);
        familyTree.getSelectionModel().setSelectionMode(
			TreeSelectionModel.SINGLE_TREE_SELECTION);
        // The flag tells the selection listener which way round to look up the quantity between a
        // node and its tree parent.
        familyTree.addTreeSelectionListener(new TreeNodeSelectListener(owner, normal));
        owner.setTree(familyTree);
	}//end of actionPerformed
	
    /**
     * Depth-first: each entry of children, in order, becomes a node under parentNode before its
     * own entries are added; null children ends that branch.
     */
    private void makeTree(Family parent, DefaultMutableTreeNode parentNode)
								throws SQLException{		
		if(parent.children == null){
		   return;
		}
		int childCount = parent.children.size();
		for(int i = 0; i < childCount; i++){
			Family child = parent.children.elementAt(i);
			PartsName name = new PartsName(child.getHno());
			name.loadProperty();
			DefaultMutableTreeNode childNode =
							new DefaultMutableTreeNode(name);
			parentNode.add(childNode);
			makeTree(child, childNode);	
		}	
	}//end of makeTree
		
	/**
	 * Same walk as makeTree; the Family entries in children form the next tree level.
	 */
	private void makeInverseTree(Family child, DefaultMutableTreeNode parentNode)
				throws SQLException{		
	    	if(child.children == null){
		    return;
		}			
		int parentCount = child.children.size();
		for(int i = 0; i < parentCount; i++){
		    Family parent = child.children.elementAt(i);
		    PartsName name = new PartsName(parent.getHno());
		    name.loadProperty();
		    DefaultMutableTreeNode childNode =
		   						new DefaultMutableTreeNode(name);
		    parentNode.add(childNode);
		    makeInverseTree(parent, childNode);	
		}	
	}//end of makeInverseTree
	
}//end of ExpansionListener class
