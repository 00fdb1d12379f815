import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.StringSelection;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.After;
import org.junit.Before;

/**
 * Starts the program through Main, as its start command does, and drives the window the way a
 * user does: buttons, menu items, key events, paste and the dialogs it opens.
 */
public abstract class WindowTestCase{

	protected ModifiedFrame frame;

	@Before
	public void start() throws Exception{
		Main.main(new String[0]);
		for(Frame f : Frame.getFrames())
			if(f instanceof ModifiedFrame && f.isDisplayable())
				frame = (ModifiedFrame) f;
	}

	@After
	public void close() throws Exception{
		onEdt(() -> {
			for(Window w : Window.getWindows())
				w.dispose();
			return null;
		});
	}

	/** Runs the call on the event thread and waits for its result. */
	protected static <T> T onEdt(Callable<T> call) throws Exception{
		AtomicReference<T> result = new AtomicReference<>();
		AtomicReference<Exception> failure = new AtomicReference<>();
		SwingUtilities.invokeAndWait(() -> {
			try{
				result.set(call.call());
			}catch(Exception e){failure.set(e);}
		});
		if(failure.get() != null)
			throw failure.get();
		return result.get();
	}

	/** All components of the type under root, in layout order. */
	protected static <T extends Component> List<T> all(Container root, Class<T> type){
		List<T> found = new ArrayList<>();
		for(Component c : root.getComponents()){
			if(type.isInstance(c))
				found.add(type.cast(c));
			if(c instanceof Container)
				found.addAll(all((Container) c, type));
		}
		return found;
	}

	protected <T extends Component> T the(Class<T> type){
		return all(frame.getContentPane(), type).get(0);
	}

	/** The index-th button of the shown pane with the text. */
	protected AbstractButton button(String text, int index){
		List<AbstractButton> found = new ArrayList<>();
		for(AbstractButton b : all(frame.getContentPane(), AbstractButton.class))
			if(b.getText().equals(text))
				found.add(b);
		return found.get(index);
	}

	protected AbstractButton button(String text){
		return button(text, 0);
	}

	protected void click(String text) throws Exception{
		click(button(text));
	}

	protected static void click(AbstractButton button) throws Exception{
		onEdt(() -> {
			button.doClick();
			return null;
		});
	}

	/**
	 * Clicks without waiting, for a button that opens a modal dialog. The task ends when the
	 * button's action has returned.
	 */
	protected static FutureTask<Void> clickLater(AbstractButton button){
		FutureTask<Void> task = new FutureTask<>(button::doClick, null);
		SwingUtilities.invokeLater(task);
		return task;
	}

	protected JMenuItem menuItem(String text){
		for(int i = 0; i < frame.getJMenuBar().getMenuCount(); i++){
			JMenu menu = frame.getJMenuBar().getMenu(i);
			for(Component item : menu.getMenuComponents())
				if(((JMenuItem) item).getText().equals(text))
					return (JMenuItem) item;
		}
		throw new AssertionError("no menu item " + text);
	}

	/** Types each character as a key press, key typed and key release. */
	protected static void type(JComponent target, String text) throws Exception{
		onEdt(() -> {
			for(char c : text.toCharArray()){
				int code = KeyEvent.getExtendedKeyCodeForChar(c);
				long now = System.currentTimeMillis();
				target.dispatchEvent(new KeyEvent(target, KeyEvent.KEY_PRESSED, now, 0, code, c));
				target.dispatchEvent(new KeyEvent(target, KeyEvent.KEY_TYPED, now, 0, KeyEvent.VK_UNDEFINED, c));
				target.dispatchEvent(new KeyEvent(target, KeyEvent.KEY_RELEASED, now, 0, code, c));
			}
			return null;
		});
	}

	/** Puts the text on the system clipboard and calls the component's own paste. */
	protected static void paste(JTextComponent target, String text) throws Exception{
		onEdt(() -> {
			Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(text), null);
			target.paste();
			return null;
		});
	}

	protected static String text(JTextComponent c) throws Exception{
		return onEdt(c::getText);
	}

	/** Waits for the shown dialog with the title. */
	protected static JDialog dialog(String title) throws Exception{
		for(int tries = 0; tries < 100; tries++){
			JDialog found = onEdt(() -> {
				for(Window w : Window.getWindows())
					if(w instanceof JDialog && w.isShowing() && title.equals(((JDialog) w).getTitle()))
						return (JDialog) w;
				return null;
			});
			if(found != null)
				return found;
			Thread.sleep(100);
		}
		throw new AssertionError("no dialog " + title);
	}
}
