import java.awt.Graphics;
import java.awt.Image;

import javax.swing.ImageIcon;
import javax.swing.JPanel;

/**
 * Panel that paints a class-path image over its whole area, behind its children.
 */
public class ImagePanel extends JPanel{

	private Image image;

	/**
	 * @param path : name of the image on the class path
	 */
	public ImagePanel(String path){
		image = new ImageIcon(ClassLoader.getSystemResource(path)).getImage();
	}

	@Override
	protected void paintComponent(Graphics g){
		super.paintComponent(g);
		g.drawImage(image, 0, 0, getWidth(), getHeight(), this);
	}
}
