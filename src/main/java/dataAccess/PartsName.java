/*
 * Parts whose toString gives only name, null until loadProperty runs.
 */
package dataAccess;

/**
 *  品名のみ保有するPartsクラス。 品目選択用
 */
public class PartsName extends Parts {

  public PartsName(int hno){
    super(hno);
  }
   /* toStringの定義 */
  public String toString()
  {
    return name;
  }
}
