/*
 * Builds an in-memory item tree from tree_Table with recursive depth-first queries. setChildren
 * walks down to children; setParent walks up to parents and stores them in the same children
 * field. One of these must run first, because it sets the level and children that the other two
 * methods use. setLevel writes the deepest level into main_Table.depth, and addParts shares one
 * Parts object per item number through a Hashtable. While the tree is built, MRPLogic.maxLevel is
 * raised by one whenever a node with children sits at or below it.
 */
package dataAccess;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Hashtable;
import java.util.Vector;

/**
 *
 * システムの中核となる部品展開のためのクラス
 *
 * 名前をハードコーディングしているので、
 * モジュールが変わったときにはこの部分も合わせて書き直さなければ
 * ならないので注意すること。
 *
 * hnoは品目番号、
 * partsListは、main_tableのparts型のハッシュ表
 */
public class Family{
	private int hno;
	//このFamilyの全ての子部品が入ったVector
	public Vector<Family> children;
	//attributeList に対応するmain_tableのレコードを取り出すための
	//口となるプロパティ
	public Parts attributes;
	private int level;
	/**
	 * コンストラクタ
	 * 品目番号のみ指定する
	 *
	 * @param no 品目番号
	 */
	public Family(int no){
		this.hno=no;
	}
	/**
	 * @return hnoを返す
	 */
	public int getHno(){
		return hno;
	}
	/**
	 * 再帰的に全ての子部品を定義する 深さ優先
	 * 
	 * @param newLevel どのレベルの部品に設定するか
	 * @throws SQLException 
	 */
	public void setChildren(int newLevel) throws SQLException{
		//深さ優先で深い話は最初の読み込みから深くなってしまうので、
		//ここでは単にレベルを植えておく
		this.level=newLevel;
		Statement query=DataPort.getStatement();
		String statement="Select child_no from tree_Table where hno="+hno;
		ResultSet rs=query.executeQuery(statement);
		// Only items with children get a Vector. A leaf keeps children null, which is what stops
		// the recursion in setLevel and addParts.
		if(rs.next()){
			children=new Vector<Family>();
			//一番深いもの探しをしておき、上位部品が安易に作業始点にならないようにします。
			if(MRPLogic.maxLevel<=this.level)MRPLogic.maxLevel++;
			do{
				Family child=new Family(rs.getInt("child_no"));
				children.add(child);
			}while(rs.next());
			// The result set is read fully and closed before recursing, because each recursive
			// call runs a new query on the same shared Statement.
			rs.close();
			int count=children.size();
			//子部品に対して再帰処理
			for(int i=0;i<count;i++){
				Family child=children.elementAt(i);
				child.setChildren(this.level+1);
			}
		}
	}	
	
	/**
	 * 各品目の階層を決定する。
	 * 
	 * @throws SQLException
	 */
	public void setLevel() throws SQLException{
		Statement query=DataPort.getStatement();
		String selectSql="Select hno,depth from main_Table where hno="+hno;
		ResultSet rs=query.executeQuery(selectSql);
		if(rs.next()){
			int currentDepth=rs.getInt("depth");
			//新たな階層が今の階層より深い場合は上書き
			if(currentDepth<this.level){
				String updateSql="Update main_Table set depth="+(this.level)+" where hno="+this.hno;
				query.executeUpdate(updateSql);
			}
		}
		//再帰処理
		if(children!=null){
			int count=children.size();
			for(int i=0;i<count;i++){
				Family child=children.elementAt(i);
				child.setLevel();
			}
		}
	}
	
	/**
	 * partsListを自分を含め登録もれが無いように設定する。
	 *
	 * そして必要があればデータベースから
	 * パーツテーブルを読んでくる。
	 * ハッシュテーブルに依頼することで、
	 * 子部品テーブルに同一のものがある場合も取り扱える
	 * ようにする
	 *
	 * @param partsList 部品の組み合わせを記憶する 品目番号＝キー Partsオブジェクト＝値　のハッシュ表
	 * @throws SQLException
	 */
	//partsListは、ここで作るハッシュ表のこと。
	public void addParts(Hashtable partsList) throws SQLException{
		//既に記憶されていない場合のみ登録する
		if(partsList.containsKey(new Integer(hno)))
			attributes=(Parts)partsList.get(new Integer(hno));
		else{
			// Example: if item 5 sits under two parents, the first visit loads its Parts and
			// stores it. The second visit reuses that same object, so both Family nodes share one
			// attributes instance.
			attributes=new Parts(hno);
			attributes.loadProperty();
			partsList.put(new Integer(hno),attributes);
		}
		//再帰処理
		if(children!=null){
			int count=children.size();
			for(int i=0;i<count;i++){
				Family child=children.elementAt(i);
				child.addParts(partsList);
			}
		}
	}
	
	/**
	 * 再帰的に全ての親家系を定義する 深さ優先
	 * 
	 * @param newLevel どのレベルの部品に設定するか
	 * @throws SQLException
	 */
	public void setParent(int newLevel) throws SQLException{
		//深さ優先で深い話は最初の読み込みから深くなってしまうので、
		//ここでは単にレベルを植えておく
		this.level=newLevel;
		Statement query=DataPort.getStatement();
		String statement="Select hno from tree_Table where child_no="+hno;
		ResultSet rs=query.executeQuery(statement);
		if(rs.next()){
			// Parents are stored in children, so setLevel and addParts walk upward on a tree built
			// this way.
			children=new Vector<Family>();
			//一番深いもの探しをしておき、上位部品が安易に作業始点にならないようにします。
			if(MRPLogic.maxLevel<=this.level)MRPLogic.maxLevel++;
			do{
				Family parent=new Family(rs.getInt("hno"));
				children.add(parent);
			}while(rs.next());
			rs.close();
			int count=children.size();
			//親部品に対して再帰処理
			for(int i=0;i<count;i++){
				Family parent=children.elementAt(i);
				parent.setParent(this.level+1);
			}
		}
	}
}
