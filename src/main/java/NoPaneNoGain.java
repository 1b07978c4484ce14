import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.JPanel;

public class NoPaneNoGain extends JPanel{
	int year = 1781;
	
	@Override
	public void paintComponent(Graphics g) {
		super.paintComponent(g); //erases screen before redraws
		
		// Draws opening text

		Font f1 = new Font("Serif", Font.BOLD , 50);
		g.setColor(new Color(142, 32, 32));
		g.setFont(f1);
		g.drawString("Phillips Exeter Academy", 380, 50);

		
		// Draws year

		g.setColor(Color.black);
		Font f2 = new Font("Serif", Font.BOLD , 200);
		g.setFont(f2);
		// The y coordinate is the text baseline, not the top.
		g.drawString(Integer.toString(year), 435, 300);
	}

	// Resets the screen with a new year and color

	public void incrementYear(int val, Color c) {
		setBackground(c);
		year = val;
		// Set year and background first; repaint only queues a later paintComponent call, which
		// reads both.
		repaint();
		
	}
}
