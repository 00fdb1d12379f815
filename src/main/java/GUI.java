import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

/**
 * Single listener for every button and the check box of the main window. The state is static so
 * other panels can reach it through the static methods below.
 */
public class GUI implements ActionListener{

	/**
	 * Set only by the constructor. The static methods dereference these fields, so they must not
	 * be called before a GUI has been built.
	 */
	private static ModifiedFrame frame;
	private static ImagePanel backgroundPanel;
	private static JPanel helpPanel;
	/**
	 * Pane shown when help was opened, restored when help is closed again.
	 */
	private static Container prevContentPane;

	private static ModifiedTextArea textArea;
	private static BinaryTextArea binTextArea;
	private static KeyTextField keyField;

	private static JCheckBox isoControlButton;
	private static JRadioButton bit8Button;
	private static JRadioButton bit16Button;

	/** Text panel's buttons */
	private static JButton textLoadButton;
	private static JButton textSaveButton;
	/** Binary text panel's buttons */
	private static JButton binTextLoadButton;
	private static JButton binTextSaveButton;
	/** Option panel's buttons */
	private static JButton codifyButton;
	private static JButton codifyStepButton;
	private static JButton textToBinButton;
	private static JButton binToTextButton;

	/**
	 * The GUI constructor builds the main frame with
	 * its panels and sets the button enable under the key.
	 */
	public GUI(){
		frame = new ModifiedFrame();

		/** The main panel. */
		backgroundPanel = new ImagePanel("background.png");
		// Must exist before the create methods run, since each adds its panel here. Panels appear
		// left to right in call order: text, binary, options.
		backgroundPanel.setLayout(new BoxLayout(backgroundPanel, BoxLayout.X_AXIS));

		/** Text panel, binary text panel and options panel. */
		createTextPanel();
		createBinTextPanel();
		createOptionPanel();

		/** The help panel. */
		helpPanel = new HelpPanel("background.png");

		/** Sets the main paned of the frame and makes it visible*/
		frame.setContentPane(backgroundPanel);
		frame.setVisible(true);

		/** Set enabled (or not) the button normally under the key. */
		verifyButtons();
	}

	/**
	 *  Creates the panel with a label on the top ("Text:"),
	 *  a modifiable text area (where the plain text is written)
	 *  and "Load" and "Save" buttons on the bottom.
	 */
	private void createTextPanel(){
		JLabel textLabel = new JLabel("Text:");
		textLabel.setHorizontalAlignment(SwingConstants.CENTER);
		textLabel.setFont(new Font("Dialog", Font.BOLD, 13));

		// Names start off, matching the check box, which ends up deselected.
		textArea = new ModifiedTextArea(false);
		textArea.setLineWrap(true);
		JScrollPane textScrollPane = new JScrollPane(textArea);
		textLoadButton = new JButton("Load");
		textLoadButton.setFont(new Font("Dialog", Font.BOLD, 13));
		textLoadButton.addActionListener(this);
		textSaveButton = new JButton("Save");
		textSaveButton.setFont(new Font("Dialog", Font.BOLD, 13));
		textSaveButton.addActionListener(this);

		JPanel textButtonPanel = new JPanel();
		textButtonPanel.setOpaque(false);
		textButtonPanel.add(textLoadButton);
		textButtonPanel.add(textSaveButton);

		/** This panel contains all the others. */
		JPanel textPanel = new JPanel();
		textPanel.setLayout(new BorderLayout());
		textPanel.setOpaque(false);
		textPanel.add(textLabel, BorderLayout.NORTH);
		textPanel.add(textScrollPane, BorderLayout.CENTER);
		textPanel.add(textButtonPanel, BorderLayout.SOUTH);

		/** Adds a space between the borders and the two JTextArea. */
		backgroundPanel.add(Box.createRigidArea(new Dimension(17, 0)));
		backgroundPanel.add(textPanel);
	}

