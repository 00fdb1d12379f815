/*
 * Animates XOR encryption of a binary text one character block at a time on an image background.
 * The constructor builds three areas: a text summary at the top, one column per bit in the middle,
 * and step buttons at the bottom. Each column shows the text bit, the key bit, an XOR gate image
 * and the result bit. The constructor then takes the first step. nextStep and prevStep move
 * textIndex and keyIndex together and call changeStep, which fills the columns, appends the result
 * block to codifiedText and refreshes the summary, so codifiedText holds the results of the blocks
 * up to the current one.
 */
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

public class CodifyPanel extends ImagePanel implements ActionListener {
    private String binText;
    private String key;
    private String binKey;
    private String codifiedText;
    
    /**
     * Read from GUI once, while the panel is built; the label arrays and all index arithmetic use
     * this width afterwards.
     */
    private int bit = GUI.getBitNumber();
    
    /**
     * Both indexes start one step before the beginning, so the constructor's first nextStep lands
     * on text block 0 and key character 0.
     */
    private int textIndex = -bit;
    private int keyIndex = -1;
    
    private JLabel textLabel;
    private JLabel[] charLabels;
    private JLabel[] keyLabels;
    private JLabel[] resLabels;
    
    private JButton prevStepButton;
    private JButton nextStepButton;
    private JButton completeCodificationButton;
    
    public CodifyPanel(String path, String _binText, String _key){
        super(path);
        
        codifiedText = "";
        binText = _binText;
        key = _key;
        binKey = Codify.stringToBin(key, bit, false);
        
        textLabel = new JLabel();
        textLabel.setFont(new Font("Dialog", Font.BOLD, 13));
        textLabel.setOpaque(false);
        
        JScrollPane northScrollPane = new JScrollPane(textLabel);
        northScrollPane.setOpaque(false);

        JPanel northPanel = new JPanel();
        
        northPanel.setLayout(new BoxLayout(northPanel, BoxLayout.X_AXIS));
        northPanel.setOpaque(false);
        northPanel.add(Box.createRigidArea(new Dimension(15, 0)));
        northPanel.add(northScrollPane);
        northPanel.add(Box.createRigidArea(new Dimension(15, 0)));
        
        JPanel centerPanel = new JPanel();
        centerPanel.setLayout(new BoxLayout(centerPanel, BoxLayout.X_AXIS));
        centerPanel.setOpaque(false);
        
        charLabels = new JLabel[bit];
        keyLabels = new JLabel[bit];
        resLabels = new JLabel[bit];
        
        JPanel[] xorGatePanels = new JPanel[bit];
        
        for ( int i = 0; i < xorGatePanels.length; i++) {
            xorGatePanels[i] = new JPanel();
            xorGatePanels[i].setLayout(new BoxLayout(xorGatePanels[i], BoxLayout.Y_AXIS));
            xorGatePanels[i].setOpaque(false);
            
            charLabels[i] = new JLabel();
            charLabels[i].setFont(new Font("Dialog", Font.BOLD, 20));
            charLabels[i].setHorizontalAlignment(SwingConstants.LEFT);
            // Column i shows bit number bit - i - 1, so the leftmost column is the most
            // significant bit, matching the digit order of Codify.charToBin.
            charLabels[i].setToolTipText(getOrdinalFor(bit - i - 1)+" bit of character of the text");
            
            keyLabels[i] = new JLabel();
            keyLabels[i].setFont(new Font("Dialog", Font.BOLD, 20));
            keyLabels[i].setHorizontalAlignment(SwingConstants.RIGHT);
            keyLabels[i].setToolTipText(getOrdinalFor(bit - i - 1)+" bit of the character of the key");
            
            JPanel keyPanel = new JPanel();
            keyPanel.setOpaque(false);
            keyPanel.setLayout(new BoxLayout(keyPanel, BoxLayout.Y_AXIS));
            keyPanel.add(Box.createRigidArea(new Dimension(0, 20)));
            keyPanel.add(keyLabels[i]);
            
            JPanel charAndkeyPanel = new JPanel();
            charAndkeyPanel.setOpaque(false);
            charAndkeyPanel.setLayout(new BoxLayout(charAndkeyPanel, BoxLayout.X_AXIS));
            charAndkeyPanel.add(charLabels[i]);
            // Eight columns get a wider gap than narrower widths.
            charAndkeyPanel.add(Box.createRigidArea(new Dimension(bit == 8 ? 15:10, 0)));
            charAndkeyPanel.add(keyPanel);
            
            JLabel bitNumberLabel = new JLabel(""+(bit - i - 1));
            bitNumberLabel.setFont(new Font("Dialog", Font.BOLD, 15));
            bitNumberLabel.setHorizontalAlignment(SwingConstants.CENTER);
            bitNumberLabel.setToolTipText(getOrdinalFor(bit - i - 1)+" XOR gate");
            
            ImagePanel xorGateImage = new ImagePanel("xor.png");
            xorGateImage.setLayout(new GridLayout(1, 1));
            xorGateImage.add(bitNumberLabel);
            
            resLabels[i] = new JLabel();
            resLabels[i].setFont(new Font("Dialog", Font.BOLD, 20));
            resLabels[i].setHorizontalAlignment(SwingConstants.CENTER);
            resLabels[i].setToolTipText(getOrdinalFor(bit - i - 1)+" bit of the resoult");
            
            JPanel resPanel = new JPanel();
            resPanel.setOpaque(false);
            resPanel.setLayout(new BoxLayout(resPanel, BoxLayout.X_AXIS));
            resPanel.add(resLabels[i]);
            
            xorGatePanels[i].add(charAndkeyPanel);
            xorGatePanels[i].add(xorGateImage);
            xorGatePanels[i].add(resPanel);
            
            centerPanel.add(xorGatePanels[i]);
        }
        
        JPanel southPanel = new JPanel();
        southPanel.setOpaque(false);
        
        prevStepButton = new JButton("Previous step");
        prevStepButton.addActionListener(this);
        
        nextStepButton = new JButton("Next step");
        nextStepButton.addActionListener(this);
        
        completeCodificationButton = new JButton("Complete codification");
        completeCodificationButton.addActionListener(this);
        
        southPanel.add(prevStepButton);
        southPanel.add(nextStepButton);
        southPanel.add(completeCodificationButton);
        
        this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        this.add(Box.createRigidArea(new Dimension(0, 15)));
        this.add(northPanel);
        this.add(Box.createRigidArea(new Dimension(0, 15)));
        this.add(centerPanel);
        this.add(Box.createRigidArea(new Dimension(0, 15)));
        this.add(southPanel);
        
        // Shows the first block as soon as the panel is built.
        nextStep();
    }
    
