import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.filechooser.FileFilter;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** One test for each job of the main window, run through the window that Main builds. */
public class JobsTest extends WindowTestCase{

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private ModifiedTextArea textArea(){
		return the(ModifiedTextArea.class);
	}

	private BinaryTextArea binArea(){
		return the(BinaryTextArea.class);
	}

	private KeyTextField keyField(){
		return the(KeyTextField.class);
	}

	private static void selectAll(JTextArea area) throws Exception{
		onEdt(() -> {
			area.selectAll();
			return null;
		});
	}

	/** Replaces the binary area's text the way a user does: select all, then paste. */
	private void replaceBinary(String digits) throws Exception{
		selectAll(binArea());
		paste(binArea(), digits);
	}

	/** Answers the open or save chooser with the file. */
	private void choose(String title, File file) throws Exception{
		JFileChooser chooser = all(dialog(title).getContentPane(), JFileChooser.class).get(0);
		onEdt(() -> {
			chooser.setSelectedFile(file);
			chooser.approveSelection();
			return null;
		});
	}

	/** Clicks the Load or Save button, answers its chooser with the file and waits for the click. */
	private void chooseFile(AbstractButton button, String title, File file) throws Exception{
		FutureTask<Void> click = clickLater(button);
		choose(title, file);
		click.get(10, TimeUnit.SECONDS);
	}

	/** Clicks Load or Save, answers its chooser with a file it cannot use and closes the error shown. */
	private void chooseFileWithError(AbstractButton button, String title, File file, String error) throws Exception{
		FutureTask<Void> click = clickLater(button);
		choose(title, file);
		click(all(dialog(error).getContentPane(), AbstractButton.class).get(0));
		click.get(10, TimeUnit.SECONDS);
	}

	@Test
	public void startShowsThreePanelsMenusAndDisabledButtons() throws Exception{
		assertEquals("CodeXor", frame.getTitle());
		assertTrue(frame.isShowing());
		assertEquals("File", frame.getJMenuBar().getMenu(0).getText());
		assertEquals("?", frame.getJMenuBar().getMenu(1).getText());
		menuItem("Quit");
		menuItem("Help");
		menuItem("About");
		JLabel text = null, binary = null;
		for(JLabel label : all(frame.getContentPane(), JLabel.class)){
			if("Text:".equals(label.getText()))
				text = label;
			if("Binary text:".equals(label.getText()))
				binary = label;
		}
		assertTrue(text.getLocationOnScreen().x < binary.getLocationOnScreen().x);
		assertTrue(binary.getLocationOnScreen().x < keyField().getLocationOnScreen().x);
		assertTrue(button("Load", 1).isShowing() && button("Save", 1).isShowing());
		assertFalse(the(JCheckBox.class).isSelected());
		assertTrue(button("8 bit").isSelected());
		assertTrue(button("Text to Binary").isEnabled());
		assertFalse(button("Codify").isEnabled());
		assertFalse(button("Codify step by step").isEnabled());
		assertFalse(button("Binary to Text").isEnabled());
	}

	@Test
	public void textToBinaryAtEightAndSixteenBitAndWithNames() throws Exception{
		type(textArea(), "Hi");
		click("Text to Binary");
		assertEquals("0100100001101001", text(binArea()));
		click("16 bit");
		click("Text to Binary");
		assertEquals("00000000010010000000000001101001", text(binArea()));

		click("8 bit");
		onEdt(() -> {
			textArea().setText("");
			return null;
		});
		click("Enable control character name");
		type(textArea(), "A\\<HT>\\\\");
		click("Text to Binary");
		assertEquals("010000010000100101011100", text(binArea()));
	}

	@Test
	public void binaryToTextIsEnabledOnlyForWholeGroups() throws Exception{
		replaceBinary("0100100001101001");
		click("Binary to Text");
		assertEquals("Hi", text(textArea()));

		click("Enable control character name");
		replaceBinary("000010010100100001101001");
		assertTrue(button("Binary to Text").isEnabled());
		click("Binary to Text");
		assertEquals("\\<HT>Hi", text(textArea()));
		click("16 bit");
		assertFalse(button("Binary to Text").isEnabled());
	}