	/**
	 *  Creates the panel with a label on the top ("Binary text:"),
	 *  a modifiable text area (where the binary code is written)
	 *  and "Load" and "Save" buttons on the bottom.
	 */
	private void createBinTextPanel(){
		JLabel binTextLabel = new JLabel("Binary text:");
		binTextLabel.setHorizontalAlignment(SwingConstants.CENTER);
		binTextLabel.setFont(new Font("Dialog", Font.BOLD, 13));

		binTextArea = new BinaryTextArea();
		binTextArea.setLineWrap(true);
		binTextArea.setEditable(true);
		JScrollPane binTextScrollPane = new JScrollPane(binTextArea);
		binTextLoadButton = new JButton("Load");
		binTextLoadButton.setFont(new Font("Dialog", Font.BOLD, 13));
		binTextLoadButton.addActionListener(this);
		binTextSaveButton = new JButton("Save");
		binTextSaveButton.setFont(new Font("Dialog", Font.BOLD, 13));
		binTextSaveButton.addActionListener(this);

		JPanel binTextButtonPanel = new JPanel();
		binTextButtonPanel.setOpaque(false);
		binTextButtonPanel.add(binTextLoadButton);
		binTextButtonPanel.add(binTextSaveButton);

		/** This panel contains all the others. */
		JPanel binTextPanel = new JPanel();
		binTextPanel.setLayout(new BorderLayout());
		binTextPanel.setOpaque(false);
		binTextPanel.add(binTextLabel, BorderLayout.NORTH);
		binTextPanel.add(binTextScrollPane, BorderLayout.CENTER);
		binTextPanel.add(binTextButtonPanel, BorderLayout.SOUTH);

		/** Adds a space between the borders and the two JTextArea. */
		backgroundPanel.add(Box.createRigidArea(new Dimension(17, 0)));
		backgroundPanel.add(binTextPanel);
	}

	/**
	 *  Creates the panel with the field where the key is inserted, "Codify" and
	 *  "Codify step by step" buttons (both under the key), "8-16 bit" selectors,
	 *  a button to enable or not the control character name and "Text to Binary"
	 *  and "Binary to Text" buttons on the bottom.
	 */
	private void createOptionPanel(){
		/** Label and key field. */
		JLabel keyLabel = new JLabel("Insert the key and codify:", SwingConstants.LEFT);
		keyLabel.setFont(new Font("Dialog", Font.BOLD, 13));
		keyLabel.setIcon(new ImageIcon(new ImageIcon(
				ClassLoader.getSystemResource("key.png"))
				.getImage().getScaledInstance(20, 20, Image.SCALE_DEFAULT)));
		// The key is limited to 16 characters.
		keyField = new KeyTextField(16);
		keyField.setFont(new Font("Dialog", Font.BOLD, 13));
		/** Codify buttons. */
		codifyButton = new JButton("Codify");
		codifyButton.setFont(new Font("Dialog", Font.BOLD, 13));
		codifyButton.addActionListener(this);
		codifyStepButton = new JButton("Codify step by step");
		codifyStepButton.setFont(new Font("Dialog", Font.BOLD, 13));
		codifyStepButton.addActionListener(this);

		JPanel optionKeyPanel = new JPanel();
		optionKeyPanel.setLayout(new GridLayout(4, 1, 0, 10));
		optionKeyPanel.setOpaque(false);
		optionKeyPanel.add(keyLabel);
		optionKeyPanel.add(keyField);
		optionKeyPanel.add(codifyButton);
		optionKeyPanel.add(codifyStepButton);

		/** Upper half of the optionPanel. */
		JPanel northOptionPanel = new JPanel();
		northOptionPanel.setOpaque(false);
		northOptionPanel.add(optionKeyPanel);

		/** Control character check box and radio buttons for switching between 8 and 16 bit. */
		isoControlButton = new JCheckBox("Enable control character name", true);
		isoControlButton.setFont(new Font("Dialog", Font.BOLD, 13));
		isoControlButton.setOpaque(false);
		// Overrides the true passed to the constructor, so the box starts unchecked, in line with
		// the text area's false.
		isoControlButton.setSelected(false);
		isoControlButton.addActionListener(this);
		bit8Button = new JRadioButton("8 bit");
		bit8Button.setFont(new Font("Dialog", Font.BOLD, 13));
		bit8Button.setOpaque(false);
		// 8 bit is the default. getBitNumber treats any other state as 16.
		bit8Button.setSelected(true);
		bit8Button.addActionListener(this);
		bit16Button = new JRadioButton("16 bit");
		bit16Button.setFont(new Font("Dialog", Font.BOLD, 13));
		bit16Button.setOpaque(false);
		bit16Button.addActionListener(this);

		/** Only one radio button can be selected at time. */
		ButtonGroup bg = new ButtonGroup();
		bg.add(bit8Button);
		bg.add(bit16Button);

		JPanel radioButtonPanel = new JPanel();
		radioButtonPanel.setOpaque(false);
		radioButtonPanel.add(bit8Button);
		radioButtonPanel.add(bit16Button);

		JPanel selectableOptionPanel = new JPanel();
		selectableOptionPanel.setOpaque(false);
		selectableOptionPanel.setLayout(new BorderLayout());
		selectableOptionPanel.add(isoControlButton, BorderLayout.NORTH);
		selectableOptionPanel.add(radioButtonPanel, BorderLayout.CENTER);

		/** Buttons from text to binary and viceversa. */
		textToBinButton = new JButton("Text to Binary");
		textToBinButton.setFont(new Font("Dialog", Font.BOLD, 13));
		textToBinButton.addActionListener(this);
		binToTextButton = new JButton("Binary to Text");
		binToTextButton.setFont(new Font("Dialog", Font.BOLD, 13));
		binToTextButton.addActionListener(this);

		JPanel buttonOptionPanel = new JPanel();
		buttonOptionPanel.setLayout(new BoxLayout(buttonOptionPanel, BoxLayout.PAGE_AXIS));
		buttonOptionPanel.setOpaque(false);
		buttonOptionPanel.add(Box.createRigidArea(new Dimension(60, 20)));
		buttonOptionPanel.add(textToBinButton);
		buttonOptionPanel.add(Box.createRigidArea(new Dimension(0, 20)));
		buttonOptionPanel.add(binToTextButton);

		/** Lower half of the optionPanel. */
		JPanel southOptionPanel = new JPanel();
		southOptionPanel.setLayout(new BorderLayout());
		southOptionPanel.setOpaque(false);
		southOptionPanel.add(selectableOptionPanel, BorderLayout.NORTH);
		southOptionPanel.add(buttonOptionPanel, BorderLayout.CENTER);

		JPanel optionPanel = new JPanel();
		// Two rows of equal height, one for each half.
		optionPanel.setLayout(new GridLayout(2, 1));
		optionPanel.setOpaque(false);
		optionPanel.add(northOptionPanel);
		optionPanel.add(southOptionPanel);

		backgroundPanel.add(optionPanel);
	}

