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
    // false for the 逆展開 tree, where a node's tree parent is an item that uses it
    private boolean normal;
	public TreeNodeSelectListener(treeViewCard owner, boolean normal){
		this.owner = owner;
		this.normal = normal;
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
		// The count comes from getJosu for the using item and the used one: the tree parent and
		// this node in 展開, the other way round in 逆展開. A root node has no parent and shows
		// 1, and a failed lookup shows 0.
		if(parentNode != null){
		   parentAtt = (Parts)parentNode.getUserObject();
		   try{
				count = normal ? DataAccessMethods.getJosu(parentAtt.hno, attribute.hno)
						: DataAccessMethods.getJosu(attribute.hno, parentAtt.hno);
		   	}catch(SQLException r){
		   		count = 0;
		   	}
		 }else{
		 	count = 1;
		 }
		 owner.showSelectedAttributes(attribute.hno, attribute.name, count, attribute.kouki);
	}//end of valueChanged	
}
