/*
 * Pairs an integer id with a name; equals compares ids only, so entries with equal ids but
 * different names are equal.
 */
package dataAccess;

public class Id_name {

	private int id;
	private String name;
	
	public Id_name(int no,String name){
		this.id = no;
		this.name = name;
	}

	public Integer getId(){
		return new Integer(id);
	}
	
	public String getName(){
		return name;
	}
	
	public boolean equals(Object comparee){
		if(!(comparee instanceof Id_name))
			return false;
		else if(((Id_name) comparee).id != this.id)
			return false;
		return true;
	}
}
