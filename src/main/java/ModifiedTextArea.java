/*
 * A text area that, while its control-character flag is on, rewrites raw ASCII control characters
 * as escaped names of the form \<NAME> and checks that every backslash starts a valid escape. The
 * result of each check enables or disables GUI's Text to Binary button and control-name check box.
 * Checks run after every key event, after a paste, and when the flag changes.
 */
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JTextArea;

public class ModifiedTextArea extends JTextArea implements KeyListener{

	private boolean controlCharacter;

	public ModifiedTextArea(boolean _controlCharacter){
		super();
		controlCharacter = _controlCharacter;
		addKeyListener(this);
	}

	public void setControlCharacter(boolean _controlCharacter){
		controlCharacter = _controlCharacter;
		// The existing text is converted for the new mode before it is checked again.
		setText(Codify.setControlCharacter(getText(), controlCharacter));
		verifyText();
	}
	
	/**
	 * A backslash passes only when followed by another backslash, or by '<', a name, and '>',
	 * where specialCharecterIdentify must not return a space. For example, a text ending in a
	 * single backslash fails, while a doubled backslash passes. Scanning stops at the first
	 * invalid escape, so control characters after that point stay unreplaced.
	 */
	private boolean verifyTextControlCharacters(String text){
		boolean valid = true;
		for(int i=0; i < text.length() && valid; i++){
			if(text.charAt(i) == '\\'){
				if(i == text.length() - 1)
					valid = false;
				else if(text.charAt(i + 1) == '\\'){
					i++;	/** Skips the escaped backslash. */
					valid = true;
				}
				else if(text.charAt(i + 1) == '<'){
					// Moves past the backslash and '<'. At most four name characters are
					// collected, so a longer name stops short of '>' and fails.
					i += 2;
					String tmp = "";
					/** Searches the control name. */
					while(i < text.length() && text.charAt(i) != '>'
							&& tmp.length() < 4)
						tmp += text.charAt(i++);
					if(i < text.length() && text.charAt(i) == '>')
						valid = Codify.specialCharecterIdentify(tmp) != ' ';
					else
						valid = false;
				}
				else
					valid = false;
			}
			else if(text.charAt(i) <= 127 && 
					Character.isISOControl(text.charAt(i))){
				/** Changes the control character with its name. */
				String controlName = "\\<" + 
						Codify.getISOControlName(text.charAt(i)) + ">";
				setText(text.substring(0, i) + controlName + 
						text.substring(i + 1));
				// The local copy is refreshed so later indexes refer to the rewritten text, and
				// the jump skips the inserted name so its backslash is not examined again.
				text = getText();
				i += controlName.length() - 1;
			}
		}
		return valid;
	}

	private void verifyText(){
		// With the flag off, nothing is checked and the two buttons keep their last state.
		if(controlCharacter){
			/** Verifies the text written. Used only if the special character name is enabled. */
			boolean verified = verifyTextControlCharacters(getText());

			/** Enables or disables the Text to Binary and the isControl buttons. */
			GUI.setEnabledTextToBinAndIsoControlButton(verified);
		}
	}

	@Override
	public void paste(){
		super.paste();
		verifyText();
	}

	@Override
	public void keyPressed(KeyEvent e){
		verifyText();
	}

	@Override
	public void keyReleased(KeyEvent e){
		verifyText();
	}

	@Override
	public void keyTyped(KeyEvent e){
		verifyText();
	}
}
