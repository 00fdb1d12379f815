/*
 * Builds a full-window help screen on an image background: a title, a read-only wrapped text area
 * filled from the help.txt resource on the classpath, and a Back button. Back calls
 * GUI.openCloseHelpPanel, which restores whatever content pane was shown before help was opened,
 * because this panel is the current pane at that moment.
 */
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.InputStreamReader;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class HelpPanel extends ImagePanel implements ActionListener{

	private JButton backButton;

	public HelpPanel(String path){
		super(path);

		JLabel titleLabel = new JLabel("Help: ");
		titleLabel.setFont(new Font("Dialog", Font.BOLD, 13));
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

		// The help text is read once, when the panel is constructed, so later changes to help.txt
		// are not reflected in an existing panel.
		JTextArea textArea = new JTextArea(getTextFromFile("help.txt"));
		textArea.setFont(new Font("Dialog", Font.BOLD, 13));
		textArea.setLineWrap(true);
		textArea.setEditable(false);
		JScrollPane scrollPane = new JScrollPane(textArea);

		JPanel scrollPanePanel = new JPanel();
		scrollPanePanel.setOpaque(false);
		scrollPanePanel.setLayout(new BoxLayout(scrollPanePanel, BoxLayout.X_AXIS));
		// Fixed 25-pixel struts on both sides keep the scroll pane away from the window edges.
		scrollPanePanel.add(Box.createRigidArea(new Dimension(25, 0)));
		scrollPanePanel.add(scrollPane);
		scrollPanePanel.add(Box.createRigidArea(new Dimension(25, 0)));

		backButton = new JButton("Back");
		backButton.addActionListener(this);

		add(Box.createRigidArea(new Dimension(0, 10)));
		add(titleLabel);
		add(Box.createRigidArea(new Dimension(0, 10)));
		add(scrollPanePanel);
		add(Box.createRigidArea(new Dimension(0, 10)));
		add(backButton);
		add(Box.createRigidArea(new Dimension(0, 10)));
	}

	/**
	 * Reads the named classpath resource line by line and appends a newline after each line, so
	 * non-empty results always end with a newline. Any failure, including a missing resource, ends
	 * the program with status 1.
	 */
	private String getTextFromFile(String fileName){
		String text = "";
		try{
			BufferedReader br = new BufferedReader(
	                new InputStreamReader(ClassLoader.getSystemResource(
	                		fileName).openStream()));
			String s;
			while((s = br.readLine()) != null)
				text += (s + "\n");
			br.close();

			return text;

		}catch(Exception e){System.exit(1);}	
		return text;
	}

	@Override
	public void actionPerformed(ActionEvent e){
		if(e.getActionCommand() == "Back")
			GUI.openCloseHelpPanel();
	}
}