    private void changeStep(){
        // textIndex counts binary digits while keyIndex counts key characters, so the key block
        // starts at keyIndex * bit; with bit 8 and keyIndex 1 it is digits 8 to 15 of binKey.
        String text = binText.substring(textIndex, textIndex + bit);
        String keyBin = binKey.substring(keyIndex * bit, keyIndex * bit + bit);
        for (int i = 0; i < bit; i++) {
            charLabels[i].setText(""+text.charAt(i));
            keyLabels[i].setText(""+keyBin.charAt(i));
            // The result is recomputed for each column and its i-th digit taken; codifyWithChar
            // XORs the text block with key.charAt(keyIndex), whose low bits are the digits shown
            // from keyBin.
            resLabels[i].setText(""+Codify.codifyWithChar(text, key.charAt(keyIndex), bit).charAt(i));
            codifiedText += resLabels[i].getText();
        }

        // Each line enlarges the current block with a size 5 font; codifiedText ends at textIndex
        // + bit here, so its last substring is empty.
        textLabel.setText("<html> Binary text: " + binText.substring(0, textIndex) + "<font size=5>" +
                binText.substring(textIndex, textIndex + bit) +"</font>" +
                binText.substring(textIndex + bit) + "<br> Key: " +
                binKey.substring(0, keyIndex * bit) + "<font size=5>" +
                binKey.substring(keyIndex * bit, keyIndex * bit + bit) + "</font>" +
                binKey.substring(keyIndex * bit + bit) + "<br> Codified text: " +
                codifiedText.substring(0, textIndex) + "<font size=5>" +
                codifiedText.substring(textIndex, textIndex + bit) + "</font>" +
                codifiedText.substring(textIndex + bit) + "</html>");

        // Next is disabled on the last full block, and previous on the first.
        if (textIndex >= binText.length() - bit)
            nextStepButton.setEnabled(false);
        else
            nextStepButton.setEnabled(true);
        
        if (textIndex < bit)
            prevStepButton.setEnabled(false);
        else
            prevStepButton.setEnabled(true);
        
        GUI.refreshFrame();
    }
    
    private void prevStep(){
        textIndex -= bit;
        // Adding key.length() * bit, a multiple of the key length, keeps the dividend non-negative
        // when keyIndex is 0: with a 3-character key and bit 8, (24 - 1) % 3 = 2 wraps to the last
        // key character.
        keyIndex = (key.length() * bit + (keyIndex - 1 )) % key.length();
        // Drops the current and previous result blocks, because changeStep appends the previous
        // block again.
        codifiedText = codifiedText.substring(0, codifiedText.length() - 2 * bit);
        changeStep();
    }
    
    private void nextStep() {
        textIndex += bit;
        // The key wraps around, so a short key repeats over a longer text.
        keyIndex = (keyIndex + 1) % key.length();
        changeStep();
    }
    
    private static String getOrdinalFor(int value) {
        // Only 1, 2 and 3 get special suffixes; 0 becomes 0th.
        switch (value) {
            case 1: return value+"st";
            case 2: return value+"nd";
            case 3: return value+"rd";
            default: return value+"th";
        }
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        // Commands are matched against the button labels set in the constructor; Complete
        // codification hands control back to GUI.returnToBackground.
        if (e.getActionCommand() == "Previous step")
            prevStep();
        
        if (e.getActionCommand() == "Next step")
            nextStep();
        else
            if (e.getActionCommand() == "Complete codification")
                GUI.returnToBackground();
    }
}