	@Test
	public void codifyTwiceWithTheKeyGivesBackTheText() throws Exception{
		type(textArea(), "Hi");
		click("Text to Binary");
		assertFalse(button("Codify").isEnabled());
		type(keyField(), "k");
		assertTrue(button("Codify").isEnabled());
		click("Codify");
		assertEquals("0010001100000010", text(binArea()));
		click("Enable control character name");
		click("Binary to Text");
		assertEquals("#\\<STX>", text(textArea()));

		click("Codify");
		assertEquals("0100100001101001", text(binArea()));
		click("Binary to Text");
		assertEquals("Hi", text(textArea()));
	}

	/** The result bits of the shown step and the codified string at the top of the step view. */
	private String[] step() throws Exception{
		return onEdt(() -> {
			String result = "", top = "";
			for(JLabel label : all(frame.getContentPane(), JLabel.class)){
				if(label.getToolTipText() != null && label.getToolTipText().endsWith("bit of the resoult"))
					result += label.getText();
				if(label.getText().startsWith("<html>"))
					top = label.getText().replaceAll("^.*Codified text: ", "").replaceAll("<[^>]*>", "");
			}
			return new String[]{ result, top };
		});
	}

	@Test
	public void stepByStepShowsEachGroupAndCyclesTheKey() throws Exception{
		type(textArea(), "Hi!");
		click("Text to Binary");
		type(keyField(), "ab");
		BinaryTextArea binArea = binArea();
		click("Codify step by step");
		assertTrue(frame.getContentPane() instanceof CodifyPanel);
		assertEquals("001010010000101101000000", text(binArea));

		assertEquals("00101001", step()[0]);
		assertFalse(button("Previous step").isEnabled());
		click("Next step");
		click("Next step");
		assertEquals("01000000", step()[0]);
		assertEquals("001010010000101101000000", step()[1]);
		assertFalse(button("Next step").isEnabled());
		assertTrue(button("Previous step").isEnabled());
		click("Previous step");
		assertEquals("00001011", step()[0]);
		assertEquals("0010100100001011", step()[1]);
		assertTrue(button("Next step").isEnabled());

		click("Complete codification");
		assertEquals("001010010000101101000000", text(binArea()));
		assertTrue(button("Text to Binary").isShowing());
	}

	@Test
	public void loadFillsTheAreas() throws Exception{
		File textFile = folder.newFile("text.txt");
		Files.writeString(textFile.toPath(), "two\nlines");
		chooseFile(button("Load", 0), "Open", textFile);
		File binFile = folder.newFile("bin.txt");
		Files.writeString(binFile.toPath(), "0100100001101001");
		chooseFile(button("Load", 1), "Open", binFile);
		assertEquals("two\nlines", text(textArea()));
		assertEquals("0100100001101001", text(binArea()));
		assertTrue(button("Binary to Text").isEnabled());

		chooseFileWithError(button("Load", 0), "Open", new File(folder.getRoot(), "deleted.txt"), "Load error");
		assertEquals("two\nlines", text(textArea()));
	}

	@Test
	public void binaryFileWithANewlineIsInvalid() throws Exception{
		File binFile = folder.newFile("bin.txt");
		Files.writeString(binFile.toPath(), "01001000\n");
		FutureTask<Void> click = clickLater(button("Load", 1));
		FileFilter filter = all(dialog("Open").getContentPane(), JFileChooser.class).get(0).getFileFilter();
		assertTrue(filter.accept(new File("a.txt")) && filter.accept(folder.getRoot()));
		assertFalse(filter.accept(new File("a.png")));
		choose("Open", binFile);
		JDialog invalid = dialog("Invalid file");
		click(all(invalid.getContentPane(), AbstractButton.class).get(0));
		click.get(10, TimeUnit.SECONDS);
		assertEquals("", text(binArea()));
		assertFalse(button("Binary to Text").isEnabled());
	}

