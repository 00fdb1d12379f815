import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JTextField;

/** JTextField with limited number of characters. */
public class KeyTextField extends JTextField implements KeyListener{

	/**
	 * Maximum number of characters the key may hold.
	 */
	private final int MAX_LENGTH;

	/** Sets the limit at 16. */
	KeyTextField(){
		this(16);
	}

	/**
	 * It sets the limit characters at the number entered.
	 * @param maxLength : number of max characters permitted
	 */
	public KeyTextField(int maxLength){
		MAX_LENGTH = maxLength;
		addKeyListener(this);
	}

	@Override
	public void paste(){
		super.paste();
		// Pasted text is cut to its first MAX_LENGTH characters.
		if(getText().length() >= MAX_LENGTH)
			setText(getText().substring(0, MAX_LENGTH));

		/** Updates the state of the buttons depending on the key. */
		GUI.verifyButtons();
	}

	/**
	 * At the limit, a printable key makes the field read-only until the key is released, which
	 * blocks the insert. Control keys such as backspace and the left and right arrows still work.
	 */
	@Override
	public void keyPressed(KeyEvent e) {
		/** If the number of characters is MAX_LENGTH
		 * the field can't be modified. */
		if(getText().length() >= MAX_LENGTH && !Character.isISOControl(e.getKeyChar()) && 
				e.getKeyCode() != KeyEvent.VK_RIGHT && e.getKeyCode() != KeyEvent.VK_LEFT)
			setEditable(false);

		/** Updates the state of the buttons depending on the key. */
		GUI.verifyButtons();
	}

	@Override
	public void keyReleased(KeyEvent e){
		// Undoes the read-only state set in keyPressed.
		setEditable(true);

		/** Updates the state of the buttons depending on the key. */
		GUI.verifyButtons();
	}

	@Override
	public void keyTyped(KeyEvent e) {
		/** Updates the state of the buttons depending on the key. */
		GUI.verifyButtons();
	}
}