	/**
	 * Asks to the user the filename to be loaded and puts its content in the textArea
	 * or binTextArea.
	 * @param button : a JButton (textLoadButton or binTextLoadButton)
	 */
	private void loadFile(JButton button){
		JFileChooser fileChooser = new JFileChooser();
		// The description ".txt" is also used by saveFile as the suffix it appends.
		ExtensionFileFilter filter = new ExtensionFileFilter(".txt", new String[]{ "txt" });
		fileChooser.setFileFilter(filter);

		int status = fileChooser.showOpenDialog(null);
		if(status == JFileChooser.APPROVE_OPTION){
			File selectedFile = fileChooser.getSelectedFile();
			try{
				FileReader fr = new FileReader(selectedFile);
				int n;
				/** Load the file. */
				if(button == textLoadButton)
					textArea.setText("");
				else
					binTextArea.setText("");
				do{
					n = fr.read();
					if(n != -1){
						if(button == textLoadButton)
							textArea.append((char)n + "");
						else{
							// Any character other than '0' or '1' rejects the whole file. That
							// includes a newline or space, so binary files must hold only digits.
							// The area is left empty.
							if((char)n != '0' && (char)n != '1'){
								JOptionPane.showMessageDialog(null,	"Invalid file", "Invalid file", JOptionPane.ERROR_MESSAGE);
								binTextArea.setText("");
								break;
							}
							else
								binTextArea.append((char)n + "");
						}
					}
				}while(n != -1);

				fr.close();
			}catch(IOException ex){JOptionPane.showMessageDialog(null, ex.getMessage(), "Load error", JOptionPane.ERROR_MESSAGE);}
		}
	}

