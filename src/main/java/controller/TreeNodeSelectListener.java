package controller;

import dataAccess.DataAccessMethods;
import dataAccess.Parts;

import java.sql.SQLException;

import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;

import userinterface.treeViewCard;

/**
 * メニューのTreeViewカードのツリーのノードを選択したときの動作を決めるリスナ。
 */
public class TreeNodeSelectListener implements TreeSelectionListener {	
    private treeViewCard owner;
	public TreeNodeSelectListener(treeViewCard owner){
		this.owner = owner;
	}

	public void valueChanged(TreeSelectionEvent se){
		JTree tree = (JTree)se.getSource();
		DefaultMutableTreeNode node = 
			(DefaultMutableTreeNode)tree.getLastSelectedPathComponent();
		// Null when nothing is selected.
		if(node == null){
			return;
		}
		DefaultMutableTreeNode parentNode = 
					(DefaultMutableTreeNode)node.getParent();
		Parts attribute = (Parts)node.getUserObject(); 
		Parts parentAtt = null;
		float count; 
		// The count comes from getJosu for the parent and this node. A root node has no parent and
		// shows 1, and a failed lookup shows 0.
		if(parentNode != null){
		   parentAtt = (Parts)parentNode.getUserObject();
		   try{
				count = DataAccessMethods.getJosu(parentAtt.hno, attribute.hno);
		   	}catch(SQLException r){
		   		count = 0;
		   	}
		 }else{
		 	count = 1;
		 }
		 owner.showSelectedAttributes(attribute.hno, attribute.name, count, attribute.kouki);
	}//end of valueChanged	
}
