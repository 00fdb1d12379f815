/** Starts CodeXor: builds the main window. */
public class Main{

	public static void main(String[] args){
		new GUI();
	}
}
