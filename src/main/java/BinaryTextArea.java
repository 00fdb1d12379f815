/*
 * Restricts a Swing text area to the characters 0 and 1. Typing is filtered by making the area
 * read-only between the press and release of any other printable key, so that key's character is
 * dropped. Pastes go through only when the clipboard text is made of 0s and 1s. GUI.verifyButtons
 * is called after each key event and each paste.
 */
import java.awt.Toolkit;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JTextArea;
import javax.swing.UIManager;

public class BinaryTextArea extends JTextArea implements KeyListener {
    public BinaryTextArea()
    {
        this.addKeyListener(this);
    }
    
    @Override
    public void paste()
    {
        Toolkit tk = Toolkit.getDefaultToolkit();
        Transferable clipboardContent = tk.getSystemClipboard().getContents(null);
        // Clipboard contents that are not text skip the paste entirely.
        if ((clipboardContent != null) && (clipboardContent.isDataFlavorSupported(DataFlavor.stringFlavor))) {
            try {
                String text = (String) clipboardContent.getTransferData(DataFlavor.stringFlavor);
                
                // An empty clipboard string passes this check, so the inherited paste still runs.
                boolean valid = true;
                for (int i = 0; (i < text.length()) && valid; i++)
                    if ((text.charAt(i) != '0')&&(text.charAt(i) != '1'))
                        valid = false;
                if (valid)
                    super.paste();
            }
            catch (Exception ex) {
                // A clipboard that cannot be read leaves the area unchanged, as the plain paste does.
                UIManager.getLookAndFeel().provideErrorFeedback(this);
            }
        }
        GUI.verifyButtons();
    }

    @Override
    public void keyPressed(KeyEvent e) {
        // Control characters such as backspace, and the arrow keys, stay allowed so editing and
        // caret moves still work.
        if ( (e.getKeyChar() != '0') && (e.getKeyChar() != '1') &&
            (!Character.isISOControl(e.getKeyChar())) &&
            (e.getKeyCode() != KeyEvent.VK_RIGHT) &&
            (e.getKeyCode() != KeyEvent.VK_LEFT) &&
            (e.getKeyCode() != KeyEvent.VK_UP) &&
            (e.getKeyCode() != KeyEvent.VK_DOWN)
            )
            this.setEditable(false);
        GUI.verifyButtons();
    }

    @Override
    public void keyReleased(KeyEvent e) {
        // Restores editing after the press handler may have locked it; the lock only has to last
        // through the key's typed event.
        this.setEditable(true);
        GUI.verifyButtons();
    }

    @Override
    public void keyTyped(KeyEvent e) {
        GUI.verifyButtons();
    }
}