	/**
	 * Asks to the user the filename for saving the content of textArea
	 * or binTextArea.
	 * @param button : a JButton (textSaveButton or binTextSaveButton)
	 */
	private void saveFile(JButton button){
		JFileChooser fileChooser = new JFileChooser();
		ExtensionFileFilter filter = new ExtensionFileFilter(".txt", new String[]{ "txt" });
		fileChooser.setFileFilter(filter);

		int status = fileChooser.showSaveDialog(null);
		if(status == JFileChooser.APPROVE_OPTION){
			File selectedFile = fileChooser.getSelectedFile();

			/** Controls the selected file's extension. */
			if(!selectedFile.getName().endsWith(fileChooser.getFileFilter().getDescription()))
				selectedFile = new File(selectedFile.getAbsolutePath() +
						fileChooser.getFileFilter().getDescription());

			try{
				FileWriter fw = new FileWriter(selectedFile);
				/** Save the file. */
				if(button == textSaveButton)
					fw.write(textArea.getText());
				else
					fw.write(binTextArea.getText());
				fw.flush();
				fw.close();
			}catch(IOException ex){JOptionPane.showMessageDialog(null, ex.getMessage(), "Save error", JOptionPane.ERROR_MESSAGE);}
		}
	}

	@Override
	public void actionPerformed(ActionEvent e){
		// Commands are the button labels. Both panels share "Load" and "Save", so the source
		// button decides which area is used.
		if(e.getActionCommand() == "Load")
			loadFile((JButton) e.getSource());
		else if(e.getActionCommand() == "Save")
			saveFile((JButton) e.getSource());
		else if(e.getActionCommand() == "Codify")
			binTextArea.setText(Codify.codifyWithString(
					binTextArea.getText(), keyField.getText(), getBitNumber()));
		else if(e.getActionCommand() == "Codify step by step"){
			// The step panel receives the binary text before it is codified. The main area is then
			// replaced with the codified result.
			frame.setContentPane(new CodifyPanel(
					"background.png", 
					binTextArea.getText(), 
					keyField.getText()));
			/** The text are immediately codified. */
			binTextArea.setText(Codify.codifyWithString(
					binTextArea.getText(), keyField.getText(), getBitNumber()));
		}
		else if(e.getActionCommand() == "Text to Binary")
			binTextArea.setText(Codify.stringToBin(
					textArea.getText(), getBitNumber(), isoControlButton.isSelected()));
		else if(e.getActionCommand() == "Binary to Text")
			textArea.setText(Codify.binToString(
					binTextArea.getText(), getBitNumber(), isoControlButton.isSelected()));
		else if(e.getSource() == isoControlButton)
			textArea.setControlCharacter(isoControlButton.isSelected());

		// Every action may change the texts or the bit size, so the buttons are rechecked and the
		// frame re-shown.
		verifyButtons();
		refreshFrame();
	}

	/** Set enabled (or not) the button normally under the key. */
	public static void verifyButtons(){
		// True only for a non-empty text whose length is a multiple of the bit size. For example,
		// 24 characters enable the buttons at 8 bit but not at 16. All characters are counted, not
		// only digits.
		boolean enable = (binTextArea.getText().length() % getBitNumber()) == 0 && 
				binTextArea.getText().length() > 0;
		/** Binary to Text button: only if the number of characters in the box is a multiple of 8 or 16. */
		binToTextButton.setEnabled(enable);
		/** Codify buttons: only if the key field is not empty. */
		enable = enable && keyField.getText().length() > 0;
		codifyButton.setEnabled(enable);
		codifyStepButton.setEnabled(enable);
	}

	/** Set the Text to Binary and the isControl buttons enable or not. */
	public static void setEnabledTextToBinAndIsoControlButton(boolean enabled){
		textToBinButton.setEnabled(enabled);
		isoControlButton.setEnabled(enabled);
	}

	/** Sets the frame visible. */
	public static void refreshFrame(){
		// Called after each content or pane change so the frame shows the current state.
		frame.setVisible(true);
	}

	/** Returns the bit number selected (8 or 16). */
	public static int getBitNumber(){
		if(bit8Button.isSelected())
			return 8;
		else
			return 16;
	}

	/** Sets the main panel of the frame. */
	public static void returnToBackground(){
		// Puts the main panel back in place of whatever pane is shown.
		frame.setContentPane(backgroundPanel);
		refreshFrame();
	}

	/**
	 * Toggles help. On opening it remembers the current pane, which need not be the main panel, so
	 * closing returns exactly there.
	 */
	public static void openCloseHelpPanel(){
		if(frame.getContentPane() == helpPanel)
			frame.setContentPane(prevContentPane);
		else{
			prevContentPane = frame.getContentPane();
			frame.setContentPane(helpPanel);
		}
		refreshFrame();
	}
}
