/*
 * Fills the panel with a white-to-yellow diagonal gradient and draws the system title in the
 * foreground color near the middle.
 */
package userinterface;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;

@SuppressWarnings("serial")
class BackdrawnPanel extends JPanel{
	public void paintComponent(Graphics g){
		super.paintComponent(g);
		int w = getWidth();
		int h = getHeight();
		Graphics2D g2 = (Graphics2D)g;
		//グラデーションによるペイント
		GradientPaint gradient = new GradientPaint(1f,1f,Color.WHITE,w,h,Color.YELLOW);
		//設定したグラデーションでペイントの準備をする
		g2.setPaint(gradient);
		//描画
		g2.fillRect(1,1,w,h);
		
		//文字列の描画
		g.setColor(getForeground());	//色の取得
		//フォントの幅を求める
		FontMetrics fontMetrics = g.getFontMetrics();
		String str = "生産手配システム";
		int string_width = fontMetrics.stringWidth(str);
		int string_height = fontMetrics.getHeight();
		// drawString takes y as the baseline, so the text sits a little above the true centre.
		g.drawString(str,(w-string_width)/2,(h-string_height)/2);
	}
}