	@Test
	public void saveWritesTheAreasAndAddsTxt() throws Exception{
		type(textArea(), "Hi");
		click("Text to Binary");
		chooseFile(button("Save", 0), "Save", new File(folder.getRoot(), "text"));
		chooseFile(button("Save", 1), "Save", new File(folder.getRoot(), "bin.txt"));
		assertEquals("Hi", Files.readString(new File(folder.getRoot(), "text.txt").toPath()));
		assertEquals("0100100001101001", Files.readString(new File(folder.getRoot(), "bin.txt").toPath()));

		chooseFileWithError(button("Save", 0), "Save", new File(folder.getRoot(), "missing/text.txt"), "Save error");
		assertEquals("Hi", text(textArea()));
	}

	@Test
	public void controlNamesRewriteTheTextBothWays() throws Exception{
		paste(textArea(), "a\tb\\c");
		click("Enable control character name");
		assertEquals("a\\<HT>b\\\\c", text(textArea()));
		paste(textArea(), "\u0001");
		assertEquals("a\\<HT>b\\\\c\\<SOH>", text(textArea()));
		click("Enable control character name");
		assertEquals("a\tb\\c\u0001", text(textArea()));
	}

	@Test
	public void badEscapeDisablesTextToBinaryUntilMended() throws Exception{
		JCheckBox names = the(JCheckBox.class);
		click(names);
		for(String bad : new String[]{ "\\", "\\x", "\\<ABC>" }){
			selectAll(textArea());
			type(textArea(), bad);
			assertFalse(bad, button("Text to Binary").isEnabled());
			assertFalse(bad, names.isEnabled());
			selectAll(textArea());
			paste(textArea(), "\\<CR>");
			assertTrue(bad, button("Text to Binary").isEnabled());
			assertTrue(bad, names.isEnabled());
		}
	}

	@Test
	public void keyFieldHoldsAtMostSixteenCharacters() throws Exception{
		type(keyField(), "abcdefghijklmnopq");
		assertEquals("abcdefghijklmnop", text(keyField()));
		onEdt(() -> {
			keyField().setText("");
			return null;
		});
		paste(keyField(), "0123456789abcdefXYZ");
		assertEquals("0123456789abcdef", text(keyField()));
	}

	@Test
	public void binaryAreaTakesOnlyZerosAndOnes() throws Exception{
		type(binArea(), "01a1 0");
		assertEquals("0110", text(binArea()));
		paste(binArea(), "0110x");
		assertEquals("0110", text(binArea()));
		paste(binArea(), "1111");
		assertEquals("01101111", text(binArea()));
		assertTrue(button("Binary to Text").isEnabled());
	}

	@Test
	public void helpShowsTheHelpTextAndReturnsToThePreviousPane() throws Exception{
		click(menuItem("Help"));
		assertTrue(frame.getContentPane() instanceof HelpPanel);
		String help = text(the(JTextArea.class));
		assertTrue(help.startsWith("CodeXor turns text into binary digits"));
		click("Back");
		assertTrue(button("Text to Binary").isShowing());

		type(textArea(), "H");
		click("Text to Binary");
		type(keyField(), "k");
		click("Codify step by step");
		click(menuItem("Help"));
		assertTrue(frame.getContentPane() instanceof HelpPanel);
		click(menuItem("Help"));
		assertTrue(frame.getContentPane() instanceof CodifyPanel);
	}

	@Test
	public void aboutNamesTheProgramAndVersion() throws Exception{
		clickLater(menuItem("About"));
		JDialog about = dialog("About");
		String info = onEdt(() -> {
			String all = "";
			for(JLabel label : all(about.getContentPane(), JLabel.class))
				all += label.getText();
			return all;
		});
		assertTrue(info.contains("CodeXor"));
		assertTrue(info.contains("Version: 1.0"));
		click(all(about.getContentPane(), AbstractButton.class).get(0));
	}
}
