/**
 * Converts text to and from strings of binary digits of a chosen width per character, and encrypts
 * such bit strings by XOR with a repeating key. stringToBin and binToString rely on charToBin and
 * binToChar. With the control-name flag, they read or write ASCII control characters as escapes
 * like \<ESC>, with a doubled backslash for a literal one. getISOControlName and
 * specialCharecterIdentify translate between codes and names, and codifyWithString XORs each block
 * through codifyWithChar.
 */
public class Codify {
    public static String stringToBin(String s, int bit, boolean controlName)
    {
        String tmp = "";
            
        for (int i = 0;i < s.length(); i++) {
            char c = ' ';
            if (controlName) {
                // An escape \<NAME> is read up to the closing '>' and replaced by its control
                // character; the loop leaves i on the '>', so the outer increment skips it.
                if ( (s.charAt(i) == '\\') && (s.charAt(i + 1) == '<') ) {
                    String name = "";
                    
                    for (i = i + 2; s.charAt(i) != '>'; i++)
                        name += s.charAt(i);
                    c = specialCharecterIdentify(name);
                }
                else
                    if ( (s.charAt(i) == '\\') && (s.charAt(i + 1) == '\\')) {
                        c = '\\';
                        i++;
                    }
                    else
                        c = s.charAt(i);
            }
            else
                c = s.charAt(i);
           
            // Each character adds exactly bit digits, so the result length is bit times the number
            // of decoded characters.
            tmp += charToBin(c, bit);
        }
        
        return tmp;
    }
        
    public static String charToBin(char c, int bit)
    {   
        String tmp = "";
        // Emits the low bit bits, most significant first, and drops higher bits; for 'A' (65) this
        // gives 01000001 with bit 8 and 1000001 with bit 7.
        for (int i = bit-1; i >= 0; i--)
        {
            if ( (c & (int)Math.pow(2, i))==0)
                tmp += 0;
            else
                tmp += 1;
        }
        return tmp;
    }
    
    public static String binToString(String s, int bit, boolean controlName)
    {
        if (s.length() == 0)
            return s;
        
        String tmp = "";
        // Only whole blocks are decoded and trailing digits shorter than bit are ignored, so 10
        // digits with bit 8 give one character.
        for (int cS = 0; cS + bit <= s.length(); cS+= bit)
            tmp += binToChar(s.substring(cS, cS + bit), bit, controlName);
            
        return tmp;
    }
    
    public static String binToChar(String bin, int bit, boolean controlName)
    {
        int value = 0;
        // Reads the digits as a big-endian binary number: 01000001 sums 64 + 1 = 65.
        for (int i = 0 ; i < bin.length(); i++)
        {
            byte digit = Byte.parseByte(""+bin.charAt(i));
            value += Math.pow(2, bin.length()-i-1) * digit;
        }
        
        // Control codes come back as escapes so they stay visible in the text; values above 127
        // are left as plain characters.
        if (controlName)
            if ( (value <= 127) && (Character.isISOControl(value) ))
                return "\\<"+getISOControlName(value)+">";
              
        return ""+(char)value;
    }
    
    public static String codifyWithString(String s, String key, int bit)
    {
        if ( (s.length() == 0) || (key.length() == 0) )
            return s;
        
        int cKey = 0;
        int cS = 0;
        
        // Every block except the last is XORed inside the loop, with the key position wrapping
        // back to 0 after the key's last character; the final block is XORed after the loop.
        while (cS + bit < s.length()) {
            s = s.substring(0, cS)+codifyWithChar(s.substring(cS, cS+bit), key.charAt(cKey), bit)+
                s.substring(cS+bit, s.length());
            cS+=bit;
            
            cKey = (cKey+1)%key.length();
        }
        s = s.substring(0, cS)+codifyWithChar(s.substring(cS, cS+bit), key.charAt(cKey), bit);
        
        return s;
    }
    
    public static String codifyWithChar(String s, char k, int bit){
        // Example with bit 8: block 01000001 (65) XOR key character 'B' (66) gives 3, returned as
        // 00000011.
        char c = binToChar(s, bit, false).charAt(0);
        c ^= k;
        return charToBin(c, bit);
    }
    
