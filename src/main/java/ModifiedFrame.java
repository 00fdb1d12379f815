/*
 * Sets up the application window: a resizable frame that exits on close, with a minimum size, a
 * scaled key image as the window icon, and a File and a help menu. Menu items send their events to
 * this frame's actionPerformed: Quit ends the process, Help toggles the help screen through GUI,
 * and About shows an information dialog.
 */
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

public class ModifiedFrame extends JFrame implements ActionListener{
	
	private ImageIcon icon;

	public ModifiedFrame(){
		// The image is scaled to 60 by 60 once and kept in the field, so the same icon serves both
		// the window and the About dialog.
		icon = new ImageIcon(new ImageIcon(
				ClassLoader.getSystemResource("key.png"))
				.getImage().getScaledInstance(60, 60, Image.SCALE_DEFAULT));

		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		setTitle("CodeXor");
		setIconImage(icon.getImage());
		setResizable(true);
		setMinimumSize(new Dimension(700, 400));

		JMenuItem jMenuItemQuit = new JMenuItem("Quit");
		jMenuItemQuit.addActionListener(this);
		JMenuItem jMenuItemHelp = new JMenuItem("Help");
		jMenuItemHelp.addActionListener(this);
		JMenuItem jMenuItemAbout = new JMenuItem("About");
		jMenuItemAbout.addActionListener(this);

		JMenu jMenuFile = new JMenu("File");
		jMenuFile.add(jMenuItemQuit);
		JMenu jMenuHelp = new JMenu("?");
		jMenuHelp.add(jMenuItemHelp);
		jMenuHelp.add(jMenuItemAbout);

		JMenuBar menuBar = new JMenuBar();
		menuBar.add(jMenuFile);
		menuBar.add(jMenuHelp);
		setJMenuBar(menuBar);
	}

	/**
	 * Shows an HTML label with program details, using the stored icon in place of the standard
	 * information symbol.
	 */
	private void openAboutDialog(){
		String info = "<html>CodeXor" +
				"<br>Version: 1.0 (Build 1200)" + 
				"<br>Authors: Jane Doe, John Roe ";
		JLabel infoLabel = new JLabel(info);
		infoLabel.setFont(new Font("Dialog", Font.BOLD, 12));
		JOptionPane.showMessageDialog(
				this, 
				infoLabel,
				"About", 
				JOptionPane.INFORMATION_MESSAGE, 
				icon);
	}

	@Override
	public void actionPerformed(ActionEvent e){
		// Dispatch matches the menu item label text, so renaming an item also requires changing
		// the string here.
		if(e.getActionCommand() == "Quit")
			System.exit(0);
		else if(e.getActionCommand() == "Help")
			GUI.openCloseHelpPanel();
		else if(e.getActionCommand() == "About")
			openAboutDialog();
	}
}