    public static String getISOControlName(int c)
    {
        // Covers codes 0 to 31 and 127; any other value yields an empty name.
        switch (c)
        {
            case 0x0 : return "NUL"; 
            case 0x1 : return "SOH"; 
            case 0x2 : return "STX"; 
            case 0x3 : return "ETX"; 
            case 0x4 : return "EOT"; 
            case 0x5 : return "ENQ"; 
            case 0x6 : return "ACK";
            case 0x7 : return "BEL";
            case 0x8 : return "BS";
            case 0x9 : return "HT";
            case 0x0A: return "FL";
            case 0x0B: return "VT";
            case 0x0C: return "FF";
            case 0x0D: return "CR";
            case 0x0E: return "SO";
            case 0x0F: return "SI";
            case 0x10: return "DLE";
            case 0x11: return "DC1";
            case 0x12: return "DC2";
            case 0x13: return "DC3";
            case 0x14: return "DC4";
            case 0x15: return "NAK";
            case 0x16: return "SYN";
            case 0x17: return "ETB";
            case 0x18: return "CAN";
            case 0x19: return "EM";
            case 0x1A: return "SUB";
            case 0x1B: return "ESC";
            case 0x1C: return "FS";
            case 0x1D: return "GS";
            case 0x1E: return "RS";
            case 0x1F: return "US";
            case 0x7F: return "DEL";
            default: return "";
        }
    }
        
    /**
     * Inverse of getISOControlName; a name it does not know yields a space.
     */
    public static char specialCharecterIdentify(String s) {
        if (s.equals("NUL")) return (char)0x0;
        if (s.equals("SOH")) return (char)0x1;
        if (s.equals("STX")) return (char)0x2;
        if (s.equals("ETX")) return (char)0x3;
        if (s.equals("EOT")) return (char)0x4;
        if (s.equals("ENQ")) return (char)0x5;
        if (s.equals("ACK")) return (char)0x6;
        if (s.equals("BEL")) return (char)0x7;
        if (s.equals("BS")) return (char)0x8;
        if (s.equals("HT")) return (char)0x9;
        if (s.equals("FL")) return (char)0xA;
        if (s.equals("VT")) return (char)0xB;
        if (s.equals("FF")) return (char)0xC;
        if (s.equals("CR")) return (char)0xD;
        if (s.equals("SO")) return (char)0xE;
        if (s.equals("SI")) return (char)0xF;
        if (s.equals("DLE")) return (char)0x10;
        if (s.equals("DC1")) return (char)0x11;
        if (s.equals("DC2")) return (char)0x12;
        if (s.equals("DC3")) return (char)0x13;
        if (s.equals("DC4")) return (char)0x14;
        if (s.equals("NAK")) return (char)0x15;
        if (s.equals("SYN")) return (char)0x16;
        if (s.equals("ETB")) return (char)0x17;
        if (s.equals("CAN")) return (char)0x18;
        if (s.equals("EM")) return (char)0x19;
        if (s.equals("SUB")) return (char)0x1A;
        if (s.equals("ESC")) return (char)0x1B;
        if (s.equals("FS")) return (char)0x1C;
        if (s.equals("GS")) return (char)0x1D;
        if (s.equals("RS")) return (char)0x1E;
        if (s.equals("US")) return (char)0x1F;
        if (s.equals("DEL")) return (char)0x7F;
        return ' ';
    }
    
    public static String setControlCharacter(String s, boolean actived)
    {
        String tmp = "";
        // When activated, escapes backslashes first so that a literal \< in the text cannot be
        // read back as a control name; for example a, tab, b becomes a\<HT>b.
        if (actived) {
            for (int i = 0;i < s.length(); i++) {
                if (s.charAt(i) == '\\') {
                    tmp += "\\\\";
                }
                else
                    if ( (s.charAt(i) <= 127)&&(Character.isISOControl(s.charAt(i)) ))
                        tmp += "\\<"+getISOControlName(s.charAt(i))+">";
                    else
                        tmp += s.charAt(i);
            }
            return tmp;
        }
        else {
            // Otherwise undoes that escaping with the same rules stringToBin uses, turning \<NAME>
            // into its control character and a doubled backslash into one.
            for (int i = 0; i < s.length(); i++)
                if ( (s.charAt(i) == '\\') && (s.charAt(i + 1) == '<') ) {
                    String name = "";
                    
                    for (i = i + 2; s.charAt(i) != '>'; i++)
                        name += s.charAt(i);
                    tmp += specialCharecterIdentify(name);
                }
                else
                    if ( (s.charAt(i) == '\\') && (s.charAt(i + 1) == '\\')) {
                        tmp += '\\';
                        i++;
                    }
                    else
                        tmp += s.charAt(i);
            
            return tmp;
        }
    }
}
